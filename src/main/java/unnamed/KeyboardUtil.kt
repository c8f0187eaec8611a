package unnamed

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Soft keyboard helpers over blankj's KeyboardUtils.
 */
object KeyboardUtil {

    @JvmStatic
    fun hideKeyboard(activity: Activity) = KeyboardUtils.hideSoftInput(activity)
}

/**
 * Another name of [KeyboardUtil].
 */
typealias InputUtils = KeyboardUtil
