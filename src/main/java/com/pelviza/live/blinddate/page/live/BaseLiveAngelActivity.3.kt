package com.pelviza.live.blinddate.page.live

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveAngelBinding
import com.pelviza.live.blinddate.entity.CrownSearchResultPacket
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.SeatMoreActionWrapper
import com.pelviza.live.blinddate.entity.SendGiftPacket
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.SevenLiveIncomeBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.dialog.pk.AuctionEventDialog
import com.pelviza.live.blinddate.page.dialog.pk.AuctionPKUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKMultiUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKSingleSenderListDialog
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.banner.BannerView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import java.util.ArrayList
import java.util.HashMap
import unnamed.AnimConfig
import unnamed.CrownBannerAdapter
import unnamed.Disposable
import unnamed.EffectManager
import unnamed.LiveRoomHelper
import unnamed.LiveRoomListener
import unnamed.LogHelper
import unnamed.PrefsHelper
import unnamed.StringFormatter.format
import unnamed.ToastHelper
import unnamed.UserStore
import unnamed.hide
import unnamed.onClick
import unnamed.openActivity
import unnamed.show

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomListener {
    private var pkMultiUserListDialog: PKMultiUserListDataDialog? = null
    private var auctionPKUserListDataDialog: AuctionPKUserListDataDialog? = null

    private var lastRoomState = 0

    private var initDisposable: Disposable? = null

    private lateinit var binding: ActivityBaseLiveAngelBinding

    private var liveRoomHelper: LiveRoomHelper? = null

    protected var currentPosition = 0

    var atTarget = ""

    val extraParams = HashMap<String, String>()

    private val pagHelper = PagHelper(this)

    private var alertDialog: AlertDialog? = null

    var angelDialog: Disposable? = null

    private var pkSingleSenderListDialog: PKSingleSenderListDialog? = null

    // pkStatus value that starts the PK animation
    private val singleTypeCode: String
    private val pkStatusCode: String

    private var guestPkMembers: ArrayList<PKMemberItem>? = null

    private var hostPkMembers: ArrayList<PKMemberItem>? = null

    private var auctionPkMembers: ArrayList<PKMemberItem>? = null

    private var pkMemberListD: ArrayList<PKMemberItem>? = null

    var pkCountDownId: String? = null

    /**
     * Gift series messages use the same messageType -5 as single gifts but never set the
     * add-friend flag.
     */
    @CallSuper
    protected open fun handleGiftSeries(bean: LiveGiftSeriesBean) {
        getLiveViewModel().apply {
            val liveMessageBean = LiveMessageBean()
            liveMessageBean.addFriend = "0"
            liveMessageBean.toNickName = bean.toNickName
            liveMessageBean.toAvatarUrl = bean.toAvatarUrl
            liveMessageBean.toUserId = bean.toUserId
            liveMessageBean.giftId = bean.giftId
            liveMessageBean.giftName = bean.giftName
            liveMessageBean.giftPic = bean.giftPic
            liveMessageBean.messageType = -5
            liveMessageBean.giftPlayType = bean.giftType
            liveMessageBean.giftNum = bean.giftNum
            liveMessageBean.isPking = bean.isPking
            sendChatMessage(this@BaseLiveAngelActivity.getChatRoomId(), liveMessageBean)
            // Room data is refreshed on every series, so totals follow each gift.
            refreshRoomData(getRoomName())

            // Only a series sent during a PK ("1") needs the PK score fetched again.
            if ("1" == bean.isPking) {
                requestPkStatus()
            }
        }
    }

    @CallSuper
    protected open fun handleSendGiftPacket(packet: SendGiftPacket) {
        val giftBean = packet.giftBean
        getLiveViewModel().apply {
            refreshRoomData(getRoomName())
            // Only SPECIAL gifts raise event 6 for the sender; other play types just post the chat
            // message.
            if (giftBean.giftPlayType == "SPECIAL") {
                notifyGiftEvent(6, UserStore.getUserId(), getRoomName())
            }

            val receiverInfo = packet.receiverInfo
            //展示消息
            val liveMessageBean = LiveMessageBean()
            // The add-friend flag is "1" only for prices strictly above 20, so a gift priced
            // exactly 20 gives "0".
            if (giftBean.giftPrice > 20) {
                liveMessageBean.addFriend = "1"
            } else {
                liveMessageBean.addFriend = "0"
            }
            liveMessageBean.beGuardedNickName = UserStore.getNickName()
            liveMessageBean.toNickName = receiverInfo.nickName
            liveMessageBean.toAvatarUrl = receiverInfo.avatarUrl
            liveMessageBean.toUserId = receiverInfo.userId
            liveMessageBean.toSex = receiverInfo.sex
            liveMessageBean.toAge = receiverInfo.age
            liveMessageBean.giftId = giftBean.giftId
            liveMessageBean.giftName = giftBean.giftName
            liveMessageBean.giftEffects = giftBean.giftEffects
            liveMessageBean.giftEffectsPag = giftBean.giftEffectsPag
            liveMessageBean.propBundleUrl = giftBean.propBundleUrl
            liveMessageBean.giftPic = giftBean.giftPic
            liveMessageBean.messageType = -5
            liveMessageBean.giftPlayType = giftBean.giftPlayType
            liveMessageBean.isLove = giftBean.isLove
            liveMessageBean.giftNum = giftBean.giftNum
            liveMessageBean.blindGift = packet.blindGift
            liveMessageBean.giftPrice = giftBean.giftPrice.toString()
            liveMessageBean.isPking = packet.isPking
            liveMessageBean.musicUrl = giftBean.musicUrl

            sendChatMessage(this@BaseLiveAngelActivity.getChatRoomId(), liveMessageBean)


            // Gifts sent during a PK change the score, so the PK status is fetched again.
            if ("1" == packet.isPking) {
                requestPkStatus()
            }
        }
    }

    protected open fun handleGoldPKData(goldPKData: GoldPKData) {
        val pkType = goldPKData.pkType
        // Stored for every packet before branching, so types not matched below still update state.
        updateGoldPKData(goldPKData)
        when (pkType) {
            "SINGLE", "GROUP" -> {
                // Only this status plays the start animation; other SINGLE or GROUP statuses
                // change no view here.
                if (goldPKData.pkStatus == singleTypeCode) {
                    //pk开始
                    EffectManager.instance.loadEffect(
                        "https://image-cdn.example/appImage/pkkaishidonghuav2.pag",
                        object : EffectManager.Callback {
                            override fun onEffectReady(giftLocalEffect: String, data: Any?) {
                                pagHelper.playUrlPag(
                                    mBinding.pagRankContainer,
                                    this@BaseLiveAngelActivity,
                                    giftLocalEffect,
                                    1
                                )
                            }
                        })

                }
            }
            "AUCTION" -> {
                AuctionEventDialog.newInstance(goldPKData)
                    .show(
                        supportFragmentManager,
                        AuctionEventDialog::class.simpleName + System.currentTimeMillis()
                    )
            }
        }
    }

    protected open fun handleRedPackResult(result: LiveRedPackResult) {

        // The float shows only with a non-empty id and status "0" or "1"; an empty id or any other
        // status hides it.
        if(result.redPackId.isNotEmpty() && (result.status == "0" || result.status == "1" ))
        {
            mBinding.redFloat.floatRootView.show()
            mBinding.redFloat.floatRootView.bindData(result, getRoomName())
        }else{
            mBinding.redFloat.floatRootView.hide()
        }
    }

    protected open fun handleAcceptGroupSuccess(success: Boolean) {
        if (success) {
            ToastHelper.show(getString(R.string.enter_group_success))
            setGroupMember("1")
            mBinding.liveChatView.refresh()
        }
    }

    protected open fun handleOpenRecharge(result: Boolean) {
        openActivity(LiveRechargeActivity::class.java)
    }

    @CallSuper
    protected open fun handleRoseBalance(balance: RoseBalance) {
        // A null or empty count is stored as "0", so prefs and the apply button never get an empty
        // value.
        val hasFreeTimes = if (balance.hasFreeTimes.isNullOrEmpty()) {
            "0"
        } else {
            balance.hasFreeTimes
        }
        // The count is set before updateApplyButton reads it back through getFreeApplyTime().
        setHasFreeTimes(hasFreeTimes)
        PrefsHelper.put("key_user_free_apply_bind_count", hasFreeTimes)
        updateApplyButton(getFreeApplyTime())
    }

    protected open fun onHeadLayerUserClick(
        headLayerView: HeadViewLayer,
        shortUserInfo: ShortUserInfo,
        dialogUserInfo: AlertDialog,
        view: View
    ) {
        headLayerView.openUserPage(this, shortUserInfo.userId)
        dialogUserInfo.dismiss()
    }

    protected open fun handleLoadDisposable(initDisposable: Disposable) {
        // Kept in a field and also added to getDisposables(), so the shared set can dispose it
        // with the rest.
        this.initDisposable = initDisposable
        getDisposables().add(initDisposable)
    }

    protected open fun handleError(e: Throwable) {
        LogHelper.error(getLogTag(), e)
        // After any error the PK status is requested again, so the PK view can recover from a
        // failed update.
        requestPkStatus()
    }

    protected open fun handleSeatMoreAction(wrapper: SeatMoreActionWrapper) {
        // Action "2" moves the seat, and only the room owner may do it; other users and actions
        // are ignored.
        if (wrapper.action == "2") {
            if (getOwnerIdValue() == UserStore.getUserId()) {
                changeSeatPosition(wrapper.seatPosition)
            }
        }
    }

    protected open fun handleCrownSearchResult(packet: CrownSearchResultPacket) {
        val crownList = packet.crownList
        // A null or empty list only shows a toast; neither the dialog nor any effect is started.
        if (crownList.isNullOrEmpty()) {
            ToastHelper.show(getString(R.string.text_query_none_crown_data))
            return
        }

        if (packet.type == 0) {
            val builder = AlertDialog.Builder(this)
            builder.setContentView(R.layout.dialog_crown_detail)
            // Not cancelable, so only the close and cancel buttons dismiss the dialog; confirm
            // leaves it open.
            builder.setCancelable(false)
            val title = format(getString(R.string.text_live_angel_title_crown_info), crownList.size)
            builder.setText(R.id.tvAngleTotal, title)
            builder.setOnClickListener(R.id.ivClose) { _, dialog -> dialog.dismiss() }
            builder.setOnClickListener(R.id.tvCancel) { _, dialog -> dialog.dismiss() }
            builder.setOnClickListener(R.id.ivConfirm) { v, dialog ->
                getLiveViewModel().confirmCrown(getRoomName())
            }
            // Each search replaces the stored dialog with a new one.
            alertDialog = builder.create()

            (alertDialog!!.getView(R.id.bannerView) as BannerView).apply {
                setAdapter(
                    CrownBannerAdapter(
                        this@BaseLiveAngelActivity,
                        crownList,
                        "CROWN_TYPE_ANGEL"
                    )
                )
                // Rolling is off, so the crown pages move only when the user swipes.
                setEnableRoll(false)
            }

            alertDialog!!.show()
        } else {
            getLiveViewModel().refreshRoomData(getRoomName())
            crownList.indices.forEach {
                val item = crownList[it]
                // Items without guardEffectType are skipped; each other item queues its own
                // effect.
                if (item.guardEffectType.isNotEmpty()) {
                    val path =
                        EffectManager.instance.getEffectPath(item.guardEffectType)
                    EffectManager.instance.loadEffect(
                        path,
                        object : EffectManager.Callback {
                            override fun onEffectReady(giftLocalEffect: String, data: Any?) {
                                // The CrownItem handed back with the effect wins, and the captured
                                // item is the fallback.
                                val result = if (data != null && data is CrownItem) {
                                    data
                                } else {
                                    item
                                }
                                val map = mutableMapOf<String, String>()
                                if (item.guardAvatarUrl.isNotEmpty()) {
                                    // Appends the OSS image processing query for a round PNG, e.g.
                                    // "a.jpg" becomes
                                    // "a.jpg?x-oss-process=image/circle,r_360/format,png".
                                    map["YUAN01"] =
                                        "${result.guardAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                                }
                                if (item.angelAvatarUrl.isNotEmpty()) {
                                    map["YUAN02"] =
                                        "${result.angelAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                                }

                                AnimConfig(
                                    type = 2,
                                    path = giftLocalEffect,
                                    replaceMap = map
                                ).let {
                                    mBinding.animView.apply {
                                        // An empty end listener replaces any earlier one before
                                        // the config is queued.
                                        setOnEndListener { }
                                        addConfig(it)
                                    }
                                }
                            }
                        },
                        item
                    )
                }
            }
        }
    }

    protected open fun handleSevenLiveIncome(bean: SevenLiveIncomeBean) {
        // Only the owner sees the income summary; any other user leaves the room at once.
        if (getOwnerIdValue() == UserStore.getUserId()) {
            try {
                // The stub can inflate only once, so a second call throws; the catch then leaves
                // the screen unchanged.
                this.findViewById<ViewStub>(R.id.viewStubCalcSeven).inflate()
                mBinding.containerHost.hide()

                this.findViewById<HeadView>(R.id.headViewCalc).setHeadUrl(getOwnerId())
                this.findViewById<TextView>(R.id.tvNameCalc).text = getOwnerName()
                // The times value is shown as minutes, e.g. 30 becomes "30分钟".
                this.findViewById<TextView>(R.id.tvCalcTime).text = "${bean.times}分钟"
                this.findViewById<TextView>(R.id.tvWatcher).text = bean.watcherNumber
                this.findViewById<TextView>(R.id.tvIncome).text = bean.income
                bean.shareImageUrl
                val tvShareCalcView = this.findViewById<TextView>(R.id.tvShareCalc)

                this.findViewById<View>(R.id.calcContainer)
                    .setBackgroundResource(R.drawable.shape_solid_alpha10_white_round_6)

                tvShareCalcView.onClick {
                    // The share button only closes the activity.
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            finish()
        }
    }
}
