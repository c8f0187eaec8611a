package unnamed

import android.widget.EditText

/**
 * The input text, trimmed.
 */
fun EditText.textString(): String = text?.toString()?.trim() ?: ""

// Other names callers use for the same read.
fun EditText.asString(): String = textString()

fun EditText.content(): String = textString()

fun EditText.inputText(): String = textString()

fun EditText.text(): String = textString()

/**
 * Sets the text and puts the cursor after it.
 */
fun EditText.setTextAndSelection(text: String?) {
    val value = text ?: ""
    setText(value)
    setSelection(value.length)
}

fun EditText.setInputText(text: String?) = setTextAndSelection(text)

fun EditText.setContent(text: String?) = setTextAndSelection(text)

fun EditText.clearText() {
    setText("")
}
