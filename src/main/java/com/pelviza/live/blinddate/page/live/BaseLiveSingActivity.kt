/*
 * Runs the karaoke live room screen for the SING and NINESING room types. It turns view model
 * LiveData, event bus keys, IM room callbacks and RTC engine callbacks into updates of the seats,
 * lyric panel, chat list and effects. The seat list lives in micUsers: handlePositionData rebuilds
 * it from server position data, and the mute, offline, mention and gift handlers read it. Many
 * handlers end by asking again for position data or song counts, so the views follow the server's
 * state and not local guesses. Listeners are registered in initListener and initObserver and
 * released in onDestroy.
 */
package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveSingBinding
import com.zhpan.bannerview.BannerViewPager
import com.pelviza.live.blinddate.entity.CrownSearchResultPacket
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.LivePositionBean
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.SendGiftPacket
import com.pelviza.live.blinddate.entity.WebConfig
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.im.EventLivingChanged
import com.pelviza.live.blinddate.entity.im.LuckRoseBean
import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.ktv.ChosenSongItem
import com.pelviza.live.blinddate.entity.ktv.ChosenSongListBean
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.blinddate.entity.ktv.SongCountBean
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberData
import com.pelviza.live.blinddate.entity.live.SevenLiveIncomeBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.entity.live.ShortUserInfoDispatcher
import com.pelviza.live.blinddate.page.imkit.LiveChatListFragment
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView
import com.pelviza.live.blinddate.page.live.dialog.LiveRoomOnlineMemberActivity
import com.pelviza.live.blinddate.page.live.dialog.SongRoomOptionSettingDialog
import com.pelviza.live.blinddate.page.live.ktv.dialog.SongGiftSendDialog
import com.pelviza.live.blinddate.page.live.ktv.dialog.SongPlayListDialog
import com.pelviza.live.blinddate.page.live.ktv.dialog.SongStartPlayDialog
import com.pelviza.live.blinddate.page.live.list.AngelRankActivity
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.page.live.relation.LoverInfoActivity
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.LrcControlView
import com.pelviza.live.blinddate.widget.bubbledrag.MessageBubbleView
import com.pelviza.live.blinddate.widget.dialog.ConfirmCancelDialog
import com.pelviza.live.blinddate.widget.dialog.ConfirmDialog
import com.pelviza.live.blinddate.widget.view.AnimView
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.GoodUserIdView
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.LevelView
import com.pelviza.live.blinddate.widget.view.LiveChatView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.rong.imkit.manager.IUnReadMessageObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStarter
import unnamed.AgoraMusicContentCenterImpl
import unnamed.AnimConfig
import unnamed.DefaultAvatar
import unnamed.DensityUtil
import unnamed.DialogHelper
import unnamed.EffectQueueManager
import unnamed.EnterAnimBean
import unnamed.EffectManager as GiftEffectManager
import com.bumptech.glide.Glide
import unnamed.GsonUtil
import unnamed.H5Urls
import unnamed.ImageCacheManager
import unnamed.GiftMusicManager as KtvManager
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import unnamed.LiveLogger
import unnamed.LiveRoomMessageListener
import unnamed.LiveTrace
import unnamed.OnLiveSevenSeatItemViewClickListener
import unnamed.OnRankClickListener
import unnamed.PagConfig
import unnamed.PagUtil
import unnamed.FriendActions as PrivateChatLauncher
import unnamed.GiftEffectConverter as PropEffectTask
import unnamed.IMManager as RongImManager
import unnamed.RoomListenerAdapter
import unnamed.SeatUserCache as RtcHelper
import unnamed.RxCountDown
import unnamed.SongStatus
import unnamed.SpCache
import unnamed.StatTimeUtil
import unnamed.TextFilter
import unnamed.ToastUtil
import unnamed.UserManager
import unnamed.WindScreenBean
import unnamed.clearText
import unnamed.click
import unnamed.gone
import unnamed.invisible
import io.reactivex.disposables.Disposable
import unnamed.setTextAndSelection
import unnamed.show
import unnamed.textString

/**
 * Abstract base for the sing room screens. It implements the room message, seat click and rank
 * click listeners by sending each event to the view model, the RTC helper or a dialog. Subclasses
 * can hook in through onSelfAnchorItem.
 */
