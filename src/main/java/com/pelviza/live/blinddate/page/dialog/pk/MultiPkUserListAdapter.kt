/*
 * Binds each PKMemberItem to one row of item_pk_multi_detail, showing its avatar, nickname and
 * amount; PKMultiUserListDataDialog uses it for both team columns.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.content.Context
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class MultiPkUserListAdapter(
    context: Context,
    list: MutableList<PKMemberItem>,
    layoutId: Int = R.layout.item_pk_multi_detail
) : RecyclerViewCommonAdapter<PKMemberItem>(context, list, layoutId) {

    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: PKMemberItem,
        position: Int
    ) {
        val headView = holder.getView<HeadView>(R.id.headView)
        // An empty avatarUrl falls back to the default drawable; otherwise a resize query is
        // appended to ask for a smaller image.
        if (data.avatarUrl.isNotEmpty()) {
            headView.setHeadUrl("${data.avatarUrl}?x-oss-process=image/resize,m_lfit,h_200,w_200")
        } else {
            headView.setHeadUrl(R.drawable.avatar_default)
        }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvCount, "${data.amount}")
    }
}
