/*
 * Shows strings as tappable options and keeps the chosen ones in selectedItems; convert draws each
 * check mark from that list, and a tap on llRoot toggles membership and the mark in place.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.view.View
import android.widget.LinearLayout
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class SexyAdapter protected constructor() : RecyclerViewCommonAdapter<String>(null, null, 0) {

    /**
     * Must be assigned before any row is tapped: convert checks isInitialized, but toggleSelection
     * reads it directly.
     */
    lateinit var selectedItems: MutableList<String>

    private fun toggleSelection(position: Int, holder: RecyclerViewCommonViewHolder, view: View) {
        // Matching is by string value, so equal strings at different positions share one selection
        // state.
        val s = mDatas[position]
        if (selectedItems.contains(s)) {
            selectedItems.remove(s)
            holder.setVisibility(View.INVISIBLE, R.id.checkView)
        } else {
            selectedItems.add(s)
            holder.setVisibility(View.VISIBLE, R.id.checkView)
        }
    }

    override fun convert(holder: RecyclerViewCommonViewHolder, data: String, position: Int) {
        holder.setText(R.id.tvContent, data)
        holder.setVisibility(if (::selectedItems.isInitialized && selectedItems.contains(data)) View.VISIBLE else View.INVISIBLE, R.id.checkView)
        val llRoot = holder.getView<LinearLayout>(R.id.llRoot)
        llRoot.setOnClickListener { toggleSelection(position, holder, it) }
    }
}
