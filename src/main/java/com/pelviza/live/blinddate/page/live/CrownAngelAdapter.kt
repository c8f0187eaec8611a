/*
 * Binds one crown pairing per row in a list. The angel is on the left and the guard on the right,
 * each with a shortened nickname, an ID line and a resized avatar. Each row also shows the total
 * count and an optional crown image. The layout defaults to item_crown_angel_detail unless the
 * caller passes another.
 */
package com.pelviza.live.blinddate.page.live

import android.content.Context
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.ResourceFormatter
import unnamed.invisible
import unnamed.visible

class CrownAngelAdapter(
    context: Context,
    list: MutableList<CrownItem>,
    layoutId: Int = R.layout.item_crown_angel_detail
) : RecyclerViewCommonAdapter<CrownItem>(
    context,
    list,
    layoutId
) {
    override fun convert(
        holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder,
        data: CrownItem,
        position: Int
    ) {
        holder.setText(
            R.id.leftTvNickName,
            ResourceFormatter.ellipsize(4, data.angelNickName)
        )
        holder.setText(
            R.id.rightTvNickName,
            ResourceFormatter.ellipsize(4, data.guardNickName)
        )
        holder.setText(
            R.id.leftTvUid,
            ResourceFormatter.format("ID：%s", data.angelUserId)
        )
        holder.setText(
            R.id.rightTvUid,
            ResourceFormatter.format("ID：%s", data.guardUserId)
        )
        holder.setText(
            R.id.tvRoseCount,
            data.totalAmount
        )
        val leftHeadView = holder.getView<HeadView>(R.id.leftHeadView)
        val rightHeadView = holder.getView<HeadView>(R.id.rightHeadView)
        // Both avatars get the same resize query appended to the raw URL, so an empty URL still
        // becomes a non-empty string that holds only the query.
        leftHeadView.setHeadUrl(url = "${data.angelAvatarUrl}?x-oss-process=image/resize,m_lfit,h_300,w_300")
        rightHeadView.setHeadUrl(data.guardAvatarUrl + "?x-oss-process=image/resize,m_lfit,h_300,w_300")
        val ivAngelPicView = holder.getView<ImageView>(R.id.ivAngelPic)
        // Rows are recycled, so the no-crown branch must both hide the view and clear its image;
        // otherwise a crown loaded for an earlier row would stay visible here.
        if (data.crownUrl.isNotEmpty()) {
            ivAngelPicView.visible()
            Glide.with(context)
                .load(data.crownUrl)
                .into(ivAngelPicView)
        } else {
            ivAngelPicView.invisible()
            ivAngelPicView.setImageResource(0)
        }
    }
}
