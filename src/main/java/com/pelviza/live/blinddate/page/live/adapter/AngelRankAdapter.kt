/*
 * Binds one angel rank entry into a list row, choosing the description text, background, crown
 * icon and level image from three states checked in order: already crowned, able to crown, or
 * neither. The ended flag, set through setEnded, replaces the progress text in the last two
 * states, and in the able-to-crown state it also changes the background. convert reads the flag at
 * bind time, so a new value only shows in rows bound after it is set. pageType picks between two
 * wordings for the progress text of rows that cannot crown.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.AngelRankItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.hide
import unnamed.show

class AngelRankAdapter(context: Context,
                       list: List<AngelRankItem>,
                       layoutId: Int = R.layout.item_angel_rank_list,
                       private val pageType: String) :
    RecyclerViewCommonAdapter<AngelRankItem>(context, list, layoutId) {


    /**
     * Starts false, is changed only through setEnded and is read only by convert.
     */
    private var ended: Boolean = false


    override fun convert(holder: RecyclerViewCommonViewHolder, data: AngelRankItem, position: Int) {
        // The rank number is the 1-based adapter position, so position 0 shows "1".
        holder.setText(R.id.tvIndex, (position + 1).toString())
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvAmount, data.amount)
        (holder.getView(R.id.headView) as HeadView).setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")

        // These views are looked up on every bind because each branch below must overwrite all of
        // them for recycled rows.
        val rootView: View = holder.getView(R.id.rootView)
        val desView: TextView = holder.getView(R.id.tvDes)
        val crownView: ImageView = holder.getView(R.id.ivCrown)
        val angleLevel: ImageView = holder.getView(R.id.ivAngelLevel)

        // The flags are compared as the string "1", so any other value, empty included, falls
        // through to the next branch; a crowned row wins even if canCrown is also "1".
        if (data.hasCrowned == "1") {
            if(data.canCrownAngelName.isNotEmpty()){
                desView.text = "已加冕为${data.canCrownAngelName}"
            }else{
                desView.text = "已完成本场加冕"
            }
            crownView.hide()
            rootView.setBackgroundResource(R.drawable.shape_gradient_ffb033_alpha0_round_6)
            // The level image is either loaded or hidden with its drawable cleared, so a recycled
            // row never keeps another entry's picture.
            if (data.crownUrl.isNotEmpty()) {
                angleLevel.show()
                Glide.with(context).load(data.crownUrl).into(angleLevel)
            } else {
                angleLevel.hide()
                angleLevel.setImageResource(0)
            }
        } else if (data.canCrown == "1") {
            crownView.show()
            // Once ended, the crown icon stays visible but the progress text is replaced and the
            // row turns grey.
            if (ended) {
                rootView.setBackgroundResource(R.drawable.shape_solid_f3f3f3_round_10)
                desView.text = "本场加冕已结束,后续玫瑰不再参与计算"
            } else {
                rootView.setBackgroundResource(R.drawable.shape_gradient_ffb033_alpha0_round_6)
                // isTop is an Int compared with 1, unlike the string flags above.
                if (data.isTop == 1) {
                    if (pageType == "KEY_PAGE_TYPE_ANGLE") {
                        desView.text = "已解锁最高等级${data.canCrownAngelName}"
                    } else {
                        desView.text = "已解锁最高等级${data.canCrownAngelName}"
                    }
                } else {
                    // A row that is not at the top shows how many roses remain until
                    // nextAngelName.
                    desView.text = "距解锁${data.nextAngelName}还差${data.nextAngelDistance}玫瑰"
                }
            }
            if (data.crownUrl.isNotEmpty()) {
                angleLevel.show()
                Glide.with(context).load(data.crownUrl).into(angleLevel)
            } else {
                angleLevel.hide()
                angleLevel.setImageResource(0)
            }
        } else {
            // Rows that have not crowned and cannot crown get a grey background, and both icons
            // are hidden.
            rootView.setBackgroundResource(R.drawable.shape_gradient_ededed_alpha80_alpha0_round_6)
            crownView.hide()
            angleLevel.hide()
            angleLevel.setImageResource(0)
            if (ended) {
                desView.text = "本场加冕已结束,后续玫瑰不再参与计算"
            } else {
                if (pageType == "KEY_PAGE_TYPE_ANGLE") {
                    desView.text = "距解锁本场天使还差${data.nextAngelDistance}玫瑰"
                } else {
                    desView.text = "距解锁本场歌王加冕还差${data.nextAngelDistance}玫瑰"
                }
            }
        }

    }

    /**
     * This only stores the flag; rows already on screen keep their old look until they are bound
     * again.
     */
    fun setEnded(ended: Boolean) {
        this.ended = ended
    }

}
