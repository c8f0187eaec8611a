/*
 * Binds gift-rank entries into list rows that show an avatar and an amount badge. The shared
 * RecyclerViewCommonAdapter base calls convert for each row. Remote avatars are resized through a
 * URL query, and a missing avatar falls back to a sex-based default. The count view is hidden when
 * there is no amount.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.DefaultAvatar
import unnamed.ResourceFormatter
import unnamed.gone
import unnamed.visible

class GiftRankBefore5Adapter(
    context: Context, list: List<GiftRankItem>,
    resLayout: Int = R.layout.seven_item_user_online_in_live_room
) : RecyclerViewCommonAdapter<GiftRankItem>(context, list, resLayout) {

    override fun convert(
        recyclerViewHolder: RecyclerViewCommonViewHolder,
        data: GiftRankItem,
        position: Int
    ) {
        val headView = recyclerViewHolder.getView(R.id.headView) as HeadView
        if (data.avatarUrl.isNotEmpty()) {
            // The appended query asks the image host for a copy fitted within 100×100, so rows
            // don't download full-size avatars.
            headView.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100")
        } else {
            headView.setHeadUrl(DefaultAvatar.forSex(data.sex))
        }
        val tvCount = recyclerViewHolder.getView(R.id.tvCount) as TextView
        // Rows are recycled, so both branches set visibility. An empty or null amount hides a
        // badge that an earlier row left visible.
        if (data.amount.isNullOrEmpty()) {
            tvCount.gone()
        } else {
            tvCount.visible()
            tvCount.text = ResourceFormatter.formatAmount(data.amount)
            tvCount.background = this.mContext.getDrawable(R.drawable.shape_solid_fc9b54_round_7_p_5)
        }
        recyclerViewHolder.addOnClickListener(R.id.itemRoot)
    }

}
