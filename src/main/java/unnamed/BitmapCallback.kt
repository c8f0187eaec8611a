package unnamed

import android.graphics.Bitmap

/**
 * Receives a downloaded bitmap, null when loading failed.
 */
interface BitmapCallback {
    fun onBitmapLoaded(bitmap: Bitmap?)
}
