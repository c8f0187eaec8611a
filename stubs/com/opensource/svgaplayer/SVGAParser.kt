// Replacement for SVGAPlayer-Android (com.opensource.svgaplayer): "decodes" an animation from assets or a file: an existing source gives an entity on the main thread, a missing one an error.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

class SVGAParser(context: Context?) {

    private var context: Context? = context?.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** The name most callers give the completion. */
    interface ParseCallback : ParseCompletion

    interface Callback : ParseCompletion

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val ctx = context
        val exists = ctx != null && try {
            ctx.assets.open(name).use { true }
        } catch (e: Exception) {
            false
        }
        deliver(if (exists) SVGAVideoEntity(name) else null, callback)
    }

    /** Same as [decodeFromAssets]. */
    fun parseAsset(name: String, callback: ParseCompletion?) {
        decodeFromAssets(name, callback)
    }

    fun decodeFromPath(path: String, callback: ParseCompletion?) {
        val file = File(path)
        deliver(if (file.isFile) SVGAVideoEntity(path) else null, callback)
    }

    private fun deliver(entity: SVGAVideoEntity?, callback: ParseCompletion?) {
        if (callback == null) return
        mainHandler.post {
            if (entity != null) callback.onComplete(entity) else callback.onError()
        }
    }

    companion object {
        private val shared = SVGAParser(null)

        @JvmStatic
        fun shareParser(): SVGAParser = shared

        /** Same as [shareParser]. */
        @JvmStatic
        fun getInstance(): SVGAParser = shared
    }
}
