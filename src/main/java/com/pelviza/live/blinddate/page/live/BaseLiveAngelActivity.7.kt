package com.pelviza.live.blinddate.page.live

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveAngelBinding
import com.pelviza.live.blinddate.entity.im.LuckRoseBean
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.page.live.relation.LoverInfoActivity
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.GoodUserIdView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.LevelView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CacheSp
import unnamed.DefaultAvatar
import unnamed.ImageLoader2
import unnamed.LiveRoomCallback
import unnamed.SeatManager
import unnamed.SeatUserCache
import unnamed.SlideQuickBean
import unnamed.UserSession
import unnamed.ViewExtensions
import unnamed.yl1

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {

    open lateinit var pendingUid: String
    open var giftRankItems = ArrayList<GiftRankItem>()
    lateinit var mBinding: ActivityBaseLiveAngelBinding
    open lateinit var giftRankAdapter: GiftRankBefore5Adapter
    open var isAnchor: Boolean = false
    open var atTarget: String = ""
    open var crownStatus: String = "0"
    open val pagHelper: PagHelper = PagHelper(this)
    open val extraParams: HashMap<String, String> = HashMap()

    fun showUserInfoDialog(shortUserInfo: ShortUserInfo) {
        // An empty auction relation is shown as the placeholder string instead of a blank field.
        val empty = shortUserInfo.auctionRelation.ifEmpty { getString(R.string.text_empty_positon) }
        val builder = AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_live_room_user_info)

        builder.setOnClickListener(R.id.ivReport) { v, dialog ->
            dialog.dismiss()
            ReportActivity.LAUNCHER.start(this, shortUserInfo.userId)
        }

        builder.setOnClickListener(R.id.guardContainer) { v, dialog ->
            dialog.dismiss()
            GuardListActivity.start(this, shortUserInfo.userId)
        }

        builder.setOnClickListener(R.id.loverContainer) { v, dialog ->
            LoverInfoActivity.start(this, shortUserInfo.userId)
            dialog.dismiss()
        }

        builder.setOnClickListener(R.id.auctionContainer) { v, dialog ->
            UserAuctionRelationActivity.start(this, shortUserInfo.userId)
            dialog.dismiss()
        }

        builder.setOnClickListener(R.id.tvEit, EitClickListener(
            shortUserInfo,
            this
        ))

        builder.setOnClickListener(R.id.tvSendGift) { v, dialog ->
            showGiftPanel(shortUserInfo)
            dialog.dismiss()
        }

        builder.setOnClickListener(R.id.ivDialogBlack, BlackClickListener(shortUserInfo, this))

        builder.setText(R.id.tvUserName, shortUserInfo.nickName)
        builder.setText(R.id.tvAuctionName, empty)

        builder.setCancelable(true)
        builder.fullWidth()

        val dialogUserInfo = builder.create()

        val tvDeclare = dialogUserInfo.getView<TextView>(R.id.tvDeclare)
        val tvSend = dialogUserInfo.getView<TextView>(R.id.tvSend)
        val tvLoverName = dialogUserInfo.getView<TextView>(R.id.tvLoverName)
        val tvGuardName = dialogUserInfo.getView<TextView>(R.id.tvGuardName)
        val ivReport = dialogUserInfo.getView<View>(R.id.ivReport)
        val ivDialogBlack = dialogUserInfo.getView<View>(R.id.ivDialogBlack)
        val tvEit = dialogUserInfo.getView<TextView>(R.id.tvEit)
        val line1 = dialogUserInfo.getView<View>(R.id.line1)
        val line2 = dialogUserInfo.getView<View>(R.id.line2)
        val tvSendDialog = dialogUserInfo.getView<TextView>(R.id.tvSend)
        val ivLabel = dialogUserInfo.getView<ImageView>(R.id.ivLabel)
        val headLayerView = dialogUserInfo.getView<HeadViewLayer>(R.id.headViewLayer)
        val containerGoodUserId = dialogUserInfo.getView<GoodUserIdView>(R.id.containerGoodUserId)
        val levelView = dialogUserInfo.getView<LevelView>(R.id.levelView)
        val sexAgeView = dialogUserInfo.getView<SexAgeView>(R.id.sexAgeView)
        val cityView = dialogUserInfo.getView<CityView>(R.id.cityView)
        sexAgeView.setSexAge(shortUserInfo.sex, shortUserInfo.age)
        cityView.setCity(shortUserInfo.city)
        levelView.setUserLevel(shortUserInfo.levelUrl)
        if (shortUserInfo.signature.isNullOrEmpty()) {
            tvDeclare.text = "暂无签名!"
        } else {
            tvDeclare.text = shortUserInfo.signature
        }

        if (shortUserInfo.userLabelUrl.isNotEmpty()) {
            ImageLoader2.with(this).k(shortUserInfo.userLabelUrl).C0(ivLabel)
            ViewExtensions.visible(ivLabel)
        } else {
            // The drawable is cleared as well as the view being hidden, so no earlier label image
            // stays attached.
            ivLabel.setImageResource(0)
            ViewExtensions.gone(ivLabel)
        }

        // Only the exact string "1" counts as a friend. Any other value offers the
        // gift-to-befriend action.
        if (shortUserInfo.isFriend== "1") {
            tvSend.text = "发消息"
        } else {
            tvSend.text = "送礼物加好友"
        }

        if (shortUserInfo.loverNickName.isNotEmpty()) {
            tvLoverName.text = shortUserInfo.loverNickName
        } else {
            tvLoverName.text = "虚位以待"
        }

        if (shortUserInfo.guardianNickName.isNotEmpty()) {
            tvGuardName.text = shortUserInfo.guardianNickName
        } else {
            tvGuardName.text = "虚位以待"
        }

        tvSend.setOnClickListener {
            onUserInfoDialogAction(
                shortUserInfo,
                this,
                dialogUserInfo,
                it
            )
        }

        if (shortUserInfo.avatarUrl.isNotEmpty()) {
            // The OSS process query makes the server scale the avatar to fit within 400×400 while
            // keeping its aspect ratio.
            headLayerView.setAvatarUrl(
                shortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_400,w_400",
                shortUserInfo.avatarStrokeUrl
            );
        } else {
            // With no avatar URL, a default picture is picked by sex, and the stroke URL is still
            // applied.
            headLayerView.setAvatarRes(DefaultAvatar.forSex(shortUserInfo.sex), shortUserInfo.avatarStrokeUrl);
        }
        // The id view is always filled, then shown only when goodUserId is non-empty.
        containerGoodUserId.setupDataBigSize(shortUserInfo.goodUserId)
        if (shortUserInfo.goodUserId.isNotEmpty()) {
            ViewExtensions.visible(containerGoodUserId)
        } else {
            ViewExtensions.gone(containerGoodUserId)
        }

        headLayerView.setOnClickListener {
            onHeadLayerUserClick(
                headLayerView,
                this,
                shortUserInfo,
                dialogUserInfo,
                it
            )
        }

        // In the viewer's own profile there are no report, block, @ or send actions, and the
        // divider lines are hidden with them.
        if (shortUserInfo.userId == UserSession.userId()) {
            ViewExtensions.gone(ivReport)
            ViewExtensions.gone(ivDialogBlack)
            ViewExtensions.gone(tvEit)
            ViewExtensions.gone(line1)
            ViewExtensions.gone(line2)
            ViewExtensions.gone(tvSendDialog)
        } else {
            ViewExtensions.visible(ivReport)
            ViewExtensions.visible(ivDialogBlack)
            ViewExtensions.visible(tvEit)
            ViewExtensions.visible(line1)
            ViewExtensions.visible(line2)
            ViewExtensions.visible(tvSendDialog)
        }
        // Every visibility and text change is made before show(), so the dialog appears in its
        // final state.
        dialogUserInfo.show()
    }

    override fun onLuckRoseMessage(luckRoseBean: LuckRoseBean) {
        // Luck-rose messages with empty marquee text are dropped and never reach the slide view.
        if (luckRoseBean.marqueeMessage.isNotEmpty()) {
            mBinding.slideQuickView.addMessage(
                SlideQuickBean(
                    luckRoseBean.marqueeMessage,
                    luckRoseBean.windScreenBgImageUrl,
                    luckRoseBean.buttonText,
                    luckRoseBean.buttonTextColor,
                    luckRoseBean.windScreenType
                )
            )
        }
    }

    override fun initViews() {
        super.initViews()
        setLiveBannerViewPager(findViewById(R.id.sevenBannerViewPager))
        setBannerIndicatorView(findViewById(R.id.indicatorView))
        setBottomBannerViewPager(findViewById(R.id.bottomBanner))
        // The gold-room layout can be absent, in which case no background is set.
        getGoldRoomLayout()?.setBackgroundResource(R.drawable.gold_room_bg)
        initBanners()
    }

    override fun showGiftRank(seatShortUserInfo: ShortUserInfo) {
        LiveGiftRankActivity.start(this, seatShortUserInfo.userId, seatShortUserInfo.nickName, getRoomName())
    }

    override fun initImmersionBar(immersionBar: yl1): yl1 {
        immersionBar.g0()
        immersionBar.e0(false, 0.2f)
        immersionBar.K(R.color.transparent)
        return immersionBar
    }


    fun stayInRoomAfterStopLive(
        stopLiveUid: String,
        stopPosition: String,
        isReplay: Boolean,
    ) {
        // Only a stop event for the local user is handled here. A stop by anyone else returns
        // without touching local state.
        if (stopLiveUid != UserSession.userId()) {
            return
        }

        // The room owner never takes this path, so an owner stopping keeps the seat cache, the RTC
        // state and the seat manager.
        if (stopLiveUid != getOwnerIdValue()) {
            // toInt() throws NumberFormatException for a non-numeric uid. It is caught so that the
            // rest of the cleanup still runs.
            try {
                SeatUserCache.removeUser(stopLiveUid.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            removeUser(stopLiveUid)

            SeatUserCache.clearLocalUser()

            stopLiveState()

            SeatManager.getInstance().clear()
            getNetLossDialog()?.dismiss()

            mBinding.tvApplyEnter.text = "免费相亲"
            mBinding.sevenView.onStopLive(
                stopLiveUid,
                getOwnerIdValue(),
                getRoomUsers()
            )
            // With free-apply type "2" the button label stays fixed and the description is hidden.
            // Otherwise the cached free-apply count (default "0") drives the button.
            if (UserSession.configStore.freeApplyType() == "2") {
                mBinding.tvApplyEnter.text = "免费相亲"
                ViewExtensions.gone(mBinding.tvApplyDes)
            } else {
                setHasFreeTimes(CacheSp.get("key_user_free_apply_bind_count", "0"))
                updateApplyButton(getHasFreeTimes())
            }
            // An empty position or "-1" means there is no seat to move to.
            if (stopPosition.isNotEmpty() && stopPosition != "-1") {
                changeSeatPosition(stopPosition)
            }
            // On replay the seat cache is reset first, and the RTC channel is rejoined 200 ms
            // later on the activity scope.
            if (isReplay) {
                SeatUserCache.reset()
                activityScope().launch {
                    delay(200L)
                    rejoinRtcChannel()
                }
            }

            // pendingUid must be assigned before this point, or reading it throws. PK status is
            // re-requested 700 ms later, after the 200 ms rejoin has been scheduled.
            if (pendingUid.isNotEmpty() || getLiveRoomPkType().isNotEmpty()) {

                activityScope().launch {
                    delay(700L)
                    requestPkStatus()
                }
            }
        }

    }

    override fun onSeatClick(seatShortUserInfo: ShortUserInfo) {
        // Tapping one's own seat opens the profile. Tapping any other seat marks that user as
        // selected and goes straight to the gift panel.
        if (seatShortUserInfo.userId == UserSession.userId()) {
            showUserInfoDialog(seatShortUserInfo)
        } else {
            seatShortUserInfo.isSelected = true
            showGiftPanel(seatShortUserInfo)
        }
    }

    override fun onChatMessage2(textBean: LiveChatBean) {
        mBinding.liveChatView.addMessage(textBean)
    }

}
