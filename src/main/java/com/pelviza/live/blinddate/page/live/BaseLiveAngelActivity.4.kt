package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.view.View
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveAngelBinding
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnchorManager
import unnamed.AnimConfig
import unnamed.ServiceLocator as ApiClient
import unnamed.EffectManager
import unnamed.EnterAnimBean
import unnamed.GiftEffectConverter
import unnamed.LiveRoomApi
import unnamed.LiveRoomCallback
import unnamed.LiveRoomListener
import unnamed.LocalEffectChecker
import unnamed.LogUtils
import unnamed.PagConfig
import unnamed.SeatManager
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.applyScheduler
import unnamed.x02

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {

    companion object {
        private const val GIFT_ANIM_NORMAL = "NORMAL"
        private const val GIFT_ANIM_DOUBLEHIT = "DOUBLEHIT"
        private const val GIFT_ANIM_STROKE = "STROKE"
        private const val GIFT_ANIM_PROP = "PROP"
        private const val GIFT_ANIM_SPECIAL = "SPECIAL"

        private const val MIC_STATE_OFF = "1"
    }

    lateinit var mBinding: ActivityBaseLiveAngelBinding

    protected val liveRoomApi: LiveRoomApi = ApiClient.getInstance().create(LiveRoomApi::class.java)
    private var alertDialog: AlertDialog? = null

    private val pagHelper = PagHelper(this)
    var giftRankAdapter: GiftRankBefore5Adapter? = null
    var pendingUid: String? = null
    var giftRankItems = ArrayList<GiftRankItem>()

    var liveRoomHelper: LiveRoomListener? = null
    var currentPosition = 0

    var atTarget = ""
    protected var hostPkMembers: ArrayList<PKMemberItem>? = null
    protected var isAnchor = false

    val extraParams = HashMap<String, String>()

    override fun createRootView(): Any {
        mBinding = ActivityBaseLiveAngelBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun reloadRoomData() {
        this.fetchRoomInfo()
    }

    /**
     * 隐藏输入面板
     */
    fun hideInputPanel() {
        if (mBinding.messageInputContainer.visibility == View.VISIBLE) {
            // Focus is cleared before hiding so the input no longer holds focus while gone.
            mBinding.etInput.clearFocus()
            mBinding.messageInputContainer.visibility = View.GONE
        }
    }

    /**
     * 显示入场动画
     */
    fun showComingEffect(liveChatBean: LiveChatBean) {
        // Falls back to comingEffectsUrl when no PAG url is set; an empty result plays nothing.
        val comingEffectsPagUrl = liveChatBean.comingEffectsPagUrl.ifEmpty { liveChatBean.comingEffectsUrl }

        if (comingEffectsPagUrl.isNotEmpty()) {
            val cachedEffect = EffectManager.instance.getEffectConfig(comingEffectsPagUrl)

            if (LocalEffectChecker.isPag(comingEffectsPagUrl)) {
                val builder = PagConfig.Builder()
                builder.texts(arrayListOf(liveChatBean.nickName, "进入了房间"))
                builder.scaleMode(cachedEffect?.scaleModeFull ?: "")
                // The second image is added only when both avatars are present; otherwise only the
                // user's avatar is passed.
                if (liveChatBean.avatarUrl.isNotEmpty() && liveChatBean.loverAvatarUrl.isNotEmpty()) {
                    builder.images(arrayListOf(liveChatBean.avatarUrl, liveChatBean.loverAvatarUrl))
                } else {
                    builder.images(arrayListOf(liveChatBean.avatarUrl))
                }
                pagHelper.configureAndPlay(
                    builder,
                    comingEffectsPagUrl
                )
            } else {
                // Without a cached effect config, a non-PAG entry effect is not played at all.
                cachedEffect?.let {
                    EffectManager.instance
                        .loadEffect(
                            comingEffectsPagUrl,
                            ComingEffectCallback(liveChatBean, this),
                            it
                        )
                }
            }
        }
    }

    /**
     * 播放礼物动画
     */
    fun playGiftEffect(liveChatBean: LiveChatBean, onEndCallback: (LiveChatBean) -> Unit) {
        // giftEffectsPag takes priority; if both it and giftEffects are empty, nothing plays and
        // onEndCallback is never called.
        val giftEffects = liveChatBean.giftEffectsPag.ifEmpty { liveChatBean.giftEffects }
        if (giftEffects == null || giftEffects.isEmpty()) return

        EffectManager.instance
            .loadEffect(
                giftEffects,
                object : EffectManager.EffectCallback {
                    override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
                        // onEndCallback is wired only through the anim view's end listener on the
                        // non-PAG branch.
                        if (LocalEffectChecker.isPag(giftLocalEffect)) {
                            pagHelper.playLocalPag(
                                giftLocalEffect,
                                liveChatBean.musicUrl
                            )
                        } else {
                            val animConfig = AnimConfig(
                                1,
                                giftLocalEffect
                            )
                            val animView = mBinding.animView
                            animView.setOnAnimEndListener(GiftEffectEndListener(onEndCallback, liveChatBean, this@BaseLiveAngelActivity))
                            animView.startAnim(animConfig)
                        }
                    }
                }
            )
    }

    override fun updateAnchorList() {
        anchorUserList.clear()
        // Throws if liveRoomInfo is still null, so this must only run after room info has loaded.
        val bean = liveRoomInfo!!
        for (item in bean.anchorList) {
            // Position "0" marks the room anchor; its fields and AnchorManager follow the last
            // such item in the list.
            if (item.position == "0") {
                anchorItem = item
                anchorUserId = item.userId
                anchorNickName = item.nickName
                anchorLevel = item.level
                anchorAvatarUrl = item.avatarUrl
                AnchorManager.instance.setAnchor(item)
            }
            // The empty-id check keeps a logged-out session, whose user id is empty, from matching
            // an anchor with an empty id.
            if (item.userId == UserSession.getUserId() && item.userId.isNotEmpty()) {
                updateSelfAnchorInfo(item)
            }
            val info = ShortUserInfoAssembleHelper.assembleLiveAnchor(item, ownerIdValue)
            roomUsers.add(info)
            allUserList.add(info)
            anchorUserList.add(info)
        }
        // Only non-owners sync seats here, before the seat views are refreshed.
        if (UserSession.getUserId() != ownerIdValue) {
            SeatManager.syncSeats()
        }
        refreshSeats(true)
        initSeatViews()
    }

    /**
     * 加载装饰动画
     */
    fun loadDecorateEffect(url: String, blind: PayloadRoomApplyBlind) {
        if (url.isNotEmpty()) {
            EffectManager.instance
                .loadEffect(
                    url,
                    DecorateEffectCallback(blind, this),
                    blind
                )
        }
    }

    /**
     * 请求房间信息
     */
    @SuppressLint("CheckResult")
    fun fetchRoomInfo() {
        // Skipped when roomId is empty; the result and any error are ignored.
        if (roomId.isNotEmpty()) {
            requestRoomInfo(roomId)
                .n { }
                .I({ }, { })
        }
    }

    /**
     * 刷新房间状态
     */
    fun refreshRoomStatus() {
        if (roomName.isNotEmpty()) {
            getLiveViewModel().ownerFunLiveRoomMemberCount(roomName)
        }
    }

    override fun onApplyBlindChanged(changedBean: PayloadRoomApplyBlind) {
        // Changes for other rooms are ignored.
        if (changedBean.roomName == roomName) {
            refreshRoomStatus()
        }
    }

    /**
     * 动画结束回调
     */
    override fun onAnimQueueEmpty() {
        mBinding.enterSevenAnimBigView.stopAnim()
        mBinding.enterSevenAnimView.stopAnim()
    }

    override fun onDecoratePayload(coolBean: PayloadRoomApplyBlind) {
        loadDecorateEffect(coolBean.decoratePagUrl, coolBean)
    }

    /**
     * 用户麦克风状态变更
     */
    override fun onUserMicChanged(
        chatBean: Boolean,
        userInfo: ShortUserInfo
    ): Unit = mBinding.sevenView.updateMicState(chatBean, userInfo)

    fun refreshSeats(static: Boolean) {
        // With no room users the seat view keeps its current contents.
        if (roomUsers.isNotEmpty()) {
            mBinding.sevenView.setSeatUsers(ownerIdValue, roomUsers, static)
        }
    }

    override fun onChatMessage(liveChatBean: LiveChatBean) {
        // Dropped when a -4, -5 or -6 message belongs to another chat room; all other types pass
        // whatever their chatroomId.
        if ((liveChatBean.messageType == -4 ||
                    liveChatBean.messageType == -5 ||
                    liveChatBean.messageType == -6) &&
            liveChatBean.chatroomId != chatRoomId
        ) return

        // Type -5 is the gift path. It refreshes the top three, may send a prop gift, may play an
        // effect, adds a gift-series entry and then the chat line, in that order.
        if (liveChatBean.messageType == -5) {
            getLiveViewModel().liveSevenRoomTopThreeAdore(roomName)

            // The bundle suffix test ignores case only on giftEffects; the svga check and the
            // propBundleUrl check are case-sensitive.
            if (liveChatBean.giftEffects.endsWith(bundleSuffix, ignoreCase = true) ||
                liveChatBean.giftEffects.endsWith(svgaClearFile) ||
                liveChatBean.propBundleUrl.endsWith(bundleSuffix)
            ) {
                val giftBean = GiftEffectConverter.fromChatBean(liveChatBean)
                sendPropGift(giftBean)
            }

            // A SPECIAL gift plays its full effect and also appears in the gift series below,
            // because SPECIAL is in both checks.
            if (liveChatBean.giftPlayType == GIFT_ANIM_SPECIAL) {
                playGiftEffect(liveChatBean, SpecialGiftCallback)
            }

            // Play types outside these five still get a chat line but no gift-series entry.
            if (liveChatBean.giftPlayType == GIFT_ANIM_NORMAL ||
                liveChatBean.giftPlayType == GIFT_ANIM_DOUBLEHIT ||
                liveChatBean.giftPlayType == GIFT_ANIM_STROKE ||
                liveChatBean.giftPlayType == GIFT_ANIM_PROP ||
                liveChatBean.giftPlayType == GIFT_ANIM_SPECIAL
            ) {
                val giftSeriesRecord = LiveGiftSeriesBean(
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
                mBinding.giftSeriesView.addGiftSeries(giftSeriesRecord)
            }

            mBinding.liveChatView.addMessage(liveChatBean)

            // A STROKE gift reloads the receiver's short info only when the receiver is this user
            // or is found in roomUsers; other receivers are ignored.
            if (liveChatBean.giftPlayType == GIFT_ANIM_STROKE) {
                if (liveChatBean.toUserId == UserSession.getUserId()) {
                    getLiveViewModel().liveRoomShortUserInfo(
                        7,
                        UserSession.getUserId(),
                        roomName
                    )
                } else if (SeatManager.findUser(liveChatBean.toUserId, roomUsers) != null) {
                    getLiveViewModel().liveRoomShortUserInfo(
                        7,
                        liveChatBean.toUserId,
                        roomName
                    )
                }
            }
        } else {
            mBinding.liveChatView.addMessage(liveChatBean)
        }

        // Type -3 goes through the chat list above and then also refreshes the member count and
        // plays the entry effect.
        if (liveChatBean.messageType == -3) {
            refreshRoomStatus()
            showComingEffect(liveChatBean)
        }

        // Any message whose isPking equals "1" triggers a PK status request, whatever its type.
        if (liveChatBean.isPking == MIC_STATE_OFF) {
            this.requestPkStatus()
        }
    }

    override fun requestSeatList() {
        getLiveViewModel().crownSearch(1, roomName)
    }

    override fun onRtcStateChanged(state: Int, reason: Int) {
        // Posted to the UI thread because the branches below touch dialogs, show toasts and finish
        // the activity.
        runOnUiThread {
            // reason 3 and 21 mean this user was removed from the channel
            if (reason == 3 || reason == 21) {
                LogUtils.d(logTag, "声网踢人 (3-踢人) reason=$reason")
                stopLive(UserSession.getUserId(), "", true)
            } else {
                when (state) {
                    3 -> {
                        netLossDialog?.dismiss()
                    }
                    4 -> {
                        when (reason) {
                            // In state 4, only reasons 2 and 16 are handled; other reasons leave
                            // the screen as it is.
                            2 -> showNetLossDialog(reason)
                            16 -> {
                                // The room owner is never closed out here; other users see the
                                // toast for two seconds, then the activity finishes.
                                if (UserSession.getUserId() != ownerIdValue) {
                                    netLossDialog?.dismiss()
                                    lifecycleScope.launch {
                                        ToastUtils.show("已离线，请重新进入")
                                        delay(2000)
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSeatMuteChanged(position: Int, isMuted: Boolean) {
        runOnUiThread {
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        runOnUiThread {
        }
    }

    fun releaseFuRender() {
        LogUtils.i(logTag, getString(R.string.text_release_fu_render))
        statsHelper?.release()
    }

    /**
     * 播放动画
     */
    override fun playAnimation(enterAnimBean: EnterAnimBean) {
        // enterType "1" plays on the big view; every other value uses the normal view.
        if (enterAnimBean.enterType == "1") {
            mBinding.enterSevenAnimBigView.setEnterAnimListener(object : EnterAnimView.OnEnterAnimListener {
                override fun onAnimEnd() {
                    // Each finished entry animation removes the queue head and starts the next;
                    // the empty check keeps removeAt(0) from throwing.
                    if (animQueue.isNotEmpty()) animQueue.removeAt(0)
                    showNextAnimation()
                }
            })
            mBinding.enterSevenAnimBigView.startEnterAnim(enterAnimBean)
        } else {
            mBinding.enterSevenAnimView.setEnterAnimListener(object : EnterAnimView.OnEnterAnimListener {
                override fun onAnimEnd() {
                    if (animQueue.isNotEmpty()) animQueue.removeAt(0)
                    showNextAnimation()
                }
            })
            mBinding.enterSevenAnimView.startEnterAnim(enterAnimBean)
        }
    }

    override fun refreshRoomStatus2Placeholder() {
        onSendRedPackRequest()
    }

    fun getGoldPkObservable(): x02<GoldPKData> {
        return liveRoomApi.getGoldUserPkDataAsync(
            mapOf("roomName" to roomName)
        ).f(applyScheduler())
    }

    fun requestPkStatus() {
        getLiveViewModel().getGoldUserPkData(roomName)
    }
}
