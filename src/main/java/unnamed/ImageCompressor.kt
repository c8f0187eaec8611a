package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks pictures before they are uploaded: each is decoded at a power-of-two scale so its long
 * side is at most [MAX_SIDE] px and written as a JPEG in the cache's "compress" folder. Work runs
 * off the main thread; the callback hears onStart once, then onSuccess (or onError) for each
 * picture, on the main thread.
 */
class ImageCompressor private constructor() {

    /**
     * Results of a compression; override the calls of interest. onSuccess passes the file on to
     * onCompressed.
     */
    abstract class Callback {
        open fun onStart() {}

        open fun onSuccess(file: File) = onCompressed(file)

        open fun onCompressed(file: File) {}

        open fun onError(e: Throwable) {}
    }

    // Other names callers use for the same callback.
    abstract class CompressCallback : Callback()

    abstract class Listener : Callback()

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 80

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun compress(context: Context, path: String, callback: Callback) = compressAll(context, listOf(Source.OfPath(path)), callback)

        @JvmStatic
        fun compress(context: Context, paths: List<String>, callback: Callback) =
            compressAll(context, paths.map { Source.OfPath(it) }, callback)

        @JvmStatic
        @JvmName("compressUris")
        fun compress(context: Context, uris: List<Uri>, callback: Callback) =
            compressAll(context, uris.map { Source.OfUri(it) }, callback)

        @JvmStatic
        fun compressList(context: Context, paths: List<String>, callback: Callback) = compress(context, paths, callback)

        private sealed class Source {
            class OfPath(val path: String) : Source()
            class OfUri(val uri: Uri) : Source()
        }

        private fun compressAll(context: Context, sources: List<Source>, callback: Callback) {
            val appContext = context.applicationContext ?: context
            mainHandler.post { callback.onStart() }
            Thread {
                sources.forEach { source ->
                    try {
                        val file = compressOne(appContext, source)
                        mainHandler.post { callback.onSuccess(file) }
                    } catch (e: Throwable) {
                        mainHandler.post { callback.onError(e) }
                    }
                }
            }.start()
        }

        private fun decode(context: Context, source: Source, options: BitmapFactory.Options): Bitmap? = when (source) {
            is Source.OfPath -> BitmapFactory.decodeFile(source.path, options)
            is Source.OfUri -> context.contentResolver.openInputStream(source.uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
        }

        private fun compressOne(context: Context, source: Source): File {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            decode(context, source, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("not an image")
            var sample = 1
            while ((maxOf(bounds.outWidth, bounds.outHeight) + sample - 1) / sample > MAX_SIDE) sample *= 2
            val bitmap = decode(context, source, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IllegalArgumentException("cannot decode image")
            val dir = File(context.cacheDir, "compress").apply { mkdirs() }
            val out = File(dir, "${System.currentTimeMillis()}_${System.nanoTime()}.jpg")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            bitmap.recycle()
            return out
        }
    }
}

// Other names callers use for the compressor and its callback.
typealias ImageCompress = ImageCompressor
