/*
 * Renders a ranking list in which each row's position decides the rank shown. The first three
 * positions get medal icons from rankIcons, and every row gets a 1-based rank number. Nicknames
 * longer than four characters are shortened. Avatars load resized from remote URLs or fall back to
 * a sex-based default.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.AdmireBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.DefaultAvatar
import unnamed.gone
import unnamed.visible

/**
 * Desc : 排行榜适配器
 */
class LiveGiftRankAdapter(context: Context, dataList: List<AdmireBean.AdmireItem>,
                          resLayout: Int = R.layout.item_adore_rank
) : RecyclerViewCommonAdapter<AdmireBean.AdmireItem>(context, dataList, resLayout) {
    /**
     * Indexed by list position: 0 is first place, 1 is second and 2 is third.
     */
    private val rankIcons =
        arrayOf(R.drawable.index_first_adore_rank, R.drawable.index_second_adore_rank, R.drawable.index_third_adore_rank)

    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: AdmireBean.AdmireItem,
        position: Int
    ) {
        holder.setText(R.id.tvCity, data.city)
        holder.setText(R.id.tvGiftNum, data.amount)
        // position is 0-based, so the first row shows "1" and the tenth shows "10".
        holder.setText(R.id.tvIndex, (position + 1).toString())
        val ivIndex = holder.getView(R.id.ivIndex) as ImageView
        val tvNickName = holder.getView(R.id.tvNickName) as TextView
        // Positions 0 to 2 show a medal. Position 3 and later hide it, which also resets recycled
        // rows.
        if (position <= rankIcons.lastIndex) {
            ivIndex.visible()
            ivIndex.setImageResource(rankIcons[position])
        } else {
            ivIndex.gone()
        }
        // A name longer than 4 characters keeps indices 0..3 plus "...", so a six-character name
        // becomes its first four characters and "...". Names of 4 or fewer characters are shown
        // whole.
        tvNickName.text = if (data.nickName.length > 4)  data.nickName.substring(
            IntRange(0, 3)
        ) + "..." else data.nickName
        val gender = holder.getView(R.id.sexAgeView) as SexAgeView
        gender.setSexAge(data.sex, data.age)
        val headView = holder.getView(R.id.headView) as HeadView
        if (data.avatarUrl.isNotEmpty()) {
            // The query requests a copy fitted within 150×150.
            headView.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_150,w_150")
        } else {
            headView.setHeadUrl(DefaultAvatar.forSex(data.sex))
        }
    }
}
