/*
 * Binds FriendListItem rows to the item_friends_list layout: nickname, signature, avatar, sex and
 * age, city, and a live badge. When a row has no avatar URL, a built-in drawable is chosen by the
 * sex code. Tapping the avatar opens that user's home page. This casts mContext to Activity, so
 * the adapter must be built with an Activity context or the tap throws ClassCastException.
 */
package com.pelviza.live.blinddate.page.imkit.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAParser
import unnamed.invisible
import unnamed.visible

/**
 * 好友适配器
 */
class FriendListAdapter(
    context: Context,
    list: List<FriendListItem>,
    layoutId: Int = R.layout.item_friends_list,
    svgaParser: SVGAParser
): RecyclerViewCommonAdapter<FriendListItem>(context, list, layoutId) {
    override fun convert(holder: RecyclerViewCommonViewHolder, data: FriendListItem, position: Int) {
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvSignature, data.signature)

        val hvAvatar = holder.getView<HeadViewLayer>(R.id.hvAvatar)

        val avatarUrl = data.avatarUrl
        // A null or empty URL falls back to a drawable: sex "1" gives the male avatar, "2" the
        // female one and any other value the default. The stroke icon URL is passed in both
        // branches.
        if (avatarUrl?.isNotEmpty() == true) {
            hvAvatar.setHeadUrl(data.avatarUrl, data.avatarStrokeIconUrl)
        } else {
            if (data.sex == "1") {
                hvAvatar.setHeadRes(R.drawable.avatar_male, data.avatarStrokeIconUrl)
            } else if (data.sex == "2") {
                hvAvatar.setHeadRes(R.drawable.avatar_female, data.avatarStrokeIconUrl)
            } else {
                hvAvatar.setHeadRes(R.drawable.avatar_default,  data.avatarStrokeIconUrl)
            }
        }
        hvAvatar.setOnClickListener {
            hvAvatar.toUserHome(mContext as Activity, data.userId)
        }

        val sexAgeContainer = holder.getView<SexAgeView>(R.id.sexAgeContainer)
        val cityView = holder.getView<CityView>(R.id.cityView)
        sexAgeContainer.setSexAge(data.sex, data.age)
        cityView.setCity(data.city)

        val containerLivingStatus = holder.getView<View>(R.id.containerLivingStatus)
        val ivLiving = holder.getView<ImageView>(R.id.ivLiving)
        // The badge shows only when livingStatus is "LIVING" and roomType is not "TRAIN"; "LIVING"
        // with "TRAIN" hides it.
        if (data.livingStatus == "LIVING" && data.roomType != "TRAIN") {
            containerLivingStatus.visible()
            Glide.with(mContext).load(R.drawable.living_white).into(ivLiving)
        } else {
            // invisible keeps the badge's layout space. Clearing the image stops a recycled row
            // from keeping the animated drawable of a previous live user.
            containerLivingStatus.invisible()
            ivLiving.setImageResource(0)
        }
    }
}
