package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Coloured text for the live-room chat lines.
 */
class ChatSpanHelper private constructor() {

    /**
     * The text with the characters from start to end (both included) in color.
     */
    fun buildSpan(text: String, start: Int, end: Int, color: Int): SpannableString {
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    companion object {
        private val INSTANCE by lazy { ChatSpanHelper() }

        @JvmStatic
        fun getInstance(): ChatSpanHelper = INSTANCE
    }
}
