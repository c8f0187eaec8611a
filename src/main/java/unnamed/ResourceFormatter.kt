package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * String and small UI helpers shared by screens and adapters.
 */
object ResourceFormatter {

    /**
     * String.format with the default locale.
     */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)

    @JvmStatic
    fun formatString(format: String, vararg args: Any?): String = String.format(format, *args)

    /**
     * Amounts above 10000 are shown in units of 万 with one truncated decimal digit, the way the
     * coin page shows totals: 123456 → "12.3万", 120500 → "12万". Other values, and text that is
     * not a whole number, are returned as given.
     */
    @JvmStatic
    fun formatAmount(amount: String?): String {
        val text = amount ?: ""
        val value = text.toLongOrNull() ?: return text
        if (value <= 10000) return text
        val high = value / 10000
        val digit = (value - high * 10000) / 1000
        return if (digit >= 1) "$high.${digit}万" else "${high}万"
    }

    @JvmStatic
    fun formatAmount(amount: Number): String = formatAmount(amount.toString())

    /**
     * Height in px of a folded moments text (about five lines); taller texts are cut to it and
     * get the 全文 toggle.
     */
    @JvmStatic
    fun foldHeight(): Int = ScreenUtils.dp2px(FOLD_HEIGHT_DP).toInt()

    private const val FOLD_HEIGHT_DP = 100f

    /**
     * The first [maxLen] characters followed by "..." when the text is longer.
     */
    @JvmStatic
    fun ellipsize(maxLen: Int, text: String?): String {
        val s = text ?: ""
        return if (s.length > maxLen) s.take(maxLen) + "..." else s
    }

    /**
     * "男嘉宾" for sex "1", "女嘉宾" for "2", empty otherwise.
     */
    @JvmStatic
    fun getSexLabel(sex: String?): String = when (sex) {
        "1" -> "男嘉宾"
        "2" -> "女嘉宾"
        else -> ""
    }

    @JvmStatic
    fun sexPrefix(sex: String?): String = getSexLabel(sex)

    /**
     * True when both ages are numbers at most [maxDiff] years apart.
     */
    @JvmStatic
    fun isMatch(age1: String?, age2: String?, maxDiff: String?): Boolean {
        val a = age1?.trim()?.toIntOrNull() ?: return false
        val b = age2?.trim()?.toIntOrNull() ?: return false
        val diff = maxDiff?.trim()?.toIntOrNull() ?: return false
        return Math.abs(a - b) <= diff
    }

    /**
     * TextWatcher whose before/on callbacks do nothing; subclasses implement afterTextChanged.
     */
    abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        abstract override fun afterTextChanged(s: Editable?)
    }

    abstract class TextWatcherAdapter : SimpleTextWatcher()

    abstract class Adapter : SimpleTextWatcher()
}

// Other names callers use for the same helper.
typealias StringUtil = ResourceFormatter

typealias NumberFormatUtil = ResourceFormatter

typealias TextWatcherHelper = ResourceFormatter
