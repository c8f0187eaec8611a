/*
 * Shows the list of tasks that earn points; each row loads the task icon with Glide and fills
 * title, reward and subtitle from the IntegralTaskItem.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.mine.IntegralTaskItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide

/**
 * 积分-任务列表
 */
class IntegralTaskListAdapter(context: Context, list: List<IntegralTaskItem>, @LayoutRes layoutId: Int = R.layout.item_integral_task_list) :
    RecyclerViewCommonAdapter<IntegralTaskItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: IntegralTaskItem, position: Int) {
        val ivIcon = holder.getView(R.id.ivIcon) as ImageView
        Glide.with(mContext).load(data.iconUrl).into(ivIcon)
        holder.setText(R.id.tvTitle, data.name)
        // The unit is a prefix here rather than a suffix, e.g. points 10 gives "积分x10".
        holder.setText(R.id.tvCount, "积分x${data.points}")
        holder.setText(R.id.tvDesc, data.subTitle)
    }
}
