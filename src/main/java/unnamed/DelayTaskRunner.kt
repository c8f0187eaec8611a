package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread after a delay.
 */
class DelayTaskRunner {

    fun interface Task {
        fun run()
    }

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(task: Task, delayMillis: Long) {
        handler.postDelayed({ task.run() }, delayMillis)
    }
}
