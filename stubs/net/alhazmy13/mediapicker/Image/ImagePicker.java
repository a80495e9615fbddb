// Stand-in for MediaPicker's ImagePicker (net.alhazmy13.MediaPicker, not served by any registry).
// Camera and gallery are a device: build() opens no picker, so no image is ever picked.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;

public class ImagePicker {

    public enum Mode {
        CAMERA_AND_GALLERY
    }

    public enum ComperesLevel {
        MEDIUM
    }

    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        JPG
    }

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder compressLevel(ComperesLevel level) {
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            return this;
        }

        public Builder allowMultipleImages(boolean allow) {
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public void build() {
        }
    }
}
