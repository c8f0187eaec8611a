package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Makes a stretchable background out of a plain bitmap (a chat bubble downloaded at run time, so it
 * has no 9-patch border of its own): a band of [setHorizontalStretch] pixels in the middle of its
 * width and one of [setVerticalStretch] pixels in the middle of its height stretch, the corners
 * and edges keep their size. The drawable adds no padding, so the view keeps its own.
 */
class NinePatchBuilder(private val resources: Resources, private val bitmap: Bitmap) {

    private var horizontalStretch = 1
    private var verticalStretch = 1

    /** Width in pixels of the band, centred in the bitmap, that stretches horizontally. */
    fun setHorizontalStretch(width: Int) {
        horizontalStretch = width
    }

    /** Height in pixels of the band, centred in the bitmap, that stretches vertically. */
    fun setVerticalStretch(height: Int) {
        verticalStretch = height
    }

    /** The drawable, or null when the bitmap is gone or a band does not fit into it. */
    fun build(): NinePatchDrawable? {
        if (bitmap.isRecycled) return null
        val width = bitmap.width
        val height = bitmap.height
        if (horizontalStretch <= 0 || horizontalStretch > width) return null
        if (verticalStretch <= 0 || verticalStretch > height) return null
        val left = (width - horizontalStretch) / 2
        val top = (height - verticalStretch) / 2
        val chunk = chunk(left, left + horizontalStretch, top, top + verticalStretch)
        return NinePatchDrawable(resources, bitmap, chunk, Rect(), null)
    }

    /**
     * The serialised 9-patch chunk (Res_png_9patch) for one stretchable band on each axis:
     * two x divs, two y divs, 3 x 3 patches that draw the bitmap's own colours, no padding.
     */
    private fun chunk(xStart: Int, xEnd: Int, yStart: Int, yEnd: Int): ByteArray {
        val xDivs = intArrayOf(xStart, xEnd)
        val yDivs = intArrayOf(yStart, yEnd)
        val colors = (xDivs.size + 1) * (yDivs.size + 1)
        val buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size + yDivs.size + colors))
            .order(ByteOrder.nativeOrder())
        buffer.put(1.toByte()) // wasDeserialized
        buffer.put(xDivs.size.toByte())
        buffer.put(yDivs.size.toByte())
        buffer.put(colors.toByte())
        buffer.putInt(0) // xDivsOffset, unused
        buffer.putInt(0) // yDivsOffset, unused
        repeat(4) { buffer.putInt(0) } // padding left, right, top, bottom
        buffer.putInt(0) // colorsOffset, unused
        xDivs.forEach { buffer.putInt(it) }
        yDivs.forEach { buffer.putInt(it) }
        repeat(colors) { buffer.putInt(NO_COLOR) }
        return buffer.array()
    }

    private companion object {
        /** Res_png_9patch.NO_COLOR: the patch is drawn from the bitmap. */
        const val NO_COLOR = 0x00000001
    }
}
