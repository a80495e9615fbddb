package info.melvimex.learnup.utils

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Picasso

/**
 * Each call's own target, held until its bitmap arrives: Picasso keeps targets only weakly, and a
 * new load into the same target would cancel the earlier one.
 */
private val targets = HashSet<BitmapDownloadListener>()

fun loadBitmap(context: Context, url: String, clearUrl: Boolean = false, onBitmapLoadListener: (Bitmap)->Unit) {
    // Drops Picasso's cached copy so this url is fetched again.
    if (clearUrl) Picasso.with(context).invalidate(url)

    val target = BitmapDownloadListener()
    targets.add(target)
    target.setLoadListener { bitmap ->
        targets.remove(target)
        onBitmapLoadListener.invoke(bitmap)
    }

    Picasso.with(context).load(url).into(target)
}
