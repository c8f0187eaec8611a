package unnamed

import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Pings a host in the background and hands the ping output (or the error) to the callback on
 * the main thread.
 */
class PingTask(private val callback: Callback) {

    fun interface Callback {
        fun onResult(s: String)
    }

    fun execute(host: String) {
        Thread {
            val result = try {
                val process = ProcessBuilder("ping", "-c", "3", host).redirectErrorStream(true).start()
                val text = BufferedReader(InputStreamReader(process.inputStream)).use { it.readText() }
                process.waitFor()
                text
            } catch (e: Exception) {
                "ping $host failed: ${e.message}"
            }
            Handler(Looper.getMainLooper()).post { callback.onResult(result) }
        }.start()
    }
}
