package unnamed

import com.blankj.utilcode.util.ClipboardUtils

/**
 * Reads the clipboard.
 */
object ClipboardHelper {

    /**
     * The clipboard text, "" when there is none.
     */
    @JvmStatic
    fun getPasteText(): String = ClipboardUtils.getText()?.toString() ?: ""
}
