/*
 * Decodes a whole byte array into a Bitmap with the caller's options through BitmapFactory.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decode(data: ByteArray, ops:BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
