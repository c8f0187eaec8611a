/*
 * Binds each room member row: nickname, age, avatar, sex/age badge, city and level are always
 * filled, while the moderation controls are touched only when the ownerUid given to the
 * constructor equals AppConfig.getUserId(). The base RecyclerViewCommonAdapter supplies the holder
 * and calls convert for each position. Click listeners for the four action buttons are registered
 * from inside that owner-only branch.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.LevelView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.AppConfig
import unnamed.DefaultAvatar
import unnamed.gone
import unnamed.visible

class UserOnlineDetailAdapter(
    context: Context,
    list: MutableList<JoinRoomMemberItem>,
    layoutId: Int,
    private val ownerUid:String
) :
    RecyclerViewCommonAdapter<JoinRoomMemberItem>(context, list, layoutId) {
    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: JoinRoomMemberItem,
        position: Int
    ) {
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvAge, data.age)
        val headView = holder.getView(R.id.headView) as HeadView
        // A non-empty avatar URL gets an image-processing query appended that asks for a 150 by
        // 150 resize. An empty one falls back to a default picture chosen by the member's sex.
        if (data.avatarUrl.isNotEmpty()) {
            headView.setHeadUrl("${data.avatarUrl}?x-oss-process=image/resize,m_lfit,h_150,w_150")
        } else {
            headView.setHeadUrl(
                DefaultAvatar.getAvatarBySex(data.sex))
        }

        val sexAgeView = holder.getView(R.id.sexAgeView) as SexAgeView
        val cityView = holder.getView(R.id.cityView) as CityView
        val levelView = holder.getView(R.id.levelView) as LevelView
        sexAgeView.setSexAndAge(data.sex, data.age)
        cityView.setCity(data.city)
        levelView.setUserLevel(data.levelUrl)
        // 当前用户是房主时才显示管理操作
        if (ownerUid == AppConfig.getUserId()){
            val tvMuteSpeak = holder.getView(R.id.tvMuteSpeak) as TextView
            val tvChat = holder.getView(R.id.tvChat) as TextView
            val bottomOperateContainer = holder.getView(R.id.bottomOperateContainer) as ConstraintLayout
            val itemRootView = holder.getView(R.id.itemRootView) as ConstraintLayout
            val tvAddFriend = holder.getView(R.id.tvAddFriend) as TextView
            // isBlock equal to "1" marks a muted member: the muted indicator is shown, and the
            // button reads as lifting the mute with one background drawable. Any other value,
            // including empty, hides the indicator and reads as muting with the other drawable.
            if (data.isBlock == "1"){
                tvMuteSpeak.visible()
                tvChat.text = "解除禁言"
                tvChat.background = context.getDrawable(R.drawable.shape_solid_e1e1e1_round_20)
            }else{
                tvMuteSpeak.gone()
                tvChat.text = "禁言"
                tvChat.background = context.getDrawable(R.drawable.shape_solid_ff333b_round_20)
            }
            // When fold is true the row is expanded: the operation bar shows and the row gets a
            // white background. Otherwise the bar is hidden and the background is transparent.
            if (data.fold){
                bottomOperateContainer.visible()
                itemRootView.setBackgroundColor(context.resources.getColor(R.color.white))
            }else{
                bottomOperateContainer.gone()
                itemRootView.setBackgroundColor(context.resources.getColor(R.color.transparent))
            }
            // isFriend "1" labels the button as sending a message, and anything else labels it as
            // adding a friend. Both actions share the tvAddFriend id.
            if (data.isFriend == "1"){
                tvAddFriend.text = "发消息"
            }else{
                tvAddFriend.text = "加好友"
            }
            // The chat, kick-out, add-friend and tvEit ids get click listeners only here, so rows
            // shown to a non-owner get none from this call.
            holder.addOnClickListener(R.id.tvChat,R.id.tvKickOut,R.id.tvAddFriend,R.id.tvEit)
        }

    }
}
