/*
 * Binds NearbyPersonBean items to rows in a nearby-people list, showing avatar, live-room badge or
 * online status, name, signature, sex and age, and city. Within convert, the live-room block runs
 * first and sets up the badge or plain status views. The online block after it sets the final
 * status text, colour and dot. Every branch resets the views it leaves unused because rows are
 * recycled. Tapping the avatar opens the user's profile.
 */
package com.pelviza.live.blinddate.page.near.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.near.NearbyPersonBean
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.DefaultAvatar
import com.bumptech.glide.Glide
import unnamed.TimeUtils
import unnamed.hide
import unnamed.show

class NearbyPersonAdapter(context: Context, datas: List<NearbyPersonBean>,
                          layoutId:Int = R.layout.item_nearby_person)
    : RecyclerViewCommonAdapter<NearbyPersonBean>(context, datas, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: NearbyPersonBean, position: Int) {
        val headViewLayer = holder.getView(R.id.headViewLayer) as HeadViewLayer
        val tvOnline = holder.getView(R.id.tvOnline) as TextView
        val ivOnlineDot = holder.getView(R.id.ivOnlineDot) as ImageView
        val liveContainer = holder.getView<android.view.View>(R.id.containerRoomType)
        val tvRoomType = holder.getView(R.id.tvRoomType) as TextView
        val imgLivingStatus = holder.getView(R.id.ivLivingStatus) as ImageView

        // An empty avatarUrl falls back to a default image chosen by sex; the stroke icon URL is
        // passed in both cases.
        if (data.avatarUrl.isNotEmpty()) {
            headViewLayer.setAvatar(data.avatarUrl,data.avatarStrokeIconUrl)
        } else {
            headViewLayer.setDefaultAvatar(DefaultAvatar.avatarFor(data.sex),data.avatarStrokeIconUrl)
        }

        // A badge needs both the LIVING status and a non-empty roomType; other rows take the plain
        // status path below.
        if (data.livingStatus == "LIVING" && data.roomType.isNotEmpty()) {
            liveContainer.show()
            tvOnline.hide()
            ivOnlineDot.hide()
            tvOnline.text = ""
            ivOnlineDot.setImageResource(0)
            Glide.with(mContext).load(R.drawable.living_white).into(imgLivingStatus)
            when (data.roomType) {
                "TRAIN" -> {
                    liveContainer.hide()
                    tvRoomType.text = ""
                    tvOnline.show()
                    ivOnlineDot.show()
                    tvOnline.text = "在线"
                    tvOnline.setTextColor(mContext.resources.getColor(R.color.color_3DBF2C))
                    ivOnlineDot.setImageResource(R.drawable.ic_dot_green)

                }
                "SING" -> {
                    tvRoomType.text = "k歌中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_4bb3ff_316edc_round_9)
                }
                "SEVENANGEL"->{
                    tvRoomType.text = "天使中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fece8e_fd8328_round_9)
                }
                "HALL" -> {
                    tvRoomType.text = "相亲中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fc6ef4_c74dfa_round_9)
                }
                "SEVENFRIEND" -> {
                    tvRoomType.text = "交友中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fd6ecb_f94681_round_9)
                }
                "EXCLUSIVE" -> {
                    tvRoomType.text = "专属中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_feda62_fc50ad_round_9)
                }
                "NINESING" -> {
                    tvRoomType.text = "9人k歌中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_4bb3ff_316edc_round_9)
                }
                "NINEANGEL" -> {
                    tvRoomType.text = "9人天使中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fece8e_fd8328_round_9)
                }
                else -> {
                    liveContainer.hide()
                    tvRoomType.text = ""
                }
            }
        } else {
            // Not live: the badge and its image are cleared, and the status views are made visible
            // for the online block to fill.
            liveContainer.hide()
            tvRoomType.text = ""
            imgLivingStatus.setImageResource(0)
            tvOnline.show()
            tvOnline.text = ""
            ivOnlineDot.show()
        }

        // Runs after the live block, so it decides the final text. Offline users see a formatted
        // last-login time in grey with a grey dot. A userId of "10000" always counts as online.
        // For a live non-TRAIN user these views remain hidden, so the badge stands in for the
        // status.
        if (data.onlineStatus == 1 || data.userId == "10000") {
            tvOnline.text = "在线"
            tvOnline.setTextColor(mContext.resources.getColor(R.color.color_3DBF2C))
            ivOnlineDot.setImageResource(R.drawable.ic_dot_green)
        } else {
            tvOnline.text = TimeUtils.formatLastLogin(data.lastLoginTime)
            tvOnline.setTextColor(mContext.resources.getColor(R.color.color_999999))
            ivOnlineDot.setImageResource(R.drawable.ic_dot_grey)
        }

        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvBlindSignature, data.signature)

        val sexAgeContainer = holder.getView(R.id.sexAgeContainer) as SexAgeView
        sexAgeContainer.setSexAndAge(data.sex, data.age)

        val cityView = holder.getView(R.id.cityView) as CityView
        cityView.setCity(data.city)

        // mContext is cast to Activity, so this adapter must be built with an Activity context or
        // the tap throws a ClassCastException.
        headViewLayer.setOnClickListener {
            headViewLayer.openProfile(mContext as Activity,data.userId)
        }

    }
}
