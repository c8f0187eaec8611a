/*
 * Binds each guard entry to a list row, filling in the nickname, the gift count with a rose label,
 * a rank number and an avatar picture.
 */
package com.pelviza.live.blinddate.page.live.relation.adapter

import android.content.Context
import com.pelviza.live.blinddate.entity.lover.GuardItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.DefaultAvatar
import unnamed.ResourceFormatter

class GuardListAdapter(context: Context, list: List<GuardItem>, layoutId: Int = R.layout.item_guard_list) :
    RecyclerViewCommonAdapter<GuardItem>(context, list, layoutId) {
    override fun convert(holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder, data: GuardItem, position: Int) {
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvRose, ResourceFormatter.format("%s 玫瑰", data.giftNum))
        // The rank shown is the adapter position plus 4, so the first row reads "4", the second
        // "5", and so on.
        holder.setText(R.id.tvIndex, (position + 4).toString())
        val head = holder.getView(R.id.headView) as HeadView
        if (data.avatarUrl.isNotEmpty()) {
            // A non-empty avatar URL gets an image-processing query that requests a fit resize to
            // 200 by 200; an empty one falls back to a default avatar chosen by sex.
            head.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
        } else {
            head.setHeadUrl(DefaultAvatar.forSex(data.sex))
        }
    }
}