abstract class BaseLiveSingActivity : BaseLiveActivity(), LiveRoomMessageListener,
    OnLiveSevenSeatItemViewClickListener, OnRankClickListener {
    /**
     * Assigned in getLayoutRes. Any access to a view before that throws, because the property is
     * lateinit.
     */
    lateinit var mBinding: ActivityBaseLiveSingBinding
    /**
     * True when the room's anchorItem belongs to the current user. It is set in initLiveView and
     * picks which apply container setLiveViewsVisibility shows: the owner's apply list or the
     * guest's apply entry.
     */
    private var isOwnerApply: Boolean = false
    /**
     * Registered with the IM manager in initListener and unregistered in onDestroy. A second
     * initListener call would replace it without unregistering the first one.
     */
    private var roomListener: RoomListenerAdapter? = null
    /**
     * Last soft keyboard height reported by KeyboardUtils. A smaller new height counts as the
     * keyboard closing.
     */
    private var keyboardHeight: Int = 0
    /**
     * Written by the key_send_chat_room_eit_message observer and by openMentionInput, and cleared
     * once a mention message is sent.
     */
    var eitSenderId: String = ""
    /**
     * Kept so onDestroy can remove the same observer instance from the IM manager.
     */
    private var unReadObserver: IUnReadMessageObserver? = null
    /**
     * Only cleared in the shown code, when the owner confirms closing the live room.
     */
    val songChatTag = HashMap<String, String>()
    /**
     * A coroutine Job cancelled in onDestroy.
     */
    var timerDisposable: Job? = null
    /**
     * ownerNickName, ownerLevel and ownerAvatarUrl are filled by startLiveUi from the position "0"
     * anchor. The income panel and the join-group guide message read them.
     */
    var ownerNickName = ""
    /** The seat users' microphones muted on their side, by user id (RTC remote audio state). */
    private val remoteMuteMap = HashMap<String, Boolean>()
    var ownerLevel = ""
    var ownerAvatarUrl = ""
    /**
     * Dismissed in onDestroy and when the user leaves the seat in stayInRoomAfterStopLive. Only
     * the latest handle is kept.
     */
    private var taskHandle: DialogHelper? = null

    /** The confirm dialog a user-card action opened; closed with the room. */
    fun showTaskHandle(handle: DialogHelper) {
        // Overwrites any earlier handle without dismissing it.
        taskHandle = handle
    }

    /** The chat input opens for a mention (InsertMentionAction). */
    fun prepareInput() = showMessageInput()

    /** The mention put into the input counts as the message's "@" target until sent. */
    fun openMentionInput(mention: String) {
        // Cleared after a mention message is sent, or kept until the input text no longer contains
        // it.
        eitSenderId = mention
    }

    /** Deletes a queued song (my own song, SongDeleteDialogListener). */
    fun deleteMusic(songCode: String, chooseId: String, singerUserId: String) =
        liveViewModel.singOperate(roomName, songCode, SongStatus.PASS, chooseId, singerUserId)

    @SuppressLint("CheckResult")
    override fun onChannelJoined() {
        // The base class join handling runs first, then the state overlay is hidden so the room
        // views become usable.
        super.onChannelJoined()
        mBinding.liveRoomStateView.gone()
        // Applies only to guests, not the owner, whose isGroupMember is not "1". Owners and
        // existing members never start the countdown.
        if (ownerIdValue != UserManager.getUserId() && isGroupMember != "1") {
            // after 60 seconds a guest who has not joined the group is invited to join
            RxCountDown.countdown(60L).doOnSubscribe {
                // The subscription is stored in roomDisposable and also added to disposables, so
                // onDestroy can dispose it directly.
                roomDisposable = it
                disposables.add(it)
            }.subscribe {
                // The countdown emits its remaining values. The guide message is added only once
                // an emitted value is below 1, and showGuideJoinGroupMessage checks membership and
                // activity state again at that point.
                if (it < 1L) {
                    showGuideJoinGroupMessage()
                }
            }
        }
    }

    private var roomDisposable: Disposable? = null

    override fun onDestroy() {
        // Current music is cleared before KtvManager is released, so nothing the manager still
        // holds points to the song of this room.
        KtvManager.getInstance().setCurrentMusic(null)
        netLossDialog?.dismiss()
        taskHandle?.dismiss()
        roomDisposable?.dispose()
        timerDisposable?.cancel()
        stopLiveState()
        KtvManager.getInstance().release()
        // IM listeners are removed here because they were registered on a singleton manager that
        // outlives the activity.
        roomListener?.let { RongImManager.getInstance().unRegisterOnRoomListener(it) }
        unReadObserver?.let { RongImManager.getInstance().removeUnReadObserver(it) }
        LiveTrace.write("${roomType}_leaveChannel_activityDestroy")
        EffectQueueManager.getInstance().clear()
        RtcHelper.stopAudioMixing()
        RtcHelper.removeHandler(this)
        releaseFuRender()
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        ImageCacheManager.getInstance().clear()
        // super.onDestroy runs last, after every room resource above has been released.
        super.onDestroy()
    }

    @CallSuper
    override fun initListener() {
        // The quick-send container sends a gift only when it has both a gift and a receiver. When
        // sending stops, the container is hidden.
        mBinding.quickSendContainer.setOnGiftQuickSendTickListener(object :
            GiftQuickSendView.OnGiftQuickSendTickListener {
            override fun onGiftSend(sendFreeType: String, bean: GiftItemBean?, info: ShortUserInfo?) {
                if (bean != null && info != null) {
                    sendGift(bean, info, sendFreeType)
                }
            }

            override fun onSendStopped() {
                mBinding.quickSendContainer.gone()
            }
        })
        mBinding.bottomContainer.ivCloseLive.click {
            showExitConfirmDialog()
        }
        mBinding.llGuestChoose.click {
            // Patrol users (isRoomChecker) are blocked first. Then isLiveOn picks the playlist
            // dialog, or the gift-send dialog with "-1" as the selected position.
            if (isRoomChecker) {
                ToastUtil.show(getString(R.string.text_disable_order_song_patrol))
                return@click
            }
            if (isLiveOn) {
                showSongPlayListDialog()
            } else {
                showSongGiftSendDialog("-1")
            }
        }
        mBinding.lrcControlView.setOnLrcPanelClickListener(object : LrcControlView.LrcPanelListener {
            override fun onSongListClick() {
                showSongPlayListDialog()
            }

            override fun onPrimaryClick() {
                // The confirm dialog only asks the question. SongCutDialogListener at the bottom
                // of the file stops the current song when the dialog reports onQuickDialogClosed.
                val dialog = ConfirmCancelDialog.newInstance(
                    getString(R.string.text_stop_current_living_song)
                )
                dialog.show(supportFragmentManager)
                dialog.setOnQuickDialogClickListener(SongCutDialogListener(this@BaseLiveSingActivity))
            }

            override fun onSecondaryClick() {
                // The room setting dialog is created from roomName and roomType.
                SongRoomOptionSettingDialog.create(roomName, roomType)
                    .show(supportFragmentManager)
            }
        })

        mBinding.singView.setOnLiveSevenSeatItemViewClickListener(this)
        mBinding.singView.setOnRankClickListener(this)
        mBinding.liveRoomStateView.click {
            finish()
        }
        // The loading indicator follows the view model's loading state: true shows it and false
        // hides it.
        liveViewModel.loadingState().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        liveViewModel.toastMessage.observe(this) {
            ToastUtil.show(it)
        }
        // Example: a height going from 800 to 0 hides the input container. Going from 0 to 800
        // only stores the new height.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height < keyboardHeight) {
                hideMessageInput()
            }
            keyboardHeight = height
        }
        // A tap on the empty layer closes the chat input and the keyboard together.
        mBinding.emptyLayerView.click {
            hideMessageInput()
            KeyboardUtils.hideSoftInput(this)
        }

        // The adapter receives this activity twice, as both arguments.
        roomListener = RoomListenerAdapter(this, this)
            .also { RongImManager.getInstance().registerOnRoomListener(it) }

        mBinding.bottomContainer.tvChat.click {
            showMessageInput()
        }
        mBinding.bottomContainer.ivPrivateChat.click {
            // Exceptions from showing the fragment, such as a show after state saving, are caught
            // and printed.
            try {
                LiveChatListFragment().show(supportFragmentManager, "ChatListFragment")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Caps the chat input at 180 characters (60 * 3).
        mBinding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(60 * 3))
        mBinding.tvSendMessage.click {
            // TextFilter runs before any check. Input that is empty after filtering sends nothing,
            // not even the patrol-mode toast.
            val textFinal = TextFilter.filter(mBinding.etInput.textString())
            if (textFinal.isNotEmpty()) {
                if (isRoomChecker) {
                    ToastUtil.show(getString(R.string.text_msg_unable_patrol_mode))
                    return@click
                }
                // Each outgoing message carries the sender's guarded nickname and lover nickname
                // from UserManager.
                val messageBean = LiveMessageBean().also {
                    it.beGuardedNickName = UserManager.getBeGuardedNickName()
                    it.loverNickName = UserManager.getLoverNickName()
                }
                when {
                    // eitSenderId holds the "@nickname " text that InsertMentionAction posts on
                    // key_send_chat_room_eit_message, not a user id. The message counts as a
                    // mention only while the input still contains that text. The local copy drops
                    // the first occurrence of that text, wherever it stands in the input:
                    // "@Amy hi" with "@Amy " keeps "hi". The full text still
                    // goes to the server, and eitSenderId is reset so the next message is plain.
                    textFinal.contains("@") && eitSenderId.isNotEmpty() && textFinal.contains(eitSenderId) -> {
                        messageBean.messageType = -6
                        messageBean.text =
                            textFinal.replaceFirst(eitSenderId, "")
                        messageBean.eit = eitSenderId
                        eitSenderId = ""
                        liveViewModel.sendChatMessageWithGoodUser(chatRoomId, textFinal, messageBean)
                    }
                    else -> {
                        messageBean.text = textFinal
                        messageBean.messageType = -4
                        liveViewModel.sendTextMessage(chatRoomId, textFinal, messageBean)
                    }
                }
            }
        }
        mBinding.bottomContainer.ivGift.click {
            mBinding.quickSendContainer.hide()
            // Throws if anchorItem is null. initLiveView finishes the activity when anchorItem is
            // missing, so this assumes the room passed that check.
            val info = anchorItem!!
            // The gift panel opens with the anchor already selected and marked as anchor.
            val anchorUseInfo = ShortUserInfo(
                age = info.age,
                avatarUrl = info.avatarUrl,
                city = info.city,
                nickName = info.nickName,
                position = info.position,
                userId = info.userId,
                sex = info.sex,
                selected = true,
                isAnchor = true
            )
            showGiftPanel(anchorUseInfo)
            // Analytics event for the gift button: a timestamp, the user's sex, the room type and
            // the room name.
            val m = HashMap<String, Any>()
            val timeStr = StatTimeUtil.getStaticTime()
            m["fjTime"] = timeStr
            m["sex"] = UserManager.getSex()
            m["source"] = roomType
            m["roomName"] = roomName
            MobclickAgent.onEventObject(this, "event_sendGiftBtnClick", m)
        }
        mBinding.liveChatView.setOnLiveChatViewClickListener(object : LiveChatView.OnLiveChatViewClickListener {
            override fun onMessageClick(liveChatBean: LiveChatBean) {
                // Only message types -8, -9, -11 and -12 react to a tap. Any other type does
                // nothing.
                when {
                    liveChatBean.messageType == -8 -> {
                        grabRedPack(liveChatBean.redPackId, liveChatBean.redStatus)
                    }
                    liveChatBean.messageType == -9 || liveChatBean.messageType == -11 -> shareLiveRoom()
                    liveChatBean.messageType == -12 -> {
                        if (liveChatBean.isGroupMember == "1") {
                            ToastUtil.show(getString(R.string.text_had_join_group))
                        } else {
                            // The join uses the group id carried by the message itself, not the
                            // room's groupId.
                            liveViewModel.joinGroup(liveChatBean.groupId, roomName)
                        }
                    }
                }
            }

            override fun onSystemMessageClick(liveChatBean: LiveChatBean) {
                val url = liveChatBean.systemUrl
                // The system message is logged at error level before the URL is checked. An empty
                // URL only produces the log.
                LiveLogger.error(
                    logTag, "title:${liveChatBean.systemTitle}" +
                            ",content=${liveChatBean.systemContent},url=${url}"
                )
                if (url.isNotEmpty()) {
                    WebViewActivity.startWithUrl(this@BaseLiveSingActivity, url, "")
                }
            }

            override fun onUserClick(liveChatBean: LiveChatBean) {
                if (liveChatBean.userId.isNotEmpty()) {
                    // Only the owner, a patrol user or a user who is live may fetch a user card.
                    // Dispatcher 2 makes handleShortUserInfo open the info dialog.
                    if (ownerIdValue == UserManager.getUserId() || isRoomChecker || isLiveOn) {
                        liveViewModel.liveRoomShortUserInfo(2, liveChatBean.userId, roomName)
                    }
                }
            }
        })
        mBinding.bottomContainer.ivShare.click {
            shareLiveRoom()
        }
    }

    @CallSuper
    override fun initObserver() {
        super.initObserver()
        liveViewModel.chosenSongList.observe(this) {
            handleChosenSongList(it)
        }
        // Seat action "2" frees that seat, and only when the current user owns the room.
        liveViewModel.seatMoreAction.observe(this) { wrapper ->
            if (wrapper.action == "2" && ownerIdValue == UserManager.getUserId()) {
                leaveSeat(wrapper.seatPosition)
            }
        }
        liveViewModel.redPackResult.observe(this) {
            handleRedPackResult(it)
        }
        liveViewModel.songCount.observe(this) {
            handleSongCount(it)
        }
        // The payload is cast to String, so a non-String value on this key throws. Only the exact
        // key text opens the dialog.
        LiveEventBus.get<Any>("key_bus_show_song_gift_send_dialog").observe(this, Observer<Any> {
            if (it as String == "key_bus_show_song_gift_send_dialog") {
                showSongGiftSendDialog("-1")
            }
        })
        LiveEventBus.get<Any>("key_exit_group_result").observe(this, Observer<Any> {
            val result = it as String
            if (result == "key_exit_group_result") {
                isGroupMember = "0"
                // The count changes only when it is a plain digit string. Example: "12" becomes
                // "11", and "0" becomes "-1". An empty or non-numeric count stays as it is.
                if (groupMemberNum.isNotEmpty() && TextUtils.isDigitsOnly(groupMemberNum)) {
                    groupMemberNum = (groupMemberNum.toInt() - 1).toString()
                }
            }
        })
        liveViewModel.openRecharge.observe(this) {
            ActivityStarter.start(this, LiveRechargeActivity::class.java)
        }
        liveViewModel.sevenLiveIncome.observe(this) {
            handleSevenIncome(it)
        }
        liveViewModel.crownSearchResult.observe(this) {
            handleCrownSearchResult(it)
        }
        // operationSuccess has a second observer further down that shows a toast. Both run on
        // every true value.
        liveViewModel.operationSuccess.observe(this) {
            if (it) {
                alert?.dismiss()
            }
        }
        liveViewModel.topThreeAdore.observe(this) {
            mBinding.singView.updateAngelIcons(it.hasCrown, it.list)
            // hasCrown is saved here so onAngelRankClick can pass it to AngelRankActivity.
            hasCrown = it.hasCrown
            mBinding.singView.setAngelRankInfo(it)
        }
        LiveEventBus.get<Any>("key_send_chat_room_eit_message").observe(this, Observer<Any> {
            // The payload is the mention text. It fills the input with the cursor placed by
            // setTextAndSelection, and it also becomes eitSenderId for the send check.
            val uid = it as String
            showMessageInput()
            mBinding.etInput.setTextAndSelection(uid)
            eitSenderId = uid
        })
        liveViewModel.noticeMessage.observe(this) {
            handleTextSendSuccess(it)
        }
        liveViewModel.roomMemberData.observe(this) {
            handleRoomMemberData(it)
        }
        liveViewModel.operationSuccess.observe(this) {
            if (it) {
                ToastUtil.show("操作成功!")
            }
        }
        // Unread count mapping: 0 hides the badge, 1 to 99 shows the number, and anything else,
        // including negative counts, shows "99+".
        unReadObserver = IUnReadMessageObserver { count ->
            when (count) {
                0 -> {
                    mAngelCountContainer?.gone()
                    mAngelCountView?.text = "0"
                }
                in 1..99 -> {
                    mAngelCountContainer?.show()
                    mAngelCountView?.text = count.toString()
                }
                else -> {
                    mAngelCountContainer?.show()
                    mAngelCountView?.text = "99+"
                }
            }
        }.also { RongImManager.getInstance().addUnReadObserver(RongImManager.CONVERSATION_TYPES, it) }
        liveViewModel.livePosition.observe(this) { handlePositionData(it) }
        // The handling is wrapped in runOnUiThread before it touches views.
        liveViewModel.shortUserInfoData.observe(this) { dispatcher ->
            runOnUiThread { handleShortUserInfo(dispatcher) }
        }
        // The local mention copy is shown only when the assembler returns a bean. The input and
        // keyboard are cleared in either case.
        liveViewModel.localChatMessage.observe(this) {
            mBinding.etInput.clearText()
            mBinding.etInput.clearFocus()
            KeyboardUtils.hideSoftInput(this)
            val liveChatBean = LiveChatBean.assembleLocalInsertEitChatMessage(it)
            if (liveChatBean != null) {
                mBinding.liveChatView.addMessage(liveChatBean)
            }
        }
        liveViewModel.liveMessage.observe(this) {
            handleGiftMessage(it)
        }
        liveViewModel.liveGiftSeries.observe(this) {
            handleGiftSeries(it)
        }
        // Gift results come from two sources: the song gift dialog through the event bus, and the
        // view model. Both go through onSendGiftResult.
        LiveEventBus.get<Any>("KEY_SONG_GIFT_SEND_RESULT").observe(this, Observer<Any> {
            onSendGiftResult(it as SendGiftPacket)
        })
        liveViewModel.sendGiftPacket.observe(this) {
            onSendGiftResult(it)
        }
        // The payload is cast to RoseBalance, so a different type on this key throws.
        LiveEventBus.get<Any>("KEY_ROSE_BALANCE").observe(this, Observer<Any> {
            handleRoseBalance(it as RoseBalance)
        })
    }

    override fun getLayoutRes(): Any {
        // The binding is created here, so the base class must call this before any code reads
        // mBinding.
        mBinding = ActivityBaseLiveSingBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initLiveView() {
        // anchorItem must be set and roomType must be SING or NINESING. Otherwise a toast is shown
        // and the activity finishes before any view is set up.
        val ret = anchorItem
        if (ret == null) {
            ToastUtil.show("房间不存在!")
            finish()
            return
        }
        if (roomType.isEmpty()) {
            ToastUtil.show("房间类型错误!")
            finish()
            return
        }
        if (roomType != "SING" && roomType != "NINESING") {
            ToastUtil.show("房间类型错误!")
            finish()
            return
        }

        val bottomParams = mBinding.slideQuickView.layoutParams as FrameLayout.LayoutParams
        // Places the marquee view 40dp above the bottom of the seat area. Example: seat bottom
        // 900px at density 3 gives 900 - 120 = 780px top margin.
        bottomParams.topMargin = KtvManager.getInstance().getSeatAreaBottom() - DensityUtil.dp2px(40F).toInt()
        mBinding.slideQuickView.layoutParams = bottomParams

        mBinding.bottomContainer.ivCloseLive.show()
        // Compares the anchorItem's user id with the current user, not ownerIdValue, to pick the
        // role.
        isOwnerApply = (ret.userId == UserManager.getUserId())
        mBinding.singView.updateOwnerInfo(ownerIdValue, ret)
        if (isOwnerApply) {
            mBinding.llGuestApplyEnter.gone()
            mBinding.llOwnerApplyList.show()
            mBinding.lrcControlView.setRole(LrcControlView.Role.Owner)
        } else {
            mBinding.llGuestApplyEnter.show()
            mBinding.llOwnerApplyList.gone()
            mBinding.lrcControlView.setRole(LrcControlView.Role.Listener)
        }
        LiveTrace.record("${roomType}_${roomName}", "_initHeaderAndOwner")
        // Users with sex "2" always get the fixed label. Everyone else gets the label
        // updateApplyButton builds from hasFreeTimes.
        if (UserManager.getSex() == "2") {
            mBinding.tvApplyEnter.text = "免费相亲"
        } else {
            updateApplyButton(hasFreeTimes)
        }
        mAngelCountContainer = mBinding.bottomContainer.flUnRead
        mAngelCountView = mBinding.bottomContainer.tvUnread

        // dragging the unread bubble away clears the unread private messages
        MessageBubbleView.attach(mAngelCountContainer!!) { _ ->
            RongImManager.getInstance().clearUnreadStatus(RongImManager.CONVERSATION_TYPES)
        }
        // The quick-send container is registered as a lifecycle observer of this activity.
        lifecycle.addObserver(mBinding.quickSendContainer)
        // The gift effect views are set up inside pagContainer.
        pagHelper.setupGiftViews(mBinding.pagContainer, this)
    }

    override fun onDayRankClick() {
        // The rank page URL carries the user token and webListType=1. onWeeklyRankClick builds the
        // same URL with webListType=2.
        val url = H5Urls.getRankListUrl() + "?userToken=" + UserManager.getToken() + "&webListType=1"
        WebViewActivity.start(
            this,
            WebConfig(
                "日榜",
                url,
                false,
                true
            )
        )
    }

    override fun onWeeklyRankClick() {
        val url = H5Urls.getRankListUrl() + "?userToken=" + UserManager.getToken() + "&webListType=2"
        WebViewActivity.start(
            this,
            WebConfig(
                "周榜",
                url,
                false,
                true
            )
        )
    }

    override fun onAngelRankClick() {
        // hasCrown is "0" until topThreeAdore delivers a value.
        AngelRankActivity.start(this, roomName, hasCrown, "KEY_PAGE_TYPE_SING")
    }

    /** The crown button of the rank bar (shown to the owner when crowning is possible): the candidates dialog. */
    override fun onUpgradeClick() {
        // Search type 0 makes handleCrownSearchResult open the candidates dialog, not play
        // effects.
        liveViewModel.crownSearch(0, roomName)
    }

    override fun setRoomRole(roomRole: Int) {
    }

    override fun onPhoneCallIncoming() {
        // Only a user who is live reacts to an incoming call. They stop the live state and the
        // page closes. Others stay in the room.
        if (isLiveOn) {
            stopLiveState()
            finish()
        }
    }

    override fun onOnlineMoreClick() {
        LiveRoomOnlineMemberActivity.start(this, roomName, roomId, ownerIdValue)
    }

    override fun onSeatUserClick(seatShortUserInfo: ShortUserInfo) {
        // Tapping your own seat opens your info card. Tapping another seat marks that user as
        // selected, which changes the passed object, and opens the gift panel for them.
        if (seatShortUserInfo.userId == UserManager.getUserId()) {
            showUserInfoDialog(seatShortUserInfo)
        } else {
            seatShortUserInfo.selected = true
            showGiftPanel(seatShortUserInfo)
        }
    }

    private var mAngelCountContainer: FrameLayout? = null
    private var mAngelCountView: TextView? = null

    override fun onSeatManageClick(seatShortUserInfo: ShortUserInfo) {
        // Fetches the seat user's card with dispatcher 2, so the info dialog opens once the data
        // arrives.
        liveViewModel.liveRoomShortUserInfo(2, seatShortUserInfo.userId, roomName)
    }

    override fun onGiftRankClick(seatShortUserInfo: ShortUserInfo) {
        LiveGiftRankActivity.start(this, seatShortUserInfo.userId, seatShortUserInfo.nickName, roomName)
    }

    override fun onSendRoseClick(seatShortUserInfo: ShortUserInfo) {
        // Patrol users cannot send the single rose.
        if (isRoomChecker) {
            ToastUtil.show(getString(R.string.text_send_single_rose_disable_patrol_mode))
            return
        }
        // Throws when UserManager has no user info.
        val userInfo = UserManager.getUserInfo()!!
        // Builds a gift series locally: a fixed gift id, count 1 and play type NORMAL, from the
        // current user to the seat user. addGiftSeries passes it on.
        val giftInfo = LiveGiftSeriesBean(
            20,
            1,
            "玫瑰",
            "https://image.example/appImage/image_gift_single_rose.png",
            "NORMAL",
            userInfo.sex,
            userInfo.userId,
            userInfo.avatarUrl,
            userInfo.nickName,
            seatShortUserInfo.userId,
            seatShortUserInfo.avatarUrl,
            seatShortUserInfo.nickName,
            roomName
        )
        addGiftSeries(giftInfo)
    }

    override fun onRemoteVideoSizeChanged(i1: Int, i2: Int, i3: Int, i4: Int) {
    }

    override fun onRtcLeaveChannel() {
    }

    override fun onRemoteVideoMuted(uid: Int, muted: Boolean) {
        runOnUiThread {
            // Seat lookup by RTC uid as a string. A missing user passes null to updateSeatState
            // with the raw uid.
            val infoTemp = micUsers.firstOrNull { it.userId == uid.toString() }
            // The mute flag is mapped to the state codes updateSeatState expects: muted gives 0,
            // unmuted gives 2, and the reason is always 0.
            mBinding.singView.updateSeatState(infoTemp, uid.toString(), if (muted) 0 else 2, 0)
        }
    }

    fun onLocalMicMuteChanged(muted: Boolean, userInfo: ShortUserInfo) {
        // Used for the local user's own mic toggle. Remote mute changes go through
        // onRemoteAudioMuted.
        mBinding.singView.setSeatMute(muted, userInfo)
    }

    override fun onRtcConnectionStateChanged(state: Int, reason: Int) {
        runOnUiThread {
            if (state == 1 && reason == 5) {
                LiveTrace.write("${roomType}_leaveChannel_onRtcConnectionStateChanged")
            }

            // Reasons 3 and 21 take the else branch. stayInRoomAfterStopLive with rejoin true acts
            // only for a non-owner, so for the owner this branch only logs.
            if (reason != 3 && reason != 21) {
                if (state == 4 && reason != 2 && reason == 16) {
                    UserManager.getUserId() == ownerIdValue
                }
            } else {
                LiveLogger.error(logTag, "声网踢人 (reason:3或21服务端踢人) reason=" + reason)
                LiveTrace.record(roomType, "_CONNECTION_CHANGED_BANNED_BY_SERVER")
                stayInRoomAfterStopLive(UserManager.getUserId(), "", true)
            }
        }
    }

    override fun onSongOrderChanged(songBean: PayloadKtvSongBean) {
        // Every song list event below starts by requesting the song count again, which then
        // updates the chosen song labels.
        requestSongCount()
    }

    override fun onSongAdded(songBean: PayloadKtvSongBean) {
        requestSongCount()
        // The notice goes only to the singer, and only when someone else performed the change.
        if (songBean.operateUserId != songBean.singerUserId) {
            if (songBean.singerUserId == UserManager.getUserId()) {
                ConfirmDialog.newInstance(
                    getString(R.string.owner_add_song_for_me),
                    getString(R.string.text_known)
                ).show(supportFragmentManager)
            }
        }
    }

    override fun onSongFinished(songBean: PayloadKtvSongBean) {
        requestSongCount()
        liveViewModel.liveRoomPositionDatakt(roomName)
    }

    override fun onSongPinned(songBean: PayloadKtvSongBean) {
        requestSongCount()
    }

    override fun onSongDeleted(songBean: PayloadKtvSongBean) {
        requestSongCount()
        if (songBean.operateUserId != songBean.singerUserId) {
            if (songBean.singerUserId == UserManager.getUserId()) {
                ConfirmDialog.newInstance(
                    getString(R.string.owner_del_my_song),
                    getString(R.string.text_known)
                ).show(supportFragmentManager)
            }
        }
    }

    override fun onSongReplaced(songBean: PayloadKtvSongBean) {
        requestSongCount()
        if (songBean.operateUserId != songBean.singerUserId) {
            // The replace notice names both the old and the new song from the payload.
            if (songBean.singerUserId == UserManager.getUserId()) {
                ConfirmDialog.newInstance(
                    "主播已将你的歌曲《${songBean.oldSongName}》更换为《${songBean.dstSongName}》",
                    getString(R.string.text_known)
                ).show(supportFragmentManager)
            }
        }
    }

    override fun onSongStartPlay(songBean: PayloadKtvSongBean) {
        requestSongCount()
        // The owner always keeps the Owner role and gets the song. updateSongInfo runs only when
        // someone other than the owner sings. Guests become Singer or Listener depending on
        // whether they are the singer.
        if (ownerIdValue == UserManager.getUserId()) {
            mBinding.lrcControlView.setRole(LrcControlView.Role.Owner)
            mBinding.lrcControlView.setSong(songBean)
            if (songBean.singerUserId != UserManager.getUserId()) {
                mBinding.lrcControlView.updateSongInfo()
            }
        } else {
            if (songBean.singerUserId == UserManager.getUserId()) {
                mBinding.lrcControlView.setRole(LrcControlView.Role.Singer)
            } else {
                mBinding.lrcControlView.setRole(LrcControlView.Role.Listener)
            }
            mBinding.lrcControlView.setSong(songBean)
        }

        SongStartPlayDialog.newInstance(songBean).show(supportFragmentManager)
        // An empty song code becomes 0. A non-numeric code throws from toLong.
        val songCode =
            if (songBean.songCode.isNotEmpty()) songBean.songCode.toLong() else 0L
        // The current music records the singer's user id. onRtcUserOffline compares it with the
        // leaving uid to clear the song.
        KtvManager.getInstance().setCurrentMusic(
            LiveMemberMusicEntity(
                songBean.songName, songCode,
                anchorHeadUrl = songBean.singerAvatarUr,
                anchorNickName = songBean.singerName,
                customSingerUserId = songBean.singerUserId,
                orderSongId = songBean.chooseId
            )
        )
    }

    override fun onSongStopped(songBean: PayloadKtvSongBean) {
        // A stop event for another room is ignored.
        if (songBean.roomName == roomName) {
            KtvManager.getInstance().setCurrentMusic(null)
            mBinding.lrcControlView.resetViews()
        }
    }

    @SuppressLint("CheckResult")
    override fun onRtcUserOffline(uid: Int, reason: Int) {
        runOnUiThread {
            // Reasons 0 and 2 fall through to the full cleanup. Reason 1 only reacts for the
            // owner, who triggers checkCloseLiveRoom, and for others, whose audio is muted and
            // positions are refreshed. Any other reason returns early.
            if (reason != 0) {
                if (reason == 1) {
                    if (uid.toString() == ownerIdValue) {
                        liveViewModel.checkCloseLiveRoom(roomName)
                        return@runOnUiThread
                    }
                    RtcHelper.muteRemoteAudio(uid, true)
                    requestLivePositionDataOnLivingEvent("2")
                    return@runOnUiThread
                }
                if (reason != 2) {
                    return@runOnUiThread
                }
            }
            mBinding.singView.clearSeatVideo(uid.toString())
            RtcHelper.muteRemoteAudio(uid, true)
            RtcHelper.removeSeatView(uid.toString())
            RtcHelper.removeRemoteVideo(uid)
            // If the user who went offline is the current singer, the song and lyric panel are
            // cleared.
            val entity = KtvManager.getInstance().getCurrentMusic()
            if (entity != null && entity.customSingerUserId == uid.toString()) {
                clearCurrentSong()
            }
            // When the leaving uid is the current user or the owner, the red pack float and quick
            // send are hidden and the live state stops.
            if (uid.toString() == UserManager.getUserId() || uid.toString() == ownerIdValue) {
                if (uid.toString() == ownerIdValue) {
                    LiveTrace.record(roomType, "_onOwnerOffline")
                }
                mBinding.redFloat.floatRootView.gone()
                mBinding.quickSendContainer.gone()
                stopLiveState()
            }
            // The song count is asked for again 300ms later.
            uiHandler.postDelayed({ requestSongCount() }, 300L)
        }
    }

    override fun onLocalVideoStateChanged(state: Int, error: Int) {
        // For state 3 with error 4, the local video is turned off and on again. This runs on the
        // callback thread before the UI block.
        if (state == 3 && error == 4) {
            rtcEngine.enableLocalVideo(false)
            rtcEngine.enableLocalVideo(true)
            LiveLogger.info(logTag, "Camera reopen completed!")
        }
        runOnUiThread {
            // Only state 2 refreshes the seats, and it does so on the UI thread.
            if (state == 2) {
                refreshSeats()
            }
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        // Hides the chat, the live views, gift series, banners and lyric panel. Only the state
        // view stays, showing errorMessage.
        mBinding.liveChatView.visibility = View.INVISIBLE
        setLiveViewsVisibility(View.INVISIBLE)
        mBinding.liveRoomStateView.show()
        mBinding.liveRoomStateView.text = errorMessage
        mBinding.giftSeriesView.gone()
        mBinding.bannerContainer.gone()
        mBinding.lrcControlView.gone()
    }

    override fun finishInvalidRoom() {
        mBinding.liveRoomStateView.show()
        mBinding.liveRoomStateView.text = getString(R.string.text_live_end_exit_after_click)
        // NINESING rooms get their own background. Any other type gets the default sing
        // background.
        if (roomType == "NINESING") {
            mBinding.root.setBackgroundResource(R.drawable.sing_nine_room_bg)
        } else {
            mBinding.root.setBackgroundResource(R.drawable.sing_room_bg)
        }
    }

    /**
     * The passed visibility goes to the seats, bottom bar, chat, banner and song entry. The apply
     * containers instead follow isOwnerApply, even when i1 hides everything else.
     */
    fun setLiveViewsVisibility(i1: Int) {
        mBinding.singView.setVisibility(i1)
        mBinding.bottomContainer.bottomActionContainer.setVisibility(i1)
        mBinding.liveChatView.setVisibility(i1)
        mBinding.bannerContainer.setVisibility(i1)
        mBinding.llGuestChoose.setVisibility(i1)
        if (isOwnerApply) {
            mBinding.llOwnerApplyList.show()
            mBinding.llGuestApplyEnter.gone()
        } else {
            mBinding.llOwnerApplyList.gone()
            mBinding.llGuestApplyEnter.show()
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        runOnUiThread {
            // Same seat lookup as onRemoteVideoMuted, but the engine's own state and reason are
            // passed through.
            val infoTemp = micUsers.firstOrNull { it.userId == uid.toString() }
            mBinding.singView.updateSeatState(infoTemp, uid.toString(), state, reason)
        }
    }

    override fun onRtcJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        runOnUiThread {
            // Every seated user is unmuted on join. Empty seats are skipped, and other seat user
            // ids must parse as ints.
            for (info in micUsers) {
                if (info.userId.isNotEmpty()) {
                    RtcHelper.muteRemoteAudio(info.userId.toInt(), false)
                }
            }
            setLiveViewsVisibility(View.VISIBLE)
            mBinding.liveRoomStateView.gone()
            LiveLogger.error(logTag, "onRtcJoinChannelSuccess: uid=$uid,mOwnerUid=$ownerIdValue,channel=$channel")
            // The owner setup runs only when the joined uid is the owner and the current user is
            // the owner. It starts the live state and notice, shows video at seat "0" and prepares
            // the music center. A guest in a room with isSinging "1" asks only for the current
            // song.
            if (uid.toString() == ownerIdValue && ownerIdValue == UserManager.getUserId()) {
                startLiveState()
                startLiveNotice()
                mBinding.singView.showVideoAtSeat("0", uid)
                RtcHelper.prepareGuestLive()
                AgoraMusicContentCenterImpl.getInstance(this)
                mBinding.lrcControlView.show()
                liveViewModel.liveRoomPositionDatakt(roomName)
            } else if (isSinging == "1") {
                liveViewModel.getSingSong(roomName)
            }
        }
    }

    override fun onSongListRefresh(songBean: PayloadKtvSongBean) {
        // A song list refresh from IM asks for positions, not the song count.
        liveViewModel.liveRoomPositionDatakt(roomName)
    }

    override fun onRtcRejoinChannelSuccess(i1: Int) {
        runOnUiThread {
            // After a rejoin, and when the first remote frame arrives, the seats are redrawn from
            // micUsers.
            refreshSeats()
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        runOnUiThread {
            refreshSeats()
        }
    }

    fun stopEnterAnims() {
        // Stops both enter animation views, the regular one and the big one.
        mBinding.enterSevenAnimView.stop()
        mBinding.enterSevenAnimBigView.stop()
    }

    override fun playAnimation(enterAnimBean: EnterAnimBean) {
        // Level "1" plays on the first view and every other level plays on the second. Each end
        // drops the head of animQueue before the next one starts.
        if (enterAnimBean.getLevel() == "1") {
            mBinding.enterSevenAnimView.setAnimListener(object : EnterAnimView.OnEnterAnimListener {
                override fun onAnimEnd() {
                    if (animQueue.isNotEmpty()) {
                        animQueue.removeAt(0)
                    }
                    showNextAnimation()
                }
            })
            // setAnimListener is assigned again on every call, so each view keeps only the
            // listener of its latest animation.
            mBinding.enterSevenAnimView.play(enterAnimBean)
        } else {
            mBinding.enterSevenAnimBigView.setAnimListener(object : EnterAnimView.OnEnterAnimListener {
                override fun onAnimEnd() {
                    if (animQueue.isNotEmpty()) {
                        animQueue.removeAt(0)
                    }
                    showNextAnimation()
                }

            })
            mBinding.enterSevenAnimBigView.play(enterAnimBean)
        }
    }

    override fun onRoomMemberChanged(changedBean: PayloadRoomApplyBlind) {
        // Member changes for other rooms are ignored.
        if (changedBean.roomName == roomName) {
            requestRoomMembers()
        }
    }

    override fun onReceiveDecorateEffect(coolBean: PayloadRoomApplyBlind) {
        // The decorate effect id comes from the payload. onReceiveCpEffect reuses the same player
        // with the manager's current effect id.
        playDecorateEffect(coolBean.decoratePagUrl, coolBean)
    }

    fun playDecorateEffect(id: String, coolBean: PayloadRoomApplyBlind) {
        // An empty id plays nothing. The payload is passed to loadEffect and comes back as o1, and
        // a null o1 also plays nothing.
        if (id.isNotEmpty()) {
            GiftEffectManager.getInstance().loadEffect(id, object : GiftEffectManager.EffectCallback {
                override fun onEffectReady(giftLocalEffect: String, o1: Any?) {
                    if (o1 != null) {
                        val pb = o1 as PayloadRoomApplyBlind
                        // PAG files play through pagHelper with both avatars. Any other file
                        // becomes an AnimConfig of kind 2, whose avatar1 and avatar2 slots get
                        // image-processing-suffixed avatar URLs, each only when that URL is
                        // non-empty.
                        if (PagUtil.isPagFile(giftLocalEffect)) {
                            pagHelper.playLoverEffect(
                                pb.fromAvatarUrl,
                                pb.toAvatarUrl,
                                giftLocalEffect
                            )
                        } else {
                            val fromToConfig = mutableMapOf<String?, String>()
                            if (pb.fromAvatarUrl.isNotEmpty()) {
                                fromToConfig["avatar1"] =
                                    "${pb.fromAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                            }
                            if (pb.toAvatarUrl.isNotEmpty()) {
                                fromToConfig["avatar2"] =
                                    "${pb.toAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                            }
                            val animConfig = AnimConfig(
                                2,
                                giftLocalEffect,
                                dynamicReplaceMap = fromToConfig
                            )
                            mBinding.animView.addConfig(animConfig)
                        }
                    }
                }
            }, coolBean)
        }
    }

    override fun updateRedPackStatus(redPackId: String, redStatus: String) {
        // Status updates without a red pack id are ignored.
        if (redPackId.isNotEmpty()) {
            mBinding.liveChatView.updateRedPackStatus(redPackId, redStatus)
        }
    }

    override fun onReceiveLuckRose(luckRoseBean: LuckRoseBean) {
        // An empty marquee text adds no banner.
        if (luckRoseBean.marqueeMessage.isNotEmpty()) {
            mBinding.slideQuickView.addMessage(
                WindScreenBean(
                    luckRoseBean.marqueeMessage,
                    luckRoseBean.windScreenBgImageUrl,
                    luckRoseBean.buttonText,
                    luckRoseBean.buttonTextColor,
                    luckRoseBean.windScreenType,
                )
            )
        }
    }

    override fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) {
        showBlindBoxAward(bigEnterAnimBean)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The owner, when not live, gets the default back behaviour. The owner while live, and
            // every guest, gets the exit confirm dialog, and the key is consumed.
            return if (ownerIdValue == UserManager.getUserId()) {
                if (isLiveOn) {
                    showExitConfirmDialog()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            } else {
                showExitConfirmDialog()
                true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showExitConfirmDialog() {
        // Float tips are disabled as soon as the dialog opens, before the user chooses.
        setFloatTipEnabled(false)
        val exitDialog = AlertDialog.Builder(this).also {
            it.setContentView(R.layout.dialog_close_live_room_confirm)
            it.setOnClickListener(R.id.tv_cancel, DismissDialogClickSecond)
            it.setOnClickListener(R.id.tv_ok) { _, dialog ->
                LiveTrace.record(roomType, "_exitSecondConfirmDialog ok")
                // The seat is released while isLiveOn is still true, before any state is cleared.
                if (isLiveOn) {
                    RtcHelper.findUser(UserManager.getUserId(), micUsers)?.let { user ->
                        if (user.position.isNotEmpty()) {
                            leaveSeat(user.position)
                        }
                    }
                }
                // Effects, music, the chat room and audio mixing are stopped for both roles before
                // the role split below.
                mBinding.redFloat.floatRootView.gone()
                mBinding.lrcControlView.invisible()
                mBinding.quickSendContainer.gone()
                KtvManager.getInstance().stop()
                RongImManager.getInstance().quitChatRoom(chatRoomId)
                EffectQueueManager.getInstance().clear()
                RtcHelper.stopAudioMixing()
                // The owner's path ends the live room but keeps the activity open on an
                // end-of-session state view. The socket is closed and the PAG helper destroyed. A
                // guest's path calls closePage instead.
                if (UserManager.getUserId() == ownerIdValue) {
                    liveViewModel.quitRoom(roomName)
                    songChatTag.clear()
                    stopLiveState()
                    stopLiveNoticeService()
                    RtcHelper.stopPublish()
                    stopCapture()
                    setLiveViewsVisibility(View.INVISIBLE)
                    mBinding.liveChatView.gone()
                    mBinding.liveRoomStateView.show()
                    mBinding.liveRoomStateView.text = "相亲结束，点击退出"
                    closeSocket()
                    pagHelper.onDestroy()
                } else {
                    // A guest stops publishing and capture only when live. stopLiveState runs for
                    // every guest.
                    if (isLiveOn) {
                        RtcHelper.stopPublish()
                        stopCapture()
                    }
                    stopLiveState()
                    closePage()
                }
                dialog.dismiss()
            }
        }.create()
        val titleTv = exitDialog.getView<TextView>(R.id.text_title)
        val contentTv = exitDialog.getView<TextView>(R.id.text_content)
        val okTv = exitDialog.getView<TextView>(R.id.tv_ok)
        // The dialog texts depend on the role: the owner is asked to close the live, and a guest
        // to leave the room.
        if (UserManager.getUserId() == ownerIdValue) {
            titleTv.text = "关闭直播"
            contentTv.text = "是否关闭直播？"
            okTv.text = "确认关闭"
        } else {
            titleTv.text = "退出房间"
            contentTv.text = "是否退出房间？"
            okTv.text = "确认退出"
        }
        exitDialog.show()
    }

    override fun onGiftRankUserClick(userId: String) {
        // Only the owner, or a user who is live, can open a rank user's card.
        if (ownerIdValue == UserManager.getUserId() || isLiveOn) {
            liveViewModel.liveRoomShortUserInfo(2, userId, roomName)
        }
    }

    fun releaseFuRender() {
        // Logs before the beauty resources are released. onDestroy calls this.
        LiveLogger.info(logTag, getString(R.string.text_release_fu_render))
        releaseBeauty()
    }

    override fun onImConnected() {
        LiveLogger.info(logTag, "===> onConnect ")
        // A successful connect resets the reconnect count and the socket failure flag and closes
        // the network-loss dialog.
        setReconnectCount(0)
        setSocketFailed(false)
        netLossDialog?.dismiss()
        // The owner always announces position "0". A guest announces only while live and with a
        // non-empty seat position from KtvManager.
        if (ownerIdValue == UserManager.getUserId()) {
            sendJoinRoomAction("0")
        } else {
            val anchorInfo = KtvManager.getInstance().getMySeatInfo()
            if (isLiveOn && anchorInfo != null && anchorInfo.position.isNotEmpty()) {
                sendJoinRoomAction(anchorInfo.position)
            }
        }
    }

    override fun onImReconnected() {
        // Only the owner sets the publish volume to 20 and prepares the guest live again after an
        // IM reconnect.
        if (ownerIdValue == UserManager.getUserId()) {
            RtcHelper.setPublishVolume(20)
            RtcHelper.prepareGuestLive()
        }
    }

    override fun onRtcUserJoined(uid: Int, elapsed: Int) {
        LiveLogger.error(logTag, "=============== uid:$uid,mOwnerUid:$ownerIdValue")
        // Any remote join shows the live views again and refreshes the song count. Only the
        // owner's audio is unmuted here.
        runOnUiThread {
            setLiveViewsVisibility(View.VISIBLE)
            mBinding.liveRoomStateView.gone()
            requestSongCount()
            if (uid.toString() == ownerIdValue) {
                RtcHelper.muteRemoteAudio(uid, false)
            }
        }
    }

    override fun onReceiveTextMessage(textBean: LiveChatBean) {
        mBinding.liveChatView.addMessage(textBean)
    }

    override fun onReceiveSystemMessage(textBean: LiveChatBean) {
        mBinding.liveChatView.addMessage(textBean)
    }

    override fun onReceiveChatMessage(liveChatBean: LiveChatBean) {
        // Types -4, -5 and -6 from another chat room are dropped. Every other message is handled
        // whatever its chatroomId.
        if ((liveChatBean.messageType == -4 ||
                    liveChatBean.messageType == -5 ||
                    liveChatBean.messageType == -6) && liveChatBean.chatroomId != chatRoomId
        ) {
            return
        }
        if (liveChatBean.messageType == -5) {
            // For -5 messages, positions are asked for again one second later.
            uiHandler.postDelayed({
                liveViewModel.liveRoomPositionDatakt(roomName)
            }, 1000)
            // The first branch matches bundleSuffix ignoring case. The propBundleUrl suffix is
            // checked only when the two giftEffects checks fail. At most one prop effect runs per
            // message.
            when {
                liveChatBean.giftEffects.endsWith(bundleSuffix, true) -> showPropEffect(PropEffectTask.fromChatBean(liveChatBean))
                liveChatBean.giftEffects.endsWith(bundleSuffix) -> showPropEffect(PropEffectTask.fromChatBean(liveChatBean))
                liveChatBean.propBundleUrl.endsWith(bundleSuffix) -> showPropEffect(PropEffectTask.fromChatBean(liveChatBean))
            }
            // SPECIAL gifts also play their full effect, with an empty callback.
            if (liveChatBean.giftPlayType == "SPECIAL") {
                playSpecialGiftEffect(liveChatBean) {}
            }

            // Five play types get a gift series entry. Other types only reach the chat list.
            if (liveChatBean.giftPlayType == "NORMAL" || liveChatBean.giftPlayType == "DOUBLEHIT" ||
                liveChatBean.giftPlayType == "STROKE" || liveChatBean.giftPlayType == "PROP" ||
                liveChatBean.giftPlayType == "SPECIAL"
            ) {
                val bean = LiveGiftSeriesBean(
                    liveChatBean.giftId,
                    liveChatBean.giftNum,
                    liveChatBean.giftName,
                    liveChatBean.giftPic,
                    liveChatBean.giftPlayType,
                    liveChatBean.sex,
                    liveChatBean.userId,
                    liveChatBean.avatarUrl,
                    liveChatBean.nickName,
                    liveChatBean.toUserId,
                    liveChatBean.toAvatarUrl,
                    liveChatBean.toNickName,
                    blindGift = liveChatBean.blindGift
                )
                mBinding.giftSeriesView.addGiftSeries(bean)
            }

            mBinding.liveChatView.addMessage(liveChatBean)
            // A STROKE gift refreshes the receiver's card with dispatcher 7, but only when the
            // receiver is the current user or a seated user.
            if (liveChatBean.giftPlayType == "STROKE") {
                if (liveChatBean.toUserId == UserManager.getUserId()) {
                    liveViewModel.liveRoomShortUserInfo(7, UserManager.getUserId(), roomName)
                } else if (RtcHelper.findUser(liveChatBean.toUserId, micUsers) != null) {
                    liveViewModel.liveRoomShortUserInfo(7, liveChatBean.toUserId, roomName)
                }
            }
        } else {
            mBinding.liveChatView.addMessage(liveChatBean)
        }

        // A -3 message refreshes the member count and plays that user's coming effect.
        if (liveChatBean.messageType == -3) {
            requestRoomMembers()
            playComingEffect(liveChatBean)
        }

        if (liveChatBean.messageType == -7) {
            // A member count is taken from the server only for this room's group when it is
            // non-empty. Otherwise a numeric count goes up by one: "12" becomes "13".
            if (liveChatBean.groupId == groupId && liveChatBean.groupMembers.isNotEmpty()) {
                groupMemberNum = liveChatBean.groupMembers
            } else {
                if (groupMemberNum.isNotEmpty() && TextUtils.isDigitsOnly(groupMemberNum)) {
                    groupMemberNum = (groupMemberNum.toInt() + 1).toString()
                }
            }
        }
    }

    override fun onGuestApplyClick() {
        // A guest applies with position "-1".
        liveViewModel.guestApplyJoinRoomRequest(UserManager.getUserId(), "-1", roomName, roomType)
    }

    override fun onOwnerApplyListClick() {
        // Only the owner can open the member manager.
        if (isOwnerApply) {
            RoomMemberManagerActivity.start(this, type = "0", position = "-1", roomName = roomName, roomType = roomType)
        }
    }

    override fun onRemoteAudioMuted(uid: Int, muted: Boolean) {
        // Stored before the UI block, so the state is kept even when the user is not in micUsers
        // yet. handlePositionData applies it when the seat list is rebuilt.
        remoteMuteMap[uid.toString()] = muted
        runOnUiThread {
            // Updates the seat object in micUsers and its mute icon when the user is seated.
            RtcHelper.findUser(uid.toString(), micUsers)?.let {
                it.muteMicrophone = muted
                mBinding.singView.setSeatMute(it.muteMicrophone, it)
            }
        }
    }

    override fun onLivingChanged(eventLivingChanged: EventLivingChanged) {
        // Action "2" mutes that user's audio unless they are the owner or the current user. The
        // user id must parse as an int.
        if (eventLivingChanged.action == "2") {
            val userId = eventLivingChanged.userId
            if (userId.isNotEmpty() && userId != ownerIdValue && userId != UserManager.getUserId()) {
                RtcHelper.muteRemoteAudio(userId.toInt(), true)
            }
        }
        LiveTrace.record(
            roomType,
            "_MSG-122  userId:" + eventLivingChanged.userId + " action:" + eventLivingChanged.action
        )
        // Every living change, whatever the action, asks for position data again.
        requestLivePositionDataOnLivingEvent(eventLivingChanged.action)
    }

    override fun onRoomClosed() {
        finishInvalidRoom()
    }

    fun onLivingStateRefresh() {
        requestLivePositionDataOnLivingEvent()
    }

    override fun onReceiveRoomToast(payloadBean: PayloadRoomApplyBlind) {
        // Toasts for other rooms, or with an empty message, are ignored.
        if (payloadBean.roomName == roomName && payloadBean.message.isNotEmpty()) {
            ToastUtil.showLong(payloadBean.message)
        }
    }

    override fun onReceiveCpEffect(coolBean: PayloadRoomApplyBlind) {
        playDecorateEffect(GiftEffectManager.getInstance().currentEffectId(), coolBean)
    }

    override fun onReceiveMuteSwitch(payloadBean: PayloadRoomApplyBlind) {
        // Applies only to the current user when they are not a patrol user and are seated.
        if (payloadBean.userId == UserManager.getUserId() && !isRoomChecker) {
            val info = RtcHelper.findUser(payloadBean.userId, micUsers)
            if (info != null) {
                // The seat flag is flipped first. The seat icon changes only when muteLocalAudio
                // returns true, while the flag stays flipped either way.
                info.muteMicrophone = !info.muteMicrophone
                val muteMicrophone = info.muteMicrophone
                muteLocalMicrophone(muteMicrophone)
                if (RtcHelper.muteLocalAudio(muteMicrophone)) {
                    mBinding.singView.setSeatMute(muteMicrophone, info)
                }
            }
        }
    }

    override fun onForceExit() {
        // The forced exit applies only while live.
        if (isLiveOn) {
            stopLiveState()
            finish()
        }
    }

    fun refreshSeats() {
        // Redraws the seats from the current micUsers and ownerIdValue.
        mBinding.singView.refreshSeats(micUsers, ownerIdValue)
    }

    override fun startLiveUi() {
        if (roomType == "NINESING") {
            mBinding.root.setBackgroundResource(R.drawable.sing_nine_room_bg)
        } else {
            mBinding.root.setBackgroundResource(R.drawable.sing_room_bg)
        }
        // Every anchor is appended to micUsers and roomUsers, without clearing either list first.
        for (item in roomInfo!!.anchorList) {
            // Position "0" marks the owner. This is the only place ownerIdValue, anchorItem and the
            // KtvManager owner anchor are set from room info.
            if (item.position == "0") {
                anchorItem = item
                ownerIdValue = item.userId
                ownerNickName = item.nickName
                ownerLevel = item.level
                ownerAvatarUrl = item.avatarUrl
                KtvManager.getInstance().setOwnerAnchor(item)
            }
            if (item.userId == UserManager.getUserId()) {
                // onSelfAnchorItem runs only for the current user's own entry, and never with an
                // empty user id.
                if (item.userId.isNotEmpty()) {
                    onSelfAnchorItem(item)
                }
            }
            val info = ShortUserInfoAssembleHelper.assembleLiveAnchor(item, ownerIdValue)
            micUsers.add(info)
            roomUsers.add(info)
        }
        isSinging = roomInfo!!.isSinging
        // A non-owner leaves the RTC channel once the room data is set up.
        if (UserManager.getUserId() != ownerIdValue) {
            LiveTrace.write("${roomType}_leaveChannel_setupLiveData")
            RtcHelper.leaveChannel()
        }
        // The seats are forced to redraw, and then chat set-up joins the chat room.
        refreshSeatViews(true)
        initLiveChat()
    }

    @Suppress("UNCHECKED_CAST")
    override fun initViews() {
        super.initViews()
        // The banner views are looked up by id before initBanners uses them.
        mLiveBannerViewPager = findViewById<BannerViewPager<LiveRoomInfoBean.ActivityItem>>(R.id.sevenBannerViewPager)
        mBannerIndicatorView = findViewById(R.id.indicatorView)
        mBottomBannerViewPager = findViewById<BannerViewPager<AppConfigBean.ActivityItem>>(R.id.bottomBanner)
        initBanners()
    }

    /**
     * An empty hook that subclasses override to react to the current user's own anchor entry.
     */
    open fun onSelfAnchorItem(liveAnchorItem: LiveAnchorItem) {}

    private fun handleRoomMemberData(data: LiveRoomMemberData) {
        val total = try {
            if (data.total.isNotEmpty()) {
                val totalNum = data.total.toInt()
                // Integer division shortens large totals: 25300 gives "2w", 1500 gives "1k", and
                // 1000 gives "1000" with the person suffix. A non-numeric total is shown as it
                // came.
                if (totalNum > 10000) {
                    "${totalNum / 10000}w"
                } else if (totalNum > 1000) {
                    "${totalNum / 1000}k"
                } else {
                    "${totalNum}人"
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            "${data.total}"
        }
        // Only the owner sees the apply summary. Counts that do not parse become 0: "3" and "x"
        // give 3 requests.
        if (ownerIdValue == UserManager.getUserId()) {
            val maleRequestNum =
                if (data.maleRequestNum.isNotEmpty()) {
                    try {
                        data.maleRequestNum.toInt()
                    } catch (e: Exception) {
                        0
                    }
                } else 0
            val femaleRequestNum =
                if (data.femaleRequestNum.isNotEmpty()) {
                    try {
                        data.femaleRequestNum.toInt()
                    } catch (e: Exception) {
                        0
                    }
                } else 0
            mBinding.tvOwnerApplyListDes.text = String.format("%s申请/%s在线", maleRequestNum + femaleRequestNum, total)
        }
        // The gift rank list takes the shortened total, and a null list becomes empty.
        mBinding.singView.setGiftRankList(data.sevenList.orEmpty(), total)
        // The song count is asked for again on every member data update.
        requestSongCount()
    }

    private fun showMessageInput() {
        mBinding.messageInputContainer.show()
        // Focus comes before showSoftInput so the keyboard attaches to the chat input.
        mBinding.etInput.requestFocus()
        KeyboardUtils.showSoftInput(mBinding.etInput)
    }

    private fun hideMessageInput() {
        // Does nothing when the container is not visible.
        if (mBinding.messageInputContainer.visibility == View.VISIBLE) {
            mBinding.etInput.clearFocus()
            mBinding.messageInputContainer.visibility = View.GONE
        }
    }

    fun requestSongCount() {
        // The result arrives through songCount and is handled by handleSongCount.
        liveViewModel.getSongChosenData(roomName)
    }

    /**
     * Created with the activity. initLiveView sets up its gift views, and the owner's exit path
     * destroys it.
     */
    val pagHelper = PagHelper(this)

    fun requestRoomMembers() {
        // A member count is requested only when roomName is known. The result goes to
        // handleRoomMemberData.
        if (roomName.isNotEmpty()) {
            liveViewModel.ownerFunLiveRoomMemberCount(roomName)
        }
    }

    override fun onReceiveShowLockLoverDialog(payloadBean: PayloadRoomApplyBlind) {
        val fromInfo = RtcHelper.findUser(payloadBean.fromUserId, micUsers)
        val toInfo = RtcHelper.findUser(payloadBean.toUserId, micUsers)
        // The dialog is scheduled only when both users are seated and both sexes are non-empty,
        // not "0" and different.
        if (fromInfo != null && toInfo != null
            && payloadBean.fromSex.isNotEmpty()
            && payloadBean.fromSex != "0"
            && payloadBean.toSex.isNotEmpty()
            && payloadBean.toSex != "0"
            && payloadBean.fromSex != payloadBean.toSex
        ) {
            // lifecycleScope cancels the 6 second delay if the activity is destroyed.
            // showAgreeLoverDialog then shows the dialog only to the target user.
            lifecycleScope.launch {
                delay(6000L)
                showAgreeLoverDialog(payloadBean)
            }
        }
    }

    override fun onReceiveLoverBind(b: PayloadRoomApplyBlind) {
        // Each side stores the other side's nickname as its lover name when that nickname is
        // non-empty.
        if (b.fromUserId == UserManager.getUserId()
            && b.toNickName.isNotEmpty()
        ) {
            UserManager.setLoverNickName(b.toNickName)
        }
        if (b.toUserId == UserManager.getUserId()
            && b.fromNickName.isNotEmpty()
        ) {
            UserManager.setLoverNickName(b.fromNickName)
        }
        val pageId = GiftEffectManager.getInstance().loverBindEffectUrl()
        if (pageId.isNotEmpty()) {
            GiftEffectManager.getInstance().loadEffect(pageId, object : GiftEffectManager.EffectCallback {
                override fun onEffectReady(giftLocalEffect: String, o1: Any?) {
                    // PAG files play with both avatars. Any other file becomes an AnimConfig of
                    // kind 2 with avatar slots, with an end listener set on animView first.
                    if (PagUtil.isPagFile(giftLocalEffect)) {
                        pagHelper.playLoverEffect(
                            b.fromAvatarUrl,
                            b.toAvatarUrl,
                            giftLocalEffect
                        )
                    } else {
                        val fromToConfig = mutableMapOf<String?, String>()
                        if (b.fromAvatarUrl.isNotEmpty()) {
                            fromToConfig["avatar1"] =
                                "${b.fromAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                        }
                        if (b.toAvatarUrl.isNotEmpty()) {
                            fromToConfig["avatar2"] =
                                "${b.toAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                        }
                        val animConfig = AnimConfig(
                            2,
                            giftLocalEffect,
                            dynamicReplaceMap = fromToConfig
                        )
                        mBinding.animView.apply {
                            setOnEndListener(AnimEndRefreshCallbackSecond(this@BaseLiveSingActivity))
                        }.addConfig(animConfig)
                    }
                }
            })
        }
    }

    fun playSpecialGiftEffect(
        liveChatBean: LiveChatBean,
        c: (LiveChatBean) -> Unit
    ) {
        val giftEffectsPag = liveChatBean.giftEffectsPag
        // The PAG id is preferred. Without one, giftEffects is used, and when both are empty
        // nothing plays.
        val id = if (giftEffectsPag.isEmpty()) liveChatBean.giftEffects else giftEffectsPag
        if (id == null || id.isEmpty()) return
        GiftEffectManager.getInstance().loadEffect(id, object : GiftEffectManager.EffectCallback {
            override fun onEffectReady(giftLocalEffect: String, o1: Any?) {
                // PAG effects play with the gift's music URL. c is handed only to the end listener
                // of the non-PAG animation.
                if (PagUtil.isPagFile(giftLocalEffect)) {
                    pagHelper.playLocalPag(giftLocalEffect, liveChatBean.musicUrl)
                } else {
                    val animConfig = AnimConfig(
                        1,
                        giftLocalEffect
                    )
                    mBinding.animView.apply {
                        setOnEndListener(
                            AnimEndInvokeCallback(
                                c,
                                liveChatBean,
                                this@BaseLiveSingActivity
                            )
                        )
                    }.addConfig(animConfig)
                }
            }
        })
    }

    fun showSongPlayListDialog() {
        SongPlayListDialog.newInstance(roomName, roomType)
            .show(supportFragmentManager, SongPlayListDialog::class.java.simpleName)
    }

    fun showSongGiftSendDialog(selectPosition: String) {
        // The dialog receives the current micUsers list and the selected position.
        SongGiftSendDialog.newInstance(roomName, roomType, micUsers, selectPosition)
            .show(supportFragmentManager, "SongGiftSendDialog")
    }

    fun clearCurrentSong() {
        // Clears the current music and resets the lyric panel. onRtcUserOffline and
        // stayInRoomAfterStopLive both use it.
        KtvManager.getInstance().setCurrentMusic(null)
        mBinding.lrcControlView.resetViews()
    }

    private fun handleCrownSearchResult(packet: CrownSearchResultPacket) {
        val crownList = packet.crownList
        // A null or empty list only shows a toast, whatever the search type.
        if (crownList.isNullOrEmpty()) {
            ToastUtil.show(getString(R.string.text_query_none_crown_data))
            return
        }
        // Type 0 replaces the stored crown list and opens the candidates dialog. Any other type
        // refreshes positions and plays the guard effect of each crown item.
        if (packet.type == 0) {
            this.crownList.clear()
            this.crownList.addAll(crownList)
            CrownAngelDialog.newInstance(this.crownList, roomName)
                .show(supportFragmentManager)
        } else {
            liveViewModel.liveRoomPositionDatakt(roomName)
            for (index in crownList.indices) {
                val crownItem = crownList[index]
                // Items with an empty guardEffectType are skipped.
                if (crownItem.guardEffectType.isNotEmpty()) {
                    val giftEffects = GiftEffectManager.getInstance().getEffectPath(crownItem.guardEffectType)
                    LiveLogger.info(logTag, "effectsPath=$giftEffects")
                    GiftEffectManager.getInstance().loadEffect(
                        giftEffects,
                        object : GiftEffectManager.EffectCallback {
                            override fun onEffectReady(giftLocalEffect: String, o1: Any?) {
                                // The item comes from o1 when the manager hands back a CrownItem.
                                // The checks for an empty avatar read crownItem, while the URLs
                                // are read from item.
                                val item = if (o1 != null && o1 is CrownItem) o1 else crownItem
                                val nickNameToText = mutableMapOf<String?, String>()
                                if (crownItem.guardAvatarUrl.isNotEmpty()) {
                                    nickNameToText["YUAN01"] =
                                        "${item.guardAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                                }
                                if (crownItem.angelAvatarUrl.isNotEmpty()) {
                                    nickNameToText["YUAN02"] =
                                        "${item.angelAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                                }
                                val animConfig = AnimConfig(
                                    2,
                                    giftLocalEffect,
                                    dynamicReplaceMap = nickNameToText
                                )
                                mBinding.animView.apply {
                                    setOnEndListener(
                                        AnimEndRefreshCallback(
                                            this@BaseLiveSingActivity
                                        )
                                    )
                                }.addConfig(animConfig)
                            }
                        },
                        crownItem
                    )
                }
            }
        }
    }

    private fun handleChosenSongList(bean: ChosenSongListBean) {
        // A missing singing song becomes an empty item, so no role or song is set.
        val singingSong = bean.singingSong ?: ChosenSongItem()
        if (singingSong.chooseId.isNotEmpty()
            && singingSong.singerUserId.isNotEmpty()
        ) {
            if (singingSong.singerUserId == UserManager.getUserId()) {
                mBinding.lrcControlView.setRole(LrcControlView.Role.Singer)
            } else {
                mBinding.lrcControlView.setRole(LrcControlView.Role.Listener)
            }
            mBinding.lrcControlView.setSong(
                PayloadKtvSongBean(
                    chooseId = singingSong.chooseId,
                    singerUserId = singingSong.singerUserId,
                    singerName = singingSong.singerName,
                    singerAvatarUr = singingSong.singerAvatarUr,
                    songName = singingSong.songName
                )
            )
        }
    }

    /**
     * hasCrown starts at "0" and is replaced by topThreeAdore. The song counts are server strings
     * set in handleSongCount. isSinging is copied from roomInfo in startLiveUi.
     */
    private var hasCrown = "0"
    private var hasChosenSongNum = ""
    private var chosenSongPeopleNum = ""
    private var isSinging = ""
    private var crownList = ArrayList<CrownItem>()

    private fun handleSongCount(bean: SongCountBean) {
        hasChosenSongNum = bean.hadChooseSongNum
        // Both counts are saved first, so the label and lyric panel updates read the new values.
        chosenSongPeopleNum = bean.hadChooseSongPeopleNum
        updateChosenSongText()
        updateLrcChosenSongNum()
    }

    fun updateLrcChosenSongNum() {
        // The lyric panel count is updated only while live.
        if (isLiveOn) {
            mBinding.lrcControlView.setHadChosenSongNum(hasChosenSongNum)
        }
    }

    fun updateChosenSongText() {
        // Only when both counts are empty is the fixed zero label shown. Otherwise both go into
        // the template: "3" and "5" give 3 people and 5 songs, and an empty one shows as blank.
        val text = if (!hasChosenSongNum.isNotEmpty() && !chosenSongPeopleNum.isNotEmpty()) {
            "已点0首"
        } else {
            "${chosenSongPeopleNum}人已点${hasChosenSongNum}首"
        }
        mBinding.tvGuestChoose.text = text
    }

    fun refreshSongCountViews() {
        // Posted to the main thread.
        uiHandler.post {
            updateLrcChosenSongNum()
            updateChosenSongText()
        }
    }

    private fun updateSongState(
        songId: String,
        searchCustomerName: String,
        searchPhone: String
    ) {
        // Sends SongStatus.SINGED for songId, with the two search strings in the last two slots of
        // singOperate.
        liveViewModel.singOperate(
            roomName,
            songId,
            SongStatus.SINGED,
            searchCustomerName,
            searchPhone
        )
    }

    private fun handleSevenIncome(sevenLiveIncomeBean: SevenLiveIncomeBean) {
        // A non-owner just finishes. The owner sees the income summary, and tapping its share view
        // finishes the page.
        if (ownerIdValue == UserManager.getUserId()) {
            mBinding.containerHost.gone()
            // A second inflate of the stub throws. The exception is caught and printed, and the
            // views inflated the first time are filled again.
            try {
                val stub = findViewById<ViewStub>(R.id.viewStubCalcSeven)
                stub.inflate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<HeadView>(R.id.headViewCalc).apply {
                setHeadUrl(ownerAvatarUrl)
            }
            findViewById<TextView>(R.id.tvNameCalc).apply {
                text = ownerNickName
            }
            findViewById<TextView>(R.id.tvCalcTime).apply {
                text = "${sevenLiveIncomeBean.times}分钟"
            }
            findViewById<TextView>(R.id.tvWatcher).apply {
                text = sevenLiveIncomeBean.watcherNumber
            }
            findViewById<TextView>(R.id.tvIncome).apply {
                text = sevenLiveIncomeBean.income
            }
            findViewById<View>(R.id.tvShareCalc).apply {
                click {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    /**
     * A main looper handler whose callback returns false. It is only used for post and postDelayed
     * here.
     */
    private val uiHandler = Handler(Looper.getMainLooper()) { _: Message ->
        false
    }
    /**
     * Dismissed when operationSuccess emits true.
     */
    private var alert: AlertDialog? = null

    private fun showAgreeLoverDialog(bean: PayloadRoomApplyBlind) {
        val toUserId = bean.toUserId
        // Only the target user gets the dialog. It cannot be cancelled, and accepting sends
        // acceptLoverRequest with the requester's id.
        if (toUserId.isNotEmpty() && toUserId == UserManager.getUserId()) {
            val dialog = AlertDialog.Builder(this).also {
                it.setCancelable(false)
                it.setContentView(R.layout.dialog_agree_to_be_lovers)
                it.setText(R.id.tvFromNick, bean.fromNickName)
                it.setText(R.id.tvToNick, bean.toNickName)
                it.setText(R.id.tvFromUid, String.format("ID %s", bean.fromUserId))
                it.setText(R.id.tvToUid, String.format("ID %s", toUserId))
                it.setOnClickListener(R.id.tvCancel, DismissDialogClick)
                it.setOnClickListener(R.id.tvOk) { _, dialog ->
                    liveViewModel.acceptLoverRequest(bean.fromUserId, roomName)
                    dialog.dismiss()
                }
            }.create()
            val fromHeadView = dialog.getView<HeadView>(R.id.fromHeadView)
            val toHeadView = dialog.getView<HeadView>(R.id.toHeadView)
            val tvToNick = dialog.getView<TextView>(R.id.tvToNick)
            // Inside this branch the target is always the current user, so the "me" label is used.
            if (bean.toUserId == UserManager.getUserId()) {
                tvToNick.text = "我"
            } else {
                tvToNick.text = bean.toNickName
            }
            // Each missing avatar falls back to a default picked by that user's sex.
            if (bean.fromAvatarUrl.isNotEmpty()) {
                fromHeadView.setHeadUrl(bean.fromAvatarUrl)
            } else {
                fromHeadView.setHeadUrl(DefaultAvatar.get(bean.fromSex))
            }
            if (bean.toAvatarUrl.isNotEmpty()) {
                toHeadView.setHeadUrl(bean.toAvatarUrl)
            } else {
                toHeadView.setHeadUrl(DefaultAvatar.get(bean.toSex))
            }
            dialog.show()
        }
    }

    private fun handlePositionData(bean: LivePositionBean) {
        try {
            // A failed JSON conversion for the trace is swallowed and does not stop the update.
            val response = GsonUtil.toJson(bean)
            LiveTrace.write("${roomType}_liveRoomPositionData_anchorList  response=$response")
        } catch (e: Exception) {
        }
        val anchorList = bean.anchorList
        // An empty anchorList leaves micUsers and the live state as they were. Otherwise
        // micUsers is rebuilt from scratch, and entries with an empty userId are skipped.
        if (anchorList.isNotEmpty()) {
            micUsers.clear()
            var isSelfLiving = false
            for (item in anchorList) {
                val userId = item.userId
                if (userId.isNotEmpty()) {
                    val info = ShortUserInfoAssembleHelper.assembleLiveAnchor(item, ownerIdValue)
                    // The current user's own entry only sets isSelfLiving. Everyone else is
                    // unmuted, and a pending remote mute from remoteMuteMap is applied once and
                    // then removed.
                    if (userId == UserManager.getUserId()) {
                        isSelfLiving = true
                    } else {
                        RtcHelper.muteRemoteAudio(info.userId.toInt(), false)
                        if (remoteMuteMap.containsKey(userId)) {
                            val muted = remoteMuteMap[userId]
                            info.muteMicrophone = muted ?: false
                            remoteMuteMap.remove(userId)
                        }
                    }
                    micUsers.add(info)
                }
            }
            // Finding yourself in the list starts the live state. Being live but absent stops it
            // and leaves the room's live mode with an empty position and no seat release.
            if (isSelfLiving) {
                LiveTrace.record(roomType, "_anchorList living")
                startLiveState()
            } else if (isLiveOn) {
                LiveTrace.record(roomType, "_liveRoomPositionData_noLiving_stopLive")
                stopLiveState()
                stayInRoomAfterStopLive(UserManager.getUserId(), "", false, false)
            }
            mBinding.singView.refreshSeats(micUsers, ownerIdValue)
        }
    }

    private fun handleShortUserInfo(dispatcher: ShortUserInfoDispatcher) {
        // The current user's card is always cached in UserManager, whatever the dispatcher.
        if (dispatcher.shortUserInfo.userId == UserManager.getUserId()) {
            val shortUserInfo = dispatcher.shortUserInfo
            UserManager.setBeGuardedNickName(shortUserInfo.beGuardedNickName)
            UserManager.setLoverNickName(shortUserInfo.loverNickName)
            UserManager.setLoverAvatarUrl(shortUserInfo.loverAvatarUrl)
            UserManager.setAvatarStrokeUrl(shortUserInfo.avatarStrokeUrl)
            UserManager.setComingEffectsUrl(shortUserInfo.comingEffectsUrl)
            UserManager.setUserLabelUrl(shortUserInfo.userLabelUrl)
            UserManager.setLevelUrl(shortUserInfo.levelUrl)
            UserManager.setMedalUrl(shortUserInfo.medalUrl)
        }
        // Only dispatcher 2, which opens the dialog, and 4, which refreshes a seat, act here.
        // Other dispatchers change nothing beyond the cache above.
        if (dispatcher.dispatcher == 2) {
            showUserInfoDialog(dispatcher.shortUserInfo)
        } else if (dispatcher.dispatcher == 4) {
            mBinding.singView.refreshSeatUser(dispatcher.shortUserInfo, ownerIdValue, false)
        }
    }

    private fun handleTextSendSuccess(text: String) {
        mBinding.etInput.clearText()
        mBinding.etInput.clearFocus()
        KeyboardUtils.hideSoftInput(this)
        // The input is cleared for everyone, but patrol users get no local copy.
        if (isRoomChecker) {
            return
        }
        // Throws when UserManager has no user info.
        UserManager.getUserInfo()!!
        // Text equal to enterRoomMessage is tagged -3. That tag triggers the member count, the
        // coming effect, a position refresh and the user's own card with dispatcher 6.
        val bean = LiveChatBean.assembleLocalInsertNormalChatMessage(
            if (text == enterRoomMessage) -3 else -4,
            text,
            chatRoomId
        )
        if (bean != null) {
            mBinding.liveChatView.addMessage(bean)
            if (bean.messageType == -3) {
                requestRoomMembers()
                playComingEffect(bean)
                liveViewModel.liveRoomPositionDatakt(roomName)
                liveViewModel.liveRoomShortUserInfo(6, UserManager.getUserId(), roomName)
            }
        }
    }

    private fun handleGiftMessage(bean: LiveMessageBean) {
        val liveChatGiftBean = LiveChatBean.assembleLocalInsertGiftChatMessage(bean)
        if (liveChatGiftBean != null) {
            mBinding.liveChatView.addMessage(liveChatGiftBean)
            if (bean.giftPlayType == "SPECIAL") {
                playSpecialGiftEffect(liveChatGiftBean) {}
            } else if (bean.giftPlayType == "STROKE") {
                // A STROKE gift refreshes the receiver's card with dispatcher 7 when the receiver
                // id is non-empty.
                if (liveChatGiftBean.toUserId.isNotEmpty()) {
                    liveViewModel.liveRoomShortUserInfo(7, liveChatGiftBean.toUserId, roomName)
                }
            }
        }
        if (bean.giftPlayType == "NORMAL" || bean.giftPlayType == "DOUBLEHIT" ||
            bean.giftPlayType == "STROKE" || bean.giftPlayType == "PROP" ||
            bean.giftPlayType == "SPECIAL"
        ) {
            val seriesBean = LiveGiftSeriesBean(
                bean.giftId,
                bean.giftNum,
                bean.giftName,
                bean.giftPic,
                bean.giftPlayType,
                bean.sex,
                bean.userId,
                bean.avatarUrl,
                bean.nickName,
                bean.toUserId,
                bean.toAvatarUrl,
                bean.toNickName,
                blindGift = bean.blindGift
            )
            mBinding.giftSeriesView.addGiftSeries(seriesBean)
        }
        if (!bean.giftEffects.endsWith(bundleSuffix)
            && !bean.giftEffects.endsWith(bundleSuffix)
            && !bean.propBundleUrl.endsWith(bundleSuffix)
        ) {
            return
        }
        // The prop effect plays only when one of the effect URLs ends with bundleSuffix, converted
        // from the message bean.
        showPropEffect(PropEffectTask.fromChatBean(PropEffectTask.fromMessage(bean)))
    }

    private fun handleGiftSeries(bean: LiveGiftSeriesBean) {
        // Sends the gift series as a -5 chat message with addFriend "0", then asks for positions.
        val messageBean = LiveMessageBean()
        messageBean.addFriend = "0"
        messageBean.toNickName = bean.toNickName
        messageBean.toAvatarUrl = bean.toAvatarUrl
        messageBean.toUserId = bean.toUserId
        messageBean.giftId = bean.giftId
        messageBean.giftName = bean.giftName
        messageBean.giftPic = bean.giftPic
        messageBean.messageType = -5
        messageBean.giftPlayType = bean.giftType
        messageBean.giftNum = bean.giftNum
        liveViewModel.sendChatMessage(chatRoomId, messageBean)
        liveViewModel.liveRoomPositionDatakt(roomName)
    }

    private fun handleRoseBalance(balance: RoseBalance) {
        val hasFreeTimes = balance.hasFreeTimes
        // A null or empty balance becomes "0". It is stored in SpCache under the key
        // stayInRoomAfterStopLive reads, then shown on the apply button.
        val freeTimes = if (hasFreeTimes.isNullOrEmpty()) "0" else hasFreeTimes
        this.hasFreeTimes = freeTimes
        SpCache.put("key_user_free_apply_bind_count", freeTimes)
        updateApplyButton(this.hasFreeTimes)
    }

    private fun handleRedPackResult(result: LiveRedPackResult) {
        // The float shows for statuses "0", "1" or "4" with a non-empty id. Anything else hides
        // it.
        if (result.redPackId.isNotEmpty()
            && (result.status == "0" || result.status == "1" || result.status == "4")
        ) {
            mBinding.redFloat.floatRootView.show()
            mBinding.redFloat.floatRootView.setData(result, roomName)
        } else {
            mBinding.redFloat.floatRootView.gone()
        }
    }

    fun onSendGiftResult(packet: SendGiftPacket) {
        val giftBean = packet.giftBean
        // Positions are always asked for again one second after a send.
        uiHandler.postDelayed({ liveViewModel.liveRoomPositionDatakt(roomName) }, 1000L)
        if (giftBean.giftPlayType == "SPECIAL") {
            liveViewModel.liveRoomShortUserInfo(6, UserManager.getUserId(), roomName)
        }
        // SPECIAL gifts set addFriend from the receiver's customAddFriend and carry propBundleUrl
        // and isLove. The other four types send addFriend "0" without those fields. Any other type
        // sends nothing.
        if (giftBean.giftPlayType == "SPECIAL") {
            // A missing receiver becomes an empty ShortUserInfo, so the message goes out with
            // empty receiver fields.
            val receiverInfo = packet.receiverInfo ?: ShortUserInfo()
            val bean = LiveMessageBean()
            if (receiverInfo.customAddFriend) {
                bean.addFriend = "1"
            }
            bean.beGuardedNickName = UserManager.getBeGuardedNickName()
            bean.toNickName = receiverInfo.nickName
            bean.toAvatarUrl = receiverInfo.avatarUrl
            bean.toUserId = receiverInfo.userId
            bean.toSex = receiverInfo.sex
            bean.toAge = receiverInfo.age
            bean.giftId = giftBean.giftId
            bean.giftName = giftBean.giftName
            bean.giftEffects = giftBean.giftEffects
            bean.giftEffectsPag = giftBean.giftEffectsPag
            bean.propBundleUrl = giftBean.propBundleUrl
            bean.giftPic = giftBean.giftPic
            bean.messageType = -5
            bean.giftPlayType = giftBean.giftPlayType
            bean.isLove = giftBean.isLove
            bean.giftNum = giftBean.giftNum
            bean.blindGift = packet.blindGift
            bean.giftPrice = giftBean.giftPrice.toString()
            bean.musicUrl = giftBean.musicUrl
            liveViewModel.sendChatMessage(chatRoomId, bean)
        } else if (giftBean.giftPlayType == "NORMAL" || giftBean.giftPlayType == "DOUBLEHIT" ||
            giftBean.giftPlayType == "STROKE" || giftBean.giftPlayType == "PROP"
        ) {
            val receiverInfo = packet.receiverInfo ?: ShortUserInfo()
            val bean = LiveMessageBean()
            bean.addFriend = "0"
            bean.beGuardedNickName = UserManager.getBeGuardedNickName()
            bean.toNickName = receiverInfo.nickName
            bean.toAvatarUrl = receiverInfo.avatarUrl
            bean.toUserId = receiverInfo.userId
            bean.toSex = receiverInfo.sex
            bean.toAge = receiverInfo.age
            bean.giftId = giftBean.giftId
            bean.giftName = giftBean.giftName
            bean.giftEffects = giftBean.giftEffects
            bean.giftEffectsPag = giftBean.giftEffectsPag
            bean.giftPic = giftBean.giftPic
            bean.messageType = -5
            bean.giftPlayType = giftBean.giftPlayType
            bean.giftNum = giftBean.giftNum
            bean.blindGift = packet.blindGift
            bean.giftPrice = giftBean.giftPrice.toString()
            bean.musicUrl = giftBean.musicUrl
            liveViewModel.sendChatMessage(chatRoomId, bean)
        }
    }

    fun refreshSeatViews(force: Boolean) {
        // An empty micUsers list leaves the seat views as they are.
        if (micUsers.isNotEmpty()) {
            mBinding.singView.setLiveRoomType(roomType, ownerIdValue, micUsers, force)
        }
    }

    fun stayInRoomAfterStopLive(
        stopUid: String,
        seatPosition: String,
        rejoinChannel: Boolean,
        leaveSeatPosition: Boolean = true
    ) {
        // Does nothing for the owner or for another user's id.
        if (stopUid == UserManager.getUserId() && stopUid != ownerIdValue) {
            mBinding.lrcControlView.gone()
            try {
                RtcHelper.stopCapture(stopUid.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The seat release is sent here with seatPosition as given. With leaveSeatPosition
            // true and a real position, leaveSeat below sends it once more.
            liveViewModel.leaveRoomPosition(roomName, seatPosition)
            removeMicUser(stopUid)
            RtcHelper.stopPublish()
            stopLiveState()
            EffectQueueManager.getInstance().clear()
            taskHandle?.dismiss()
            stopCapture()
            mBinding.tvApplyEnter.text = "免费相亲"
            if (UserManager.getSex() == "2") {
                mBinding.tvApplyEnter.text = "免费相亲"
                mBinding.tvApplyDes.gone()
            } else {
                // Non-female users read the free count saved by handleRoseBalance, with "0" as the
                // default.
                hasFreeTimes = SpCache.get("key_user_free_apply_bind_count", "0") as String
                updateApplyButton(hasFreeTimes)
            }
            clearCurrentSong()
            refreshSongCountViews()
            requestSongCount()
            // Position "-1", an empty position or leaveSeatPosition false skips the seat-down
            // animation and leaveSeat.
            if (leaveSeatPosition && seatPosition.isNotEmpty() && seatPosition != "-1") {
                mBinding.singView.onUserDown(stopUid, ownerIdValue, micUsers)
                leaveSeat(seatPosition)
            }
            // With rejoinChannel, the user leaves the channel and clears the seat uids, then W2
            // runs after a 200ms delay in lifecycleScope.
            if (rejoinChannel) {
                LiveTrace.write("${roomType}_leaveChannel_stayInRoomAfterStopLive")
                mBinding.singView.clearSeatUids()
                RtcHelper.leaveChannel()
                lifecycleScope.launch {
                    delay(200L)
                    W2()
                }
            }
        }
    }

    fun stopCapture() {
        LiveLogger.info(logTag, getString(R.string.text_stop_capture))
        try {
            // A user id that does not parse as an int is caught and printed.
            RtcHelper.stopCapture(UserManager.getUserId().toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateApplyButton(freeApplyTime: String) {
        // Users with sex "2" always get the fixed label and the description is not touched.
        if (UserManager.getSex() == "2") {
            mBinding.tvApplyEnter.text = "免费相亲"
            return
        }
        mBinding.tvApplyDes.show()
        // "3" shows the free label with a card count of 3. "0" or empty shows the paid label and
        // price. A non-numeric value throws from toInt.
        if (freeApplyTime.isNotEmpty() && freeApplyTime.toInt() > 0) {
            mBinding.tvApplyEnter.text = "免费相亲"
            mBinding.tvApplyDes.text = "相亲卡x$freeApplyTime"
        } else {
            mBinding.tvApplyEnter.text = "申请上麦"
            mBinding.tvApplyDes.text = "20玫瑰/次"
        }
    }

    fun showGuideJoinGroupMessage() {
        // The countdown can fire late, so finishing, destroyed and group membership are checked
        // again before the guide message is added.
        if (!isFinishing && !isDestroyed && isGroupMember != "1") {
            val guideJoinGroupMsg =
                LiveChatBean.assembleGuideJoinGroupMessage(groupId, ownerAvatarUrl, "0", chatRoomId)
            mBinding.liveChatView.addMessage(guideJoinGroupMsg)
        }
    }

    fun requestLivePositionDataOnLivingEvent(action: String = "") {
        if (action != "2") {
            liveViewModel.liveRoomPositionDatakt(roomName)
        }
        liveViewModel.liveRoomPositionDatakt(roomName)
    }

    fun initLiveChat() {
        // The notice and welcome messages are set before the chat room is joined.
        mBinding.liveChatView.setSystemNotice(platformNotifyContent)
        mBinding.liveChatView.addWelcomeMessages(antiFraud, antiFraudContent)
        joinChatRoom()
        liveViewModel.liveSevenRoomTopThreeAdore(roomName)
        // Patrol users also request the member count here.
        if (isRoomChecker) {
            requestRoomMembers()
        }
    }

    fun showUserInfoDialog(b: ShortUserInfo) {
        var auctionRelation = b.auctionRelation
        // An empty relation shows the placeholder string.
        if (auctionRelation.isEmpty()) {
            auctionRelation = getString(R.string.text_empty_positon)
        }
        val dialog =
            AlertDialog.Builder(this).also {
                it.setContentView(R.layout.dialog_live_room_user_info)
                it.setOnClickListener(R.id.ivReport) { _, dialog ->
                    dialog.dismiss()
                    ReportActivity.start(this, b.userId)
                }
                it.setOnClickListener(R.id.guardContainer) { _, dialog ->
                    dialog.dismiss()
                    GuardListActivity.start(this, b.userId)
                }
                it.setOnClickListener(R.id.loverContainer) { _, dialog ->
                    LoverInfoActivity.start(this, b.userId)
                    dialog.dismiss()
                }
                it.setOnClickListener(R.id.auctionContainer) { _, dialog ->
                    UserAuctionRelationActivity.start(this, b.userId)
                    dialog.dismiss()
                }
                // The mention and blacklist actions get the user info and this activity.
                it.setOnClickListener(R.id.tvEit, InsertMentionAction(b, this))
                it.setOnClickListener(R.id.tvSendGift) { _, dialog ->
                    showGiftPanel(b)
                    dialog.dismiss()
                }
                it.setOnClickListener(R.id.ivDialogBlack, BlackListConfirmAction(b, this))
                it.setText(R.id.tvUserName, b.nickName)
                it.setText(R.id.tvAuctionName, auctionRelation)
                it.setFullWidth()
                it.setFromBottom(true)
            }.create()
        val tvDeclare = dialog.getView<TextView>(R.id.tvDeclare)
        val tvSend = dialog.getView<TextView>(R.id.tvSend)
        val tvLoverName = dialog.getView<TextView>(R.id.tvLoverName)
        val tvGuardName = dialog.getView<TextView>(R.id.tvGuardName)
        val ivReport = dialog.getView<View>(R.id.ivReport)
        val ivDialogBlack = dialog.getView<View>(R.id.ivDialogBlack)
        val tvEit = dialog.getView<TextView>(R.id.tvEit)
        val line1 = dialog.getView<View>(io.rong.imkit.R.id.line1)
        val line2 = dialog.getView<View>(R.id.line2)
        val tvSendGift = dialog.getView<View>(R.id.tvSendGift)
        val ivLabel = dialog.getView<ImageView>(R.id.ivLabel)
        val headViewLayer = dialog.getView<HeadViewLayer>(R.id.headViewLayer)
        val containerGoodUserId = dialog.getView<GoodUserIdView>(R.id.containerGoodUserId)
        val levelView = dialog.getView<LevelView>(R.id.levelView)
        val sexAgeView = dialog.getView<SexAgeView>(R.id.sexAgeView)
        val cityView = dialog.getView<CityView>(R.id.cityView)
        sexAgeView.setData(b.sex, b.age)
        cityView.setCity(b.city)
        levelView.setUserLevel(b.levelUrl)
        // Null or empty signature, label, lover and guardian each fall back to a placeholder or
        // hide their view.
        if (b.signature.isNullOrEmpty()) {
            tvDeclare.text = "暂无签名!"
        } else {
            tvDeclare.text = b.signature
        }
        if (b.userLabelUrl.isNotEmpty()) {
            Glide.with(this).load(b.userLabelUrl).into(ivLabel)
            ivLabel.show()
        } else {
            ivLabel.setImageResource(0)
            ivLabel.gone()
        }
        if (b.isFriend == "1") {
            tvSend.text = "发消息"
        } else {
            tvSend.text = "送礼物加好友"
        }
        if (b.loverNickName.isNotEmpty()) {
            tvLoverName.text = b.loverNickName
        } else {
            tvLoverName.text = "虚位以待"
        }
        if (b.guardianNickName.isNotEmpty()) {
            tvGuardName.text = b.guardianNickName
        } else {
            tvGuardName.text = "虚位以待"
        }
        // Friends ("1") get a private chat. Anyone else gets the gift panel. Both close the
        // dialog.
        tvSend.setOnClickListener {
            if (b.isFriend == "1") {
                PrivateChatLauncher.startChat(this, b.userId, b.nickName)
                dialog.dismiss()
            } else {
                showGiftPanel(b)
                dialog.dismiss()
            }
        }
        if (b.avatarUrl.isNotEmpty()) {
            // The avatar URL gets a 400x400 resize suffix and the user's stroke frame.
            headViewLayer.setHeadUrlWithStroke(
                b.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_400,w_400",
                b.avatarStrokeUrl
            )
        } else {
            headViewLayer.setDefaultHeadWithStroke(
                DefaultAvatar.get(b.sex),
                b.avatarStrokeUrl
            )
        }
        containerGoodUserId.setupDataBigSize(b.goodUserId)
        if (b.goodUserId.isNotEmpty()) {
            containerGoodUserId.show()
        } else {
            containerGoodUserId.gone()
        }
        headViewLayer.setOnClickListener {
            headViewLayer.openUserHome(this, b.userId)
            dialog.dismiss()
        }
        // On your own card the report, blacklist, mention and gift controls and their dividers are
        // hidden.
        if (b.userId == UserManager.getUserId()) {
            ivReport.gone()
            ivDialogBlack.gone()
            tvEit.gone()
            line1.gone()
            line2.gone()
            tvSendGift.gone()
        } else {
            ivReport.show()
            ivDialogBlack.show()
            tvEit.show()
            line1.show()
            line2.show()
            tvSendGift.show()
        }
        dialog.show()
    }

    private fun shareLiveRoom() {
        // The share request is sent, then a share analytics event with a timestamp and the room
        // type.
        liveViewModel.shareLiveRoom(roomName)
        val m = HashMap<String, Any>()
        val timeStr = StatTimeUtil.getStaticTime()
        m["fjTime"] = timeStr
        m["roomType"] = roomType
        MobclickAgent.onEventObject(this, "event_shareLiveRoom", m)
    }

    fun leaveSeat(seatPosition: String) {
        // Does nothing without a room name and a seat position.
        if (roomName.isNotEmpty() && seatPosition.isNotEmpty()) {
            liveViewModel.leaveRoomPosition(roomName, seatPosition)
        }
    }

    fun playComingEffect(bean: LiveChatBean) {
        var comingEffectsPagUrl = bean.comingEffectsPagUrl
        // The PAG URL is preferred, with comingEffectsUrl as the fallback. Both empty plays
        // nothing.
        if (comingEffectsPagUrl.isEmpty()) {
            comingEffectsPagUrl = bean.comingEffectsUrl
        }
        if (comingEffectsPagUrl.isNotEmpty()) {
            val item = GiftEffectManager.getInstance().getEffectConfig(comingEffectsPagUrl)
            // PAG effects show the nickname and entry text. Both avatars are used only when the
            // lover avatar is present. A non-PAG URL plays only when the manager has a config for
            // it.
            if (PagUtil.isPagFile(comingEffectsPagUrl)) {
                val builder = PagConfig.Builder()
                builder.setTexts(listOf(bean.nickName, "进入了房间"))
                builder.setScaleMode(item?.scaleModeFull ?: "")
                if (bean.avatarUrl.isNotEmpty() && bean.loverAvatarUrl.isNotEmpty()) {
                    builder.setImages(listOf(bean.avatarUrl, bean.loverAvatarUrl))
                } else {
                    builder.setImages(listOf(bean.avatarUrl))
                }
                pagHelper.configureAndPlay(builder, comingEffectsPagUrl)
            } else if (item != null) {
                GiftEffectManager.getInstance().loadEffect(
                    comingEffectsPagUrl,
                    object : GiftEffectManager.EffectCallback {
                        override fun onEffectReady(giftLocalEffect: String, o1: Any?) {
                            mBinding.animView.addConfig(AnimConfig(1, giftLocalEffect))
                        }
                    },
                    item
                )
            }
        }
    }

    override fun addChatMessage(bean: LiveChatBean) {
        if (bean != null) {
            mBinding.liveChatView.addMessage(bean)
        }
    }

    override fun onGiftSendResult(sendFreeType: String, giftBean: GiftItemBean, userInfo: ShortUserInfo, roseBalance: String) {
        // Hands the send result and rose balance to the quick-send container for repeat sends.
        mBinding.quickSendContainer.bind(sendFreeType, giftBean, userInfo, roseBalance)
    }

}

/**
 * Confirm handler for stopping the current song in the lyric panel.
 */
private class SongCutDialogListener(
    private val activity: BaseLiveSingActivity
) : BaseDialogFragment.QuickDialogClickListener<ConfirmCancelDialog> {
    /**
     * The closed callback stops the song. It clears the current music and sends SongStatus.SINGED
     * with an empty song code and empty extra arguments.
     */
    override fun onQuickDialogClosed(dialog: ConfirmCancelDialog) {
        dialog.dismiss()
        KtvManager.getInstance().setCurrentMusic(null)
        activity.liveViewModel.singOperate(activity.roomName, "", SongStatus.SINGED, "", "")
    }

    override fun onQuickDialogOpened(dialog: ConfirmCancelDialog) {
        // The opened callback only dismisses the dialog.
        dialog.dismiss()
    }
}
