/*
 * Lets the wallet tests read, in adapter order, the text of one TextView in each row a
 * RecyclerView has bound.
 */
package com.pelviza.live.blinddate.page.wallet

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The text of the view id in each row the list shows, in order. */
internal fun RecyclerView.rowTexts(viewId: Int): List<String> {
    // The list is measured and laid out by hand at 1080×5000 px so its rows are bound; mapNotNull
    // drops any position with no view holder, such as a row below that height.
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    val count = adapter?.itemCount ?: 0
    return (0 until count).mapNotNull { position ->
        findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(viewId)?.text?.toString()
    }
}
