package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * App-wide background pool plus posting to the main thread.
 */
class TaskExecutor private constructor() {

    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs the task on a pool thread, off the calling thread.
     */
    fun execute(task: Runnable) {
        ioExecutor.execute(task)
    }

    fun runOnIo(task: Runnable) = execute(task)

    /**
     * Posts the task to the main thread; it runs after the current main-thread work.
     */
    fun runOnMain(task: Runnable) {
        mainHandler.post(task)
    }

    fun post(task: Runnable) = runOnMain(task)

    fun schedule(task: Runnable) = runOnMain(task)

    /**
     * Result of an asynchronous call: exactly one of the two methods is called.
     */
    interface Callback<T> {
        fun onSuccess(result: T)

        fun onError(e: Throwable)
    }

    companion object {
        private val INSTANCE by lazy { TaskExecutor() }

        @JvmStatic
        fun getInstance(): TaskExecutor = INSTANCE

        @JvmStatic
        fun get(): TaskExecutor = INSTANCE
    }
}

// Other names callers use for the same executor.
typealias ThreadManager = TaskExecutor

typealias ThreadPool = TaskExecutor

typealias ThreadPoolManager = TaskExecutor

typealias TaskScheduler = TaskExecutor

typealias MainThread = TaskExecutor
