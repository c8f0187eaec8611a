package unnamed

import android.util.Log

/**
 * App log facade over android.util.Log. The message may be text or a Throwable; a Throwable is
 * logged with its stack trace.
 */
object LogUtils {

    private fun text(msg: Any?): String = when (msg) {
        is Throwable -> Log.getStackTraceString(msg)
        else -> msg.toString()
    }

    private fun tagOf(tag: String?): String = tag ?: "LogUtils"

    @JvmStatic
    fun debug(tag: String?, msg: Any?) {
        Log.d(tagOf(tag), text(msg))
    }

    @JvmStatic
    fun info(tag: String?, msg: Any?) {
        Log.i(tagOf(tag), text(msg))
    }

    @JvmStatic
    fun error(tag: String?, msg: Any?) {
        Log.e(tagOf(tag), text(msg))
    }

    @JvmStatic
    fun error(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tagOf(tag), msg.toString(), tr)
    }

    /** Debug log of several parts, joined by spaces. */
    @JvmStatic
    fun debug(tag: String?, vararg msgs: Any?) {
        Log.d(tagOf(tag), msgs.joinToString(" ") { text(it) })
    }

    @JvmStatic
    fun warn(tag: String?, msg: Any?) {
        Log.w(tagOf(tag), text(msg))
    }

    @JvmStatic
    fun log(tag: String?, msg: Any?) = debug(tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: Any?) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) = info(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?) = error(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) = error(tag, msg, tr)
}

// Other names callers use for the same facade.
typealias LogUtil = LogUtils

typealias LogHelper = LogUtils

typealias LiveLogger = LogUtils

/**
 * Debug log, top-level form.
 */
fun printLog(tag: String?, msg: Any?) = LogUtils.debug(tag, msg)
