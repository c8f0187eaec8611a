package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes on a tap only when the previous one passed on was at least
 * [interval] ms ago.
 */
abstract class SingleClickListener @JvmOverloads constructor(
    private val interval: Long = CLICK_INTERVAL_MS
) : View.OnClickListener {

    private var lastClickTime = 0L

    final override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // The first tap always passes: lastClickTime starts at 0.
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View)
}
