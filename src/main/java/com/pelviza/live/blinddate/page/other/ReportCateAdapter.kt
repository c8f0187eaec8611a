/*
 * Binds report categories into the layout_item_report_cate grid cells, copying each item's
 * customSelect flag onto the views so the selection made in ReportActivity shows as the selected
 * state.
 */
package com.pelviza.live.blinddate.page.other

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelviza.live.blinddate.entity.other.ReportCateItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class ReportCateAdapter(context: Context, srcList: List<ReportCateItem>, layoutId: Int = R.layout.layout_item_report_cate) :
    RecyclerViewCommonAdapter<ReportCateItem>(context, srcList, layoutId) {
    override fun convert(holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder, data: ReportCateItem, position: Int) {
        holder.setText(R.id.tvContent, data.cateName)
        val rootView = holder.getView<View>(R.id.rootView)
        // The flag is set on both the text and the root view so that selected-state drawables on
        // either one react.
        holder.getView<TextView>(R.id.tvContent).isSelected = data.customSelect
        rootView.isSelected = data.customSelect
    }
}
