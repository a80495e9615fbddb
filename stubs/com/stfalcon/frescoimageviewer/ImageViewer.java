// Replacement for FrescoImageViewer (com.github.stfalcon:frescoimageviewer, not served by any
// registry): shows the image URL at the start position full screen in a Dialog, loaded with Picasso.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class ImageViewer {

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int startPosition;
        private int backgroundColorRes = android.R.color.black;

        public Builder(Context context, T[] images) {
            this(context, Arrays.asList(images));
        }

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> setBackgroundColorRes(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /**
         * Only the image at the start position is shown, with no paging to the other images,
         * unlike FrescoImageViewer, which lets the user swipe through the whole list.
         */
        public void show() {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView image = new ImageView(context);
            image.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
            Picasso.with(context).load(String.valueOf(images.get(startPosition))).into(image);
            dialog.setContentView(image);
            dialog.show();
        }
    }
}
