/*
 * Adapts a Picasso Target to one Kotlin callback: only a successfully loaded, non-null bitmap
 * reaches the listener, while failure and load preparation do nothing.
 */
package info.melvimex.learnup.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BitmapDownloadListener: Target {

    /**
     * Stays null until setLoadListener is called, so a bitmap that arrives earlier is dropped.
     */
    private var onLoadCompleteListener: ((Bitmap)-> Unit)? = null

    fun setLoadListener(onLoadCompleteListener: (Bitmap)->Unit) {
        this.onLoadCompleteListener = onLoadCompleteListener
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        if (bitmap != null) {
            onLoadCompleteListener?.invoke(bitmap)
        }
    }
}
