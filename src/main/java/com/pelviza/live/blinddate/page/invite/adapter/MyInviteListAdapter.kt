/*
 * Binds one invitee row: avatar, nickname, city, age, and a sex badge whose icon and background
 * follow the sex field. A tap on the avatar opens that user's page.
 */
package com.pelviza.live.blinddate.page.invite.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelviza.live.blinddate.entity.invite.MyInviteBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.AvatarHelper

class MyInviteListAdapter(
    context: Context,
    list: MutableList<MyInviteBean.InviteInfo>,
    layoutId: Int = R.layout.item_invitee
) : RecyclerViewCommonAdapter<MyInviteBean.InviteInfo>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: MyInviteBean.InviteInfo, position: Int) {
        val headView = holder.getView<HeadView>(R.id.headView)
        val ivSex = holder.getView<ImageView>(R.id.ivSex)
        val llSexAge = holder.getView<LinearLayout>(R.id.llSexAge)
        // With no URL, a default avatar is chosen from sex. With a URL, a resize query is added to
        // bound the image to 200 by 200.
        if (data.avatarUrl.isNotEmpty()){
            headView.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
        }else{
            headView.setHeadUrl(AvatarHelper.defaultAvatar(data.sex))
        }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvCity, data.city)
        holder.setText(R.id.tvAge,data.age)
        // Only "1" selects the male icon and blue background; any other value, including empty,
        // gets the female pair.
        if(data.sex=="1"){
            ivSex.setImageResource(R.drawable.sex_male_new)
            llSexAge.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_solid_9bc4fd_round_9))
        }else{
            llSexAge.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_solid_fd8bb4_round_9))
            ivSex.setImageResource(R.drawable.sex_female_new)
        }

        // The listener is replaced on each bind, so it always captures the userId of the row
        // currently shown.
        headView.setOnClickListener {
            // The cast requires the adapter to be built with an Activity context; otherwise the
            // tap throws.
            headView.openUserPage(context as Activity, data.userId)
        }
    }

}
