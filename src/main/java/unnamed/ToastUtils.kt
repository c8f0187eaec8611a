package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/**
 * Shows toasts from anywhere: calls off the main thread are posted to it. Empty text shows
 * nothing. The warning/error/tip forms show the same plain toast.
 */
object ToastUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun toast(text: CharSequence?, duration: Int) {
        if (text.isNullOrEmpty()) return
        val block = { Toast.makeText(Utils.getApp(), text, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun string(@StringRes resId: Int): String = Utils.getApp().getString(resId)

    @JvmStatic
    fun show(text: CharSequence?) = toast(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(@StringRes resId: Int) = show(string(resId))

    @JvmStatic
    fun showLong(text: CharSequence?) = toast(text, Toast.LENGTH_LONG)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showText(text: CharSequence?) = show(text)

    @JvmStatic
    fun showTip(text: CharSequence?) = show(text)

    @JvmStatic
    fun showWarning(text: CharSequence?) = show(text)

    @JvmStatic
    fun showWarn(text: CharSequence?) = show(text)

    @JvmStatic
    fun showError(text: CharSequence?) = show(text)

    @JvmStatic
    fun showError(@StringRes resId: Int) = show(resId)

    @JvmStatic
    fun toast(text: CharSequence?) = show(text)

    @JvmStatic
    fun toastLong(text: CharSequence?) = showLong(text)
}

// Other names callers use for the same helper.
typealias ToastUtil = ToastUtils

typealias ToastHelper = ToastUtils

/**
 * Shows this string as a short toast.
 */
fun String.showToast() = ToastUtils.show(this)
