package info.melvimex.learnup.utils

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Picasso

/**
 * One target shared by every call.
 */
private val target = BitmapDownloadListener()

fun loadBitmap(context: Context, url: String, clearUrl: Boolean = false, onBitmapLoadListener: (Bitmap)->Unit) {
    // Drops Picasso's cached copy so this url is fetched again.
    if (clearUrl) Picasso.with(context).invalidate(url)

    target.setLoadListener { bitmap ->
        onBitmapLoadListener.invoke(bitmap)
    }

    Picasso.with(context).load(url).into(target)
}
