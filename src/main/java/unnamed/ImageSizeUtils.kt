package unnamed

import android.graphics.Point
import android.net.Uri

/**
 * The pixel size of a picture read off its URL (the `w`/`h` or `width`/`height` query values the
 * storage puts on uploaded pictures); x and y are 0 when the URL does not carry them.
 */
object ImageSizeUtils {

    fun getSize(url: String): Point {
        val uri = try {
            Uri.parse(url)
        } catch (e: RuntimeException) {
            return Point(0, 0)
        }
        if (uri.isOpaque) return Point(0, 0)
        val width = (uri.getQueryParameter("w") ?: uri.getQueryParameter("width"))?.toIntOrNull() ?: 0
        val height = (uri.getQueryParameter("h") ?: uri.getQueryParameter("height"))?.toIntOrNull() ?: 0
        return Point(width, height)
    }

    fun getImageSize(url: String): Point = getSize(url)
}
