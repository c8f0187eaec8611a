// Replacement for zhpan BannerViewPager (com.zhpan.bannerview): the page holder with view look-up helpers.
package com.zhpan.bannerview

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Only setText here; the library's holder also has setImageResource and others.
 */
open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> findViewById(id: Int): V {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as V
    }

    fun setText(id: Int, text: CharSequence?) {
        findViewById<TextView>(id).text = text
    }
}
