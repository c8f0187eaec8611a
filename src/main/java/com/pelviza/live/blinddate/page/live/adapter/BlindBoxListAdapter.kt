/*
 * Binds blind box rank rows with city, gift name and price, a 1-based rank number, a medal icon
 * for the first three positions, a shortened nickname and a resized avatar. Every branch either
 * sets or clears its view, so a recycled row never shows a previous entry's data.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelviza.live.blinddate.entity.live.BlindBoxItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.hide
import unnamed.show

class BlindBoxListAdapter(context: Context,
                          list: List<BlindBoxItem>,
                          layoutId: Int = R.layout.item_blind_box_rank) :
        RecyclerViewCommonAdapter<BlindBoxItem>(context, list, layoutId) {

    /**
     * These are indexed directly by adapter position 0 to 2, so their order fixes which medal each
     * of the top three rows gets.
     */
    private val rankIcons = arrayOf(R.drawable.index_first_adore_rank, R.drawable.index_second_adore_rank, R.drawable.index_third_adore_rank)

    override fun convert(holder: RecyclerViewCommonViewHolder, data: BlindBoxItem, position: Int) {

        // The city set here is overwritten below, where an empty city is replaced by a
        // placeholder.
        holder.setText(R.id.tvCity, data.city)
        holder.setText(R.id.tvGiftNum, data.giftPrice)
        holder.setText(R.id.tvIndex, (position + 1).toString())
        holder.setText(R.id.tvGiftName, data.giftName)

        val tvCity = holder.getView<TextView>(R.id.tvCity)
        val ivIndex = holder.getView<ImageView>(R.id.ivIndex)
        val tvNickName = holder.getView<TextView>(R.id.tvNickName)

        if (data.city.isNotEmpty()) {
            tvCity.text = data.city
        } else {
            tvCity.text = "未知"
        }

        // For positions 0 to 2 the medal comes from rankIcons, so position 1 gets the second icon;
        // later rows hide it.
        if (position <= 2) {
            ivIndex.show()
            ivIndex.setImageResource(rankIcons[position])
        } else {
            ivIndex.hide()
        }


        // Nicknames longer than four characters keep their first four plus "...", so a
        // six-character name shows as four characters and an ellipsis, while a four-character name
        // stays unchanged.
        tvNickName.text = let {
            if (data.nickName.length > 4) {
                data.nickName.slice(0..3) + "..."
            } else {
                data.nickName
            }
        }

        val headView = holder.getView<HeadView>(R.id.headView)
        // An empty URL clears the Glide request on the head view so a recycled row does not keep
        // the old avatar.
        if (data.avatarUrl.isNotEmpty()) {
            headView.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_150,w_150")
        } else {
            Glide.with(headView).clear(headView)
        }
    }

}
