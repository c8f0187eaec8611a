package unnamed

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * ItemTouchHelper that keeps the callback it was built with, so subclasses can reach it
 * (androidx ItemTouchHelper has no public getter for it).
 */
open class BaseItemTouchHelper(private val callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {

    fun getCallback(): ItemTouchHelper.Callback = callback
}
