package unnamed

import android.view.View

/**
 * Taps closer together than this are dropped, so a double tap opens a page or sends a request
 * only once.
 */
const val CLICK_INTERVAL_MS = 500L

/**
 * Sets a click listener that ignores repeat taps within [CLICK_INTERVAL_MS]. The block gets the
 * clicked view with its own type.
 */
@Suppress("UNCHECKED_CAST")
infix fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener(object : SingleClickListener() {
        override fun onSingleClick(v: View) {
            block(v as T)
        }
    })
}

// Other names callers use for the same debounced click.
infix fun <T : View> T.click(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.setOnClick(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.singleClick(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.onClickDelay(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.doClick(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickScale(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickNoRepeat(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clicks(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickWithLoading(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickWith(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickSilent(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickShakeAble(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.clickOneShot(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.safeClick(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.setClickListener(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.setOnSingleClickListener(block: (T) -> Unit) = onClick(block)

infix fun <T : View> T.onSingleClick(block: (T) -> Unit) = onClick(block)
