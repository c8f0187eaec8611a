/*
 * Binds a mixed list of live-room entries to a RecyclerView. An entry with messageType 1 becomes
 * an auto-playing banner carousel, and every other entry becomes a room card. The item-type
 * callback given to the base adapter picks a layout for each entry, and convert repeats the same
 * decision to choose between bindSquareRoom and bindListRoom. The two decisions must stay in step,
 * or a binder will look up view ids that the inflated layout lacks. A banner tap goes through
 * onBannerClicked, which logs an analytics event and then opens a web page or an in-app screen.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.banner.BannerView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import unnamed.AppBannerAdapter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.DefaultAvatar
import com.bumptech.glide.Glide
import unnamed.MultiItemTypeSupport
import unnamed.ResourceFormatter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.TimeUtils
import unnamed.UserSession
import unnamed.gone
import unnamed.visible

class BlindListAdapter(context: Context, list: MutableList<RoomListDataBean>) :
    RecyclerViewCommonAdapter<RoomListDataBean>(context,
        list,
        object : MultiItemTypeSupport<RoomListDataBean> {
            /**
             * messageType 1 wins over roomListType. Under BLINDDATE, the seven listed roomType
             * values get the square grid layout and any other value gets the list layout.
             * MAKEFRIEND always gets the square layout, and EXCLUSIVE or an unknown roomListType
             * gets the list layout. For example, roomListType BLINDDATE with roomType HALL yields
             * item_blind_list.
             */
            override fun getLayoutId(item: RoomListDataBean): Int {
                return if (item.messageType == 1) {
                    R.layout.layout_app_banner_view
                } else {
                    when (item.roomListType) {
                        "BLINDDATE" -> {
                            // 7人、9人房间使用方格布局
                            return if (item.roomType == "SEVENANGEL" ||
                                item.roomType == "TRAIN" ||
                                item.roomType == "SEVENFRIEND" ||
                                item.roomType == "SING" ||
                                item.roomType == "GLODSEVENANGEL" ||
                                item.roomType == "NINESING" ||
                                item.roomType == "NINEANGEL"
                            ) {
                                R.layout.item_blind_list_seven_square
                            } else {
                                R.layout.item_blind_list
                            }
                        }
                        "EXCLUSIVE" -> {
                            R.layout.item_blind_list
                        }
                        "MAKEFRIEND" -> {
                            R.layout.item_blind_list_seven_square
                        }
                        else -> R.layout.item_blind_list
                    }
                }
            }
        }) {

    // Sends each position to the binder that matches the layout getLayoutId chose for it. The
    // roomType list checked here must be the same as the one in getLayoutId.
    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: RoomListDataBean,
        i: Int
    ) {
        if (data.messageType == 1) {
            val bannerView = holder.getView(R.id.bannerView) as BannerView
            val bannerList = data.bannerList
            // A new AppBannerAdapter is built on every bind, so a recycled banner holder is reset
            // to the current entry's bannerList.
            bannerView.setAdapter(AppBannerAdapter(mContext, bannerList))
            bannerView.startPlay()
            // The listener captures this entry's bannerList, so the clicked position indexes the
            // same list that the banner adapter shows.
            bannerView.setOnBannerPagerClickListener { position -> onBannerClicked(bannerList, position)
            }
        } else {
            when (data.roomListType) {
                "BLINDDATE" -> {
                    if (data.roomType == "SEVENANGEL" ||
                        data.roomType == "TRAIN" ||
                        data.roomType == "SEVENFRIEND" ||
                        data.roomType == "SING" ||
                        data.roomType == "GLODSEVENANGEL" ||
                        data.roomType == "NINESING" ||
                        data.roomType == "NINEANGEL"
                    ) {
                        bindSquareRoom(holder, data, i)
                    } else {
                        bindListRoom(holder, data, i)
                    }
                }
                "EXCLUSIVE" -> {
                    bindListRoom(holder, data, i)
                }
                "MAKEFRIEND" -> {
                    bindSquareRoom(holder, data, i)
                }
                else -> bindListRoom(holder, data, i)
            }
        }
    }

    companion object {

        /**
         * Declared as an extension on BlindListAdapter inside the companion so it can reach
         * mContext. It is private, and only the banner listener in convert calls it.
         */
        private fun BlindListAdapter.onBannerClicked(
            bannerList: List<AppBannerItem>,
            position: Int
        ) {
            // The event is sent before the banner type is checked, so it is logged for every
            // click, including clicks that open nothing.
            MobclickAgent.onEventObject(
                this.mContext, "event_clickBlindBanner",
                HashMap<String, Any>().apply {
                    put("fjTime", TimeUtils.getFjStaticTime())
                })
            val item = bannerList[position]
            // Type 1 opens hrefUrl in WebViewActivity with the user token appended as a query
            // parameter. Type 2 treats hrefUrl as a page key, and only inviteSharePage and
            // rechargePage start an activity. Any other type or key does nothing beyond the logged
            // event.
            when (item.type) {
                1 -> {
                    WebViewActivity.startWithUrl(
                        this.mContext,
                        item.hrefUrl + "?userToken=${UserSession.getUserToken()}",
                        item.title
                    )
                }
                2 -> {
                    if (item.hrefUrl == "inviteSharePage") {
                        this.mContext.startActivity(
                            Intent(
                                this.mContext,
                                InviteFriendsActivity::class.java
                            )
                        )
                    } else if (item.hrefUrl == "rechargePage") {
                        this.mContext.startActivity(Intent(this.mContext, RechargeActivity::class.java))
                    }
                }
            }
        }

    }

    // Fills the square grid card. Every view it touches is set in all branches, whether visible or
    // gone, image or cleared, because holders are recycled and state left by an earlier room type
    // would otherwise show through.
    fun bindSquareRoom(
        holder: RecyclerViewCommonViewHolder, bean: RoomListDataBean, i: Int
    ) {
        // Despite its name, this is a plain ImageView. Its background is the card frame chosen by
        // roomType below, with a fallback shape for any other type, for example MAKEFRIEND entries
        // with other room types.
        val svgaImageView = holder.getView(R.id.iv_avatar_female_guest) as ImageView
        val ivRoomTag = holder.getView(R.id.ivRoomTag) as ImageView
        if (bean.roomType == "SEVENFRIEND") {       //7人交友
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_9f72ff_ff7cb2_round_10)
        } else if (bean.roomType == "SEVENANGEL") { //7人天使
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_oppo_135_ffcf74_ff6e8f_round_10)
        } else if (bean.roomType == "GLODSEVENANGEL") {//黄金天使
            svgaImageView.setBackgroundResource(R.drawable.gold_angel_square_bg)
        } else if (bean.roomType == "SING") {//7人k歌房
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_7bbfff_538aef_round_10)
        } else if (bean.roomType == "TRAIN") {//7人培训房
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_7bfaff_6c99ff_round_10)
        } else if (bean.roomType == "NINEANGEL") {//9人天使房
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_oppo_135_ffe071_ff4a75_round_10)
        } else if (bean.roomType == "NINESING") {//9人k歌房
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_oppo_135_6ce5ff_377bff_round_10)
        } else {
            svgaImageView.setBackgroundResource(R.drawable.shape_gradient_ffe1e1_ebd5ff_round_10)
        }
        // watcherNum is written into the label even when it will be hidden. The container below is
        // shown only when the value is non-empty and not "0".
        holder.setText(R.id.tvWatchNum, ResourceFormatter.format("%s人", bean.watcherNum))
        holder.setText(
                R.id.tvNickName,
                bean.nickName
            )
        holder.getView<android.view.View>(R.id.tvOwnerNick).run {
            val tvOwnerNick = this as TextView
            tvOwnerNick.text =
                formatOwnerNick(bean.sex, bean.ownerNickName)
        }
        val containerWatchNumView = holder.getView<android.view.View>(R.id.containerWatchNum)
        val tvRoomTypeView = holder.getView(R.id.tvRoomType) as TextView
        val ivNineRoomTypeView = holder.getView(R.id.ivNineRoomType) as ImageView
        // The two nine-person types show an image badge and hide the text label. The five
        // seven-person types show a text label instead, and any other roomType hides both.
        if (bean.roomType == "NINEANGEL" || bean.roomType == "NINESING") {//9人房间
            ivNineRoomTypeView.visible()
            tvRoomTypeView.gone()
            if (bean.roomType == "NINEANGEL") {
                ivNineRoomTypeView.setImageResource(R.drawable.ic_nine_angel_float_type)
            } else if (bean.roomType == "NINESING") {
                ivNineRoomTypeView.setImageResource(R.drawable.ic_nine_sing_float_type)
            }
        } else {
            ivNineRoomTypeView.gone()
            tvRoomTypeView.visible()
            if (bean.roomType == "TRAIN") { //7人培训房
                tvRoomTypeView.text = "7人培训"
            } else if (bean.roomType == "SEVENANGEL") {//7人天使
                tvRoomTypeView.text = "7人天使"
            } else if (bean.roomType == "SING") {      //7人K歌
                tvRoomTypeView.text = "7人k歌"
            } else if (bean.roomType == "SEVENFRIEND") {//7人交友
                tvRoomTypeView.text = "7人交友"
            } else if (bean.roomType == "GLODSEVENANGEL") { //黄金天使
                tvRoomTypeView.text = "黄金天使"
            } else {
                // The label is hidden again here because it was made visible just above.
                tvRoomTypeView.gone()
            }
        }
        if (bean.watcherNum.isNullOrEmpty() || bean.watcherNum == "0") {
            containerWatchNumView.gone()
        } else {
            containerWatchNumView.visible()
        }
        val ownerHeadView = holder.getView(R.id.ownerHeadView) as HeadView
        val femaleGuestImage = holder.getView(R.id.ivAvatar) as ImageView
        // Each known roomType has one edge badge drawable. For any other type, the view is hidden
        // and its image is cleared with resource 0, so no recycled badge remains.
        val ivRoomEdgeTypeView = holder.getView(R.id.ivRoomEdgeType) as ImageView
        if (bean.roomType == "SEVENANGEL") {//7人天使房间
            ivRoomEdgeTypeView.setImageResource(R.drawable.ic_seven_angel_float)
            ivRoomEdgeTypeView.visible()
        } else if (bean.roomType == "SEVENFRIEND") {//7人交友房间
            ivRoomEdgeTypeView.setImageResource(R.drawable.ic_seven_friends_float)
            ivRoomEdgeTypeView.visible()
        } else if (bean.roomType == "TRAIN") {//7人培训房间
            ivRoomEdgeTypeView.setImageResource(R.drawable.ic_seven_train_float)
            ivRoomEdgeTypeView.visible()
        } else if (bean.roomType == "SING") {//7人K歌房间
            ivRoomEdgeTypeView.setImageResource(R.drawable.ic_seven_sing_float)
            ivRoomEdgeTypeView.visible()
        } else if (bean.roomType == "NINESING") {//9人k歌房间
            ivRoomEdgeTypeView.setImageResource(R.drawable.ic_nine_sing_float)
            ivRoomEdgeTypeView.visible()
        } else if (bean.roomType == "NINEANGEL") {//9人天使房
            ivRoomEdgeTypeView.setImageResource(R.drawable.ic_nine_angel_float)
            ivRoomEdgeTypeView.visible()
        } else {
            ivRoomEdgeTypeView.gone()
            ivRoomEdgeTypeView.setImageResource(0)
        }
        // avatarUrl is loaded as is, with no size suffix, and is cropped with 12-pixel rounded
        // corners.
        Glide.with(mContext)
            .load(bean.avatarUrl)
            .transform(CenterCrop(), RoundedCorners(12))
            .dontAnimate()
            .into(femaleGuestImage)
        // A non-empty owner URL gets a suffix requesting a 100 by 100 fitted image. An empty one
        // falls back to a default drawable chosen by sex.
        if (bean.ownerAvatarUrl.isNotEmpty()) {
            ownerHeadView.setHeadUrl(
                bean.ownerAvatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100"
            )
        } else {
            ownerHeadView.setHeadUrl(DefaultAvatar.getAvatarRes(bean.sex))
        }
        // Six fixed slots show the first six onlineMember URLs. Extra members are not shown.
        val headViews = (arrayListOf(
            holder.getView(R.id.head1) as HeadView,
            holder.getView(R.id.head2) as HeadView,
            holder.getView(R.id.head3) as HeadView,
            holder.getView(R.id.head4) as HeadView,
            holder.getView(R.id.head5) as HeadView,
            holder.getView(R.id.head6) as HeadView,
        ))
        for (index in headViews.indices) {
            val smallHeadView = headViews[index]
            // For example, with 4 online members, head1 to head4 show members 0 to 3, while head5
            // and head6 are hidden and reset to resource 0.
            if (index < bean.onlineMember.size) {
                val userUrl = bean.onlineMember[index]
                smallHeadView.visible()
                smallHeadView.setHeadUrl(userUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
            } else {
                smallHeadView.gone()
                smallHeadView.setHeadUrl(0)
            }
        }
    }

    // Prefixes the owner's nickname with a title unless it already starts with one of the two
    // titles. Sex "2" gets the first title, and any other value, including an empty string, gets
    // the second.
    fun formatOwnerNick(sex: String, ownerNickName: String): String {
        return if (ownerNickName.startsWith("红娘", ignoreCase = true) || ownerNickName.startsWith("月老", ignoreCase = true)) {
            ownerNickName
        } else {
            if (sex == "2") {
                "红娘" + ownerNickName
            } else {
                "月老" + ownerNickName
            }
        }
    }

    // Fills the list-style card used for EXCLUSIVE entries, non-grid BLINDDATE entries and unknown
    // roomListType entries. Like bindSquareRoom, it sets or hides its views on each bind because
    // holders are recycled.
    fun bindListRoom(
        holder: RecyclerViewCommonViewHolder, bean: RoomListDataBean, i: Int
    ) {
        val femaleGuestImage = holder.getView(R.id.iv_avatar_female_guest) as ImageView
        val cityText = holder.getView(R.id.tvCity) as TextView
        val ownerHeadView = holder.getView(R.id.ownerHeadView) as HeadView
        holder.getView<android.view.View>(R.id.tvOwnerNick).run {
            val tvOwnerNick = this as TextView
            tvOwnerNick.text =
                formatOwnerNick(bean.sex, bean.ownerNickName)
        }
        // With no avatar URL, the cover falls back to a bundled male image when sex is "1" and to
        // the female image otherwise. A present URL is loaded with an 800 by 800 resize suffix and
        // cached with DiskCacheStrategy.ALL.
        if (bean.avatarUrl.isNullOrEmpty()) {
            val defaultImageRes: Int =
                if (bean.sex == "1") R.drawable.cover_blind_list_male else R.drawable.cover_female
            Glide.with(mContext).load(defaultImageRes)
                .transform(CenterCrop(), RoundedCorners(10)).into(femaleGuestImage)
        } else {
            Glide.with(mContext).load(
                bean.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_800,w_800"
            )
                .transform(CenterCrop(), RoundedCorners(10)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(femaleGuestImage)
        }
        holder.setText(R.id.tvNickName, bean.nickName)
        holder.setText(R.id.tvAge, ResourceFormatter.format("%s岁", bean.age))
        if (bean.ownerAvatarUrl.isNotEmpty()) {
            ownerHeadView.setHeadUrl(
                bean.ownerAvatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100"
            )
        } else {
            ownerHeadView.setHeadUrl(DefaultAvatar.getAvatarRes(bean.sex))
        }
        // 城市名超过4个字时截断显示
        cityText.text = if (bean.city.length > 4) {
            // substring(0..3) takes indices 0 to 3. A six-character city therefore shows its first
            // four characters plus "...", while a four-character city is shown whole.
            bean.city.substring(0..3) + "..."
        } else {
            bean.city
        }
        val ivRoomTypeView = holder.getView(R.id.ivRoomType) as ImageView
        // The tag is chosen from roomType, not roomListType. Only EXCLUSIVE and HALL have a tag
        // image, and every other value hides the view.
        if (bean.roomType == "EXCLUSIVE") {
            ivRoomTypeView.setImageResource(R.drawable.tag_exclusive_living)
            ivRoomTypeView.visible()
        } else if (bean.roomType == "HALL") {
            ivRoomTypeView.setImageResource(R.drawable.tag_hall_living)
            ivRoomTypeView.visible()
        } else {
            ivRoomTypeView.gone()
        }
        val ivAnimator = holder.getView(R.id.ivAnimator) as ImageView
        // The live indicator is shown only when livingStatus is exactly LIVING. In the other
        // branch the view is hidden, but its last image is left in place.
        if (bean.livingStatus == "LIVING") {
            ivAnimator.visible()
            Glide.with(mContext).load(R.drawable.living_white)
                .dontAnimate().into(ivAnimator)
        } else {
            ivAnimator.gone()
        }
    }

}
