package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Downloads pictures as bitmaps and saves bitmaps to the system gallery.
 */
object BitmapUtils {

    /**
     * Downloads [url] (call on the main thread); [onSuccess] gets the bitmap, [onError] the
     * failure.
     */
    @JvmStatic
    fun load(url: String?, onSuccess: (Bitmap?) -> Unit, onError: (Throwable) -> Unit) {
        Glide.with(Utils.getApp()).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onError(IllegalStateException("image load failed: $url"))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    @JvmStatic
    fun loadBitmap(url: String?, onSuccess: (Bitmap?) -> Unit, onError: (Throwable) -> Unit) =
        load(url, onSuccess, onError)

    /**
     * Saves [bitmap] to the gallery's Pictures folder (in [subDir] when given) as [fileName];
     * PNG when the name ends in .png, JPEG at [quality] otherwise. Returns the new picture's
     * Uri, null when saving failed.
     */
    @JvmStatic
    fun saveToGallery(bitmap: Bitmap, context: Context, fileName: String, subDir: String?, quality: Int): Uri? {
        val png = fileName.endsWith(".png", ignoreCase = true)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, if (png) "image/png" else "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val dir = if (subDir.isNullOrEmpty()) Environment.DIRECTORY_PICTURES
                else Environment.DIRECTORY_PICTURES + "/" + subDir
                put(MediaStore.Images.Media.RELATIVE_PATH, dir)
            }
        }
        val resolver = context.contentResolver
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        } ?: return null
        return try {
            val written = resolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, out)
            } ?: false
            if (written) uri else {
                resolver.delete(uri, null, null)
                null
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    @JvmStatic
    fun saveToAlbum(bitmap: Bitmap, context: Context, fileName: String, subDir: String?, quality: Int): Uri? =
        saveToGallery(bitmap, context, fileName, subDir, quality)
}

/**
 * Another name of [BitmapUtils].
 */
typealias ImageSaver = BitmapUtils
