package unnamed

import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

object ViewFocusHelper {

    /**
     * Focuses the field, puts the cursor at its end and opens the soft keyboard for it.
     */
    @JvmStatic
    fun focus(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
        KeyboardUtils.showSoftInput(editText)
    }
}
