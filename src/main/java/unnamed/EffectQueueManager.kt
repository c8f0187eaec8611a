package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The queue of effect files (gift, entry and decoration animations) waiting to be downloaded for
 * [EffectManager]. Downloads run one at a time; [clear] drops the queued ones and keeps the
 * results of those already running from being handed on, so no effect plays after a room closes.
 */
class EffectQueueManager private constructor() {

    private val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var generation = 0

    /**
     * Downloads url into target and hands the file to onDone on the main thread, or null when the
     * download failed. Nothing is handed on when [clear] runs before the result is ready.
     */
    fun enqueue(url: String, target: File, onDone: (File?) -> Unit) {
        val queuedIn = generation
        executor.execute {
            if (queuedIn != generation) return@execute
            val file = download(url, target)
            mainHandler.post {
                if (queuedIn == generation) onDone(file)
            }
        }
    }

    private fun download(url: String, target: File): File? {
        // The file is written under a temporary name first, so a broken download never looks
        // like a finished one.
        val part = File(target.parentFile, target.name + ".part")
        return try {
            target.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return null
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            if (part.renameTo(target)) target else null
        } catch (e: Exception) {
            LogUtils.warn("EffectQueueManager", e)
            part.delete()
            null
        }
    }

    fun clear() {
        generation++
        executor.queue.clear()
    }

    companion object {
        private val INSTANCE by lazy { EffectQueueManager() }

        @JvmStatic
        fun getInstance(): EffectQueueManager = INSTANCE
    }
}
