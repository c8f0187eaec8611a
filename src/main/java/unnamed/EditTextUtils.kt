package unnamed

import android.widget.EditText

/**
 * Reading and writing an EditText's text.
 */
object EditTextUtils {

    /**
     * The text as typed (not trimmed); "" when empty.
     */
    @JvmStatic
    fun getText(editText: EditText): String = editText.text?.toString() ?: ""

    @JvmStatic
    fun getContent(editText: EditText): String = getText(editText)

    /**
     * Sets the text and puts the cursor after it.
     */
    @JvmStatic
    fun setText(editText: EditText, text: String?) = editText.setTextAndSelection(text)

    @JvmStatic
    fun setContent(editText: EditText, text: String?) = setText(editText, text)

    @JvmStatic
    fun clear(editText: EditText) = editText.clearText()

    /**
     * Inserts [text] at the cursor, replacing a selection, and leaves the cursor after it.
     */
    @JvmStatic
    fun insertText(editText: EditText, text: String?) {
        val insert = text ?: ""
        val editable = editText.text ?: return
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        val from = minOf(start, end)
        editable.replace(from, maxOf(start, end), insert)
        editText.setSelection(from + insert.length)
    }
}
