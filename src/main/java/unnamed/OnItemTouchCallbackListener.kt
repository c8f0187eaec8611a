package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Drag and swipe events of a list, forwarded by DefaultItemTouchHelpCallback.
 */
interface OnItemTouchCallbackListener {
    fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)

    /**
     * A dragged row moved over [target]; true when the move was applied.
     */
    fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)

    fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)
}

/**
 * Another name of [OnItemTouchCallbackListener].
 */
typealias ItemTouchCallback = OnItemTouchCallbackListener
