/*
 * Binds recommended live rooms to cards that show the host avatar with a stroke frame, a
 * relationship or fallback hint, a room-state label and an animated live marker. The default
 * layout is item_rec_living_room_list, and the caller supplies a shared SVGAParser. Each bind asks
 * that parser to decode the same asset and hands the result to SvgaVideoCallback, which puts it on
 * that row's SVGAImageView.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.opensource.svgaplayer.SVGAImageView
import unnamed.DefaultAvatar
import unnamed.ScreenUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import unnamed.gone
import unnamed.visible

class FriendLiveRoomListAdapter
constructor(
    context: Context,
    datas: MutableList<RoomListDataBean>,
    i: Int = R.layout.item_rec_living_room_list,
    val svgaParser: SVGAParser
) : RecyclerViewCommonAdapter<RoomListDataBean>(context, datas, i) {

    // Puts the decoded animation on the row's view and moves it to frame 0, with the second
    // argument set to true so that playback runs from there.
    class SvgaVideoCallback constructor(private val view: SVGAImageView) : SVGAParser.ParseCallback {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setVideoItem(videoItem)
            view.stepToFrame(0, true)
        }

        override fun onError() {

        }
    }

    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: RoomListDataBean,
        i: Int
    ) {
        (holder.getView(R.id.itemHeadView) as HeadViewLayer).let {
            // A null or empty avatar URL falls back to a default drawable chosen by sex. Both
            // branches pass avatarStrokeIconUrl for the frame.
            if (data.avatarUrl.isNullOrEmpty()) {
                it.setHeadUrl(DefaultAvatar.getAvatarRes(data.sex),
                    data.avatarStrokeIconUrl)
            } else {
                it.setHeadUrl(data.avatarUrl
                    + "?x-oss-process=image/resize,m_lfit,h_200,w_200",
                    data.avatarStrokeIconUrl)
            }
        }
        holder.setText(R.id.tvNickName, data.nickName)
        val tvInterestView = holder.getView(R.id.tvInterest) as TextView
        val verticalPadding = ScreenUtils.dpToPx(1F).toInt()
        val horizontalPadding = ScreenUtils.dpToPx(7F).toInt()
        // Both branches set text, color, background, size and padding, so a recycled row never
        // keeps the pill style of an earlier row. For example, a relationship row gets 7 dp side
        // padding and 1 dp vertical padding with 10 dp text, while the fallback gets zero padding
        // with 12 dp text.
        if (data.relationship.isNotEmpty()){
            tvInterestView.text = data.relationship
            tvInterestView.setBackgroundResource(R.drawable.shape_solid_c74dfa_round_9)
            tvInterestView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tvInterestView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            tvInterestView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }else{
            tvInterestView.text = "你可能感兴趣的人"
            tvInterestView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
            tvInterestView.setBackgroundResource(0)
            tvInterestView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            tvInterestView.setPadding(0, 0, 0, 0)
        }

        val tvRoomType = holder.getView(R.id.tvRoomType) as TextView
        val ivAnimator = holder.getView(R.id.ivAnimator) as SVGAImageView
        // Any roomType not listed maps to an empty label, which hides the view below.
        val roomType = when (data.roomType) {
            "SEVENFRIEND" -> "多人交友中"
            "SEVENANGEL" -> "多人相亲中"
            "HALL" -> "视频相亲中"
            "SING" -> "k歌中"
            "TRAIN" -> "培训房"
            "EXCLUSIVE" -> "专属相亲中"
            "GLODSEVENANGEL" -> "黄金天使中"
            "NINESING" -> "9人k歌中"
            "NINEANGEL" -> "9人天使中"
            else -> ""
        }
        tvRoomType.text = roomType
        if (roomType.isEmpty()) {
            tvRoomType.gone()
        } else {
            tvRoomType.visible()
        }
        // The decode is requested on every bind, whatever livingStatus is. The view is shown only
        // for rows whose livingStatus is LIVING.
        svgaParser.decodeFromAssets("live_red.svga", SvgaVideoCallback(ivAnimator))
        if (data.livingStatus == "LIVING") {
            ivAnimator.visible()
        } else {
            ivAnimator.gone()
        }
    }

}
