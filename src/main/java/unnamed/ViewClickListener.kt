package unnamed

import android.view.View

/**
 * Debounced click listener whose callback is named onViewClick.
 */
abstract class ViewClickListener : SingleClickListener() {

    final override fun onSingleClick(v: View) {
        onViewClick(v)
    }

    abstract fun onViewClick(view: View)
}
