// Stand-in for MediaPicker's VideoPicker (net.alhazmy13.MediaPicker, not served by any registry).
// Camera and gallery are a device: build() opens no picker, so no video is ever picked.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;

public class VideoPicker {

    public enum Mode {
        CAMERA_AND_GALLERY
    }

    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        MP4
    }

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public void build() {
        }
    }
}
