package unnamed

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport

/**
 * Crash handling from the first moment of the process: an uncaught exception is posted to the
 * crash reporter, then handed on to the handler that was installed before (which ends the process).
 * The crash reporter itself is set up later, once the user agreed to the privacy policy.
 */
object CrashInitializer {

    @JvmStatic
    fun init(application: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            CrashReport.postCatchedException(throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
