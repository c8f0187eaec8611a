/*
 * Hosts the machinery that the live blind-date room screens share: it loads room data from the
 * intent or the server, checks it in applyRoomInfo and hands it to the subclass's startLiveUi.
 * joinChatRoom creates the room socket client and joins the IM chat room. A zero result then runs
 * W2, which joins the RTC channel and starts the watch red-packet polling, the banner and the
 * notice service. Several flows share the activity's fields: a socket retry loop driven through
 * lifecycleHandler, a gift-series queue drained every two seconds, an animation queue,
 * Timer-driven face checks and red-packet polling, and camera rotation from the sensor. Subclasses
 * supply the room UI, roles, animations, error display and invalid-room handling through the
 * abstract members.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import com.pelviza.live.blinddate.CustomApplication
import com.pelviza.live.blinddate.base.activity.BaseActivity
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.im.EventCloseRoom
import com.pelviza.live.blinddate.entity.im.EventLivingChanged
import com.pelviza.live.blinddate.entity.im.PKStatusBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.CheckCloseLiveBean
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.ShareRoomDataBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.helper.beauty.BeautyHelper
import com.pelviza.live.blinddate.helper.gift.GiftDialogFragment
import com.pelviza.live.blinddate.page.dialog.red.RedPackSendDialog
import com.pelviza.live.blinddate.page.invite.ViewModelInviteShare
import com.pelviza.live.blinddate.page.live.adapter.LiveBannerAdapter
import com.pelviza.live.blinddate.page.live.adapter.LiveBottomBannerAdapter
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import com.pelviza.live.blinddate.page.live.dialog.BlindBoxAwardDialog
import com.pelviza.live.blinddate.page.live.dialog.LocalAudioErrorDialog
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.blinddate.page.mine.coin.CoinActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.websocket.SocketClient
import com.pelviza.live.blinddate.widget.dialog.ConfirmDialog
import com.pelviza.live.blinddate.widget.view.LiveChatView
import com.pelviza.live.blinddate.databinding.LayoutLiveRoomBottomViewsContainerBinding
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.page.imkit.LiveChatListFragment
import com.pelviza.live.lib.common.utils.LifecycleHandler
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import java.lang.ref.WeakReference
import java.net.URI
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import unnamed.AudioFocusHelper
import unnamed.CountDownHelper
import unnamed.DelayTaskRunner
import unnamed.DisplayUtil
import io.reactivex.disposables.CompositeDisposable
import unnamed.FaceProcessListener
import unnamed.FloatPermissionChecker
import unnamed.FloatWindowManager
import unnamed.HomeKeyWatcher
import unnamed.ServiceLocator as HttpClient
import unnamed.ImException
import unnamed.IMManager as ImManager
import io.reactivex.schedulers.Schedulers
import unnamed.JsonUtil
import unnamed.LiveAnimBean
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LiveEventCallback
import unnamed.LiveRoomEnterHelper as LiveHelper
import unnamed.LiveRoomApi
import unnamed.LiveRoomManageApi
import unnamed.GiftMusicManager as LiveRoomManager
import unnamed.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.MiniProgramConfig as MiniProgramEnv
import com.permissionx.guolindev.PermissionX
import com.faceunity.core.enumeration.FUAIProcessorEnum
import unnamed.PropDataBean
import unnamed.PropEffectManager
import unnamed.EffectManager
import unnamed.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.RedPackApi
import kotlinx.coroutines.runBlocking
import unnamed.RtcEventCallback
import unnamed.SeatUserCache as RtcManager
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import com.blankj.utilcode.util.ServiceUtils
import unnamed.ShareCallback
import unnamed.SocketCloseListener
import unnamed.SocketErrorListener
import unnamed.SocketMessageListener
import org.java_websocket.enums.ReadyState
import unnamed.SpUtil
import unnamed.StatisticHelper
import com.gyf.immersionbar.ImmersionBar
import unnamed.StringUtil
import unnamed.TimeUtils
import unnamed.ToastUtil
import unnamed.UserManager
import unnamed.VideoEffectManager
import unnamed.VideoProcessManager
import unnamed.WxShareManager
import unnamed.applyScheduler
import unnamed.gone
import unnamed.invisible
import unnamed.jumpToActivity
import unnamed.onClick
import unnamed.openActivity
import unnamed.visible

/**
 * Abstract base of the live room screens: it answers RTC, IM, socket, sensor, gift-panel and
 * home-key callbacks itself, and leaves layout, roles, animation, error text and invalid-room
 * handling to the abstract members at the end.
 */
abstract class BaseLiveActivity : BaseActivity(), RtcEventCallback, LiveEventCallback, SensorEventListener,
    GiftDialogFragment.GiftSendListener, HomeKeyWatcher.OnHomeKeyListener, SocketMessageListener {
    /**
     * Created lazily by connectSocket through getSocketClient and connected only by
     * connectSocketIfNeeded or reconnectSocket; closed by closeSocket and onDestroy.
     */
    private var socketClient: SocketClient? = null
    /**
     * Counts retry messages 1 and 2 handled in handleLifecycleMessage; only the offline dialog's
     * OK or setReconnectCount puts it back to 0, an opened socket does not.
     */
    private var reconnectCount = 0
    /**
     * Set true by a remote close or a socket error and false by onSocketOpen; message 171829
     * retries only while it is true.
     */
    private var socketFailed = false
    var offlineDialog: AlertDialog? = null
        private set
    var netLossDialog: ConfirmDialog? = null
        private set
    /**
     * Made on the first startGiftDispatch and reused for every later two-second step of the gift
     * queue.
     */
    private var giftDispatcher: DelayTaskRunner? = null
    private var faceCheckTimer: Timer? = null
    var roomInfo: LiveRoomInfoBean? = null
        private set
    private var watchTimer: Timer? = null
    /**
     * Seat application read from the intent; applyRoomInfo rejects the room when its roomId
     * differs, and W2 uses it to request the seat after the channel join.
     */
    var pendingApply: PayloadRoomApplyBlind? = null
        private set
    private var faceCheckTask: FaceCheckTask? = null
    /**
     * Read from the intent extra key_live_room_checker; a checker cannot send chat text and
     * registers through joinAsChecker instead of sending the enter line.
     */
    var isRoomChecker = false
        private set
    private var watchTask: WatchRedPackTask? = null
    private var faceCheckDialog: AlertDialog? = null
    private var joinChatDisposable: Disposable? = null
    /**
     * False while a shown face-check dialog waits for a tap; FinishDialogHandler closes the screen
     * when it is still false after two minutes.
     */
    private var faceCheckPassed = false
    /**
     * The three lateinit views below must be assigned by the subclass before initBanners or
     * onAppConfigLoaded touches them.
     */
    lateinit var mLiveBannerViewPager: BannerViewPager<LiveRoomInfoBean.ActivityItem>
    /**
     * Face-check interval in minutes, from roomInfo or setCheckMinutes; 0 or less makes
     * startFaceCheckTimer do nothing.
     */
    private var checkMinutes = 0
    lateinit var mBottomBannerViewPager: BannerViewPager<AppConfigBean.ActivityItem>
    lateinit var mBannerIndicatorView: IndicatorView
    private var telephonyManager: TelephonyManager? = null
    /** Hears the phone's call state while the room is open: a call hands the room to onPhoneCallIncoming. */
    private val phoneCallReceiver = PhoneCallReceiver().also { it.activity = this }
    /**
     * Face count written by faceProcessorListener on the UI thread; FaceCheckTask treats 0 or less
     * as no face found.
     */
    private var faceCheckResult = 0
    /**
     * Set by handleBackground when the whole app went to the background, and cleared at the end of
     * every onResume.
     */
    private var pausedInBackground = false
    private var roomFetchDisposable: Disposable? = null
    private var shareRoomData: ShareRoomDataBean? = null
    private var updateRoomNameDisposable: Disposable? = null
    private var mediaPlayer: MediaPlayer? = null
    private var homeKeyListener: HomeKeyWatcher? = null
    /**
     * Whether the overlay permission is held, checked in initViews and on each onResume; the float
     * window and its tip depend on it.
     */
    private var floatWindowFlag = false
    var isLiveOn = false
        private set
    val isPausedInBackground: Boolean
        get() = pausedInBackground
    private var sensorManager: SensorManager? = null
    private var floatWindowDisposable: Disposable? = null
    var statsHelper: VideoEffectManager? = null
        private set
    /**
     * Passed with the video mute to DisplayUtil.runOnCondition in handleBackground and onResume.
     */
    private var floatModeFlag = false
    private var beautyHelper: BeautyHelper? = null
    var liveMenuShown = false
    private var localAudioErrorDialog: LocalAudioErrorDialog? = null
    var anchorItem: LiveAnchorItem? = null

    val liveViewModel: ViewModelLiveBase by viewModels()
    val inviteViewModel: ViewModelInviteShare by viewModels()

    /**
     * Users on mic seats; onResume looks up the current user here before restoring local video,
     * and removeMicUser edits it.
     */
    val micUsers = ArrayList<ShortUserInfo>()
    /**
     * showCloseRoomDialog looks up the current user's entry here to leave the seat.
     */
    val roomUsers = ArrayList<ShortUserInfo>()
    val guestUsers = ArrayList<ShortUserInfo>()

    init {
        LiveHelper(this)
    }

    private val rtcHelper = VideoProcessManager.getInstance()
    /**
     * Copy of roomInfo.isFirstJoinRoom; "1" makes the join red packet open as a dialog, and
     * showRedPackDialog sets it to "0" once that dialog is built.
     */
    private var firstJoinFlag = ""
    var roomId = ""
        private set
    var roomName = ""
        private set
    var ownerIdValue = ""
    var chatRoomId = ""
        private set
    var roomLabel = ""
    var roomDescription = ""
    var groupId = ""
        private set
    var groupMemberNum = "1"
    var isGroupMember = ""
    var roomType = ""
    var liveRoomPkType = ""
        private set
    var roomWelcome = ""
        private set
    val enterRoomMessage = "进入了房间"
    var hasFreeTimes = "0"
    var starLivingUrl = ""
        private set
    var livingRankTitle = ""
        private set
    private var activityList = ArrayList<LiveRoomInfoBean.ActivityItem>()
    /**
     * Animations waiting to play; the head is the one playing while the list is non-empty.
     */
    val animQueue: MutableList<LiveAnimBean> = ArrayList()
    var liveTip = ""
    /**
     * Subscriptions disposed together in onDestroy.
     */
    val disposables = CompositeDisposable()
    var antiFraud = ""
        private set
    var antiFraudContent = ""
        private set
    var platformNotifyContent = ""
        private set
    var canViewProfile = ""
        private set
    private var floatTipEnabled = true
    /**
     * Six hours in milliseconds: the float-window tip shows again only after this much time since
     * the last one.
     */
    private val floatTipIntervalMs = 21600000L
    val svgaClearFile = "C-clear.svga"
    val bundleSuffix = ".bundle"
    /**
     * Defaults that applyRoomInfo replaces with the room's own sizes and bitrate before
     * joinRtcChannelCode uses them.
     */
    private var videoWidth = 360
    private var videoHeight = 360
    private var videoBitrate = 800
    private var roseRedPackSwitch = ""
    var pendingStates: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
        private set
    fun getTag(): String = logTag

    /**
     * Delivers socket retry messages to handleLifecycleMessage: 1 after a remote close, 2 after a
     * socket error and 171829 from outside.
     */
    val lifecycleHandler = LifecycleHandler(::handleLifecycleMessage, this)

    /**
     * Result of the WeChat shares started by showShareDialog and shareMiniProgram; a success
     * queries the share red packet, whose reply shows it through onRedPackSearchResult.
     */
    private val shareCallback = object : ShareCallback {
        override fun onCancel() {
            ToastUtil.show("取消分享!")
        }

        override fun onError() {
            ToastUtil.show("分享失败!")
        }

        override fun onSuccess(map: Map<String, String>) {
            sendRedPackMessage("SHARELIVEROOMPACK")
        }
    }

    /**
     * Records the face count from the beauty pipeline on the UI thread; any processor type other
     * than FACE_PROCESSOR counts as no face.
     */
    private val faceProcessorListener = object : FaceProcessListener {
        override fun onProcessResult(type: FUAIProcessorEnum, count: Int) {
            runOnUiThread {
                if (type == FUAIProcessorEnum.FACE_PROCESSOR) {
                    faceCheckResult = count
                } else {
                    faceCheckResult = 0
                }
            }
        }

        override fun onFrameStats(fps: Double, cost: Double) {}
    }

    private val giftSendIntervalMs = 2000L
    /**
     * Gift series waiting to be sent: addGiftSeries fills it, mergeGiftSeries folds later series
     * for the same receiver into it, and sendNextGift drains it from the head.
     */
    private var roomDisposableList: CopyOnWriteArrayList<LiveGiftSeriesBean> = CopyOnWriteArrayList()
    private val giftDispatchCallback = DelayTaskRunner.Task { sendNextGift() }
    /**
     * Ends the screen when a shown face-check dialog is not tapped in time; finishWhat is the
     * message code it acts on.
     */
    private val finishHandler = FinishDialogHandler(this)
    private val finishWhat = 199

    /**
     * Engine owned by RtcManager, read again on each access.
     */
    val rtcEngine: RtcEngine
        get() = RtcManager.getRtcEngine()

    /**
     * Runs the socket retry policy. Messages 1 and 2 each raise reconnectCount and retry while it
     * stays under 6, so five retries happen before the offline dialog. The dialog is built once
     * and shown again if hidden, cannot be cancelled, and its OK resets the count and retries.
     * Nothing shows when the screen is finishing or destroyed.
     */
    private fun handleLifecycleMessage(msg: Message): Boolean {
        val what = msg.what
        if (what != 1 && what != 2) {
            // 171829: external request to retry the socket connection
            if (what == 171829 && socketFailed) {
                reconnectSocket()
            }
        } else if (++reconnectCount < 6) {
            reconnectSocket()
        } else if (!isFinishing && !isDestroyed) {
            val dialog = offlineDialog
            if (dialog == null) {
                val builder = AlertDialog.Builder(this)
                builder.setContentView(R.layout.dialog_confirm_single)
                builder.setWidth((DisplayUtil.getScreenWidth() * 0.9f).toInt())
                builder.setCancelable(false)
                builder.setText(R.id.textTitle, "掉线提醒")
                builder.setText(R.id.textContent, "您已掉线")
                builder.setOnClickListener(R.id.tvOk) { _, okDialog ->
                    setReconnectCount(0)
                    reconnectSocket()
                    okDialog.dismiss()
                }
                offlineDialog = builder.create()
                offlineDialog?.show()
            } else if (!dialog.isShowing) {
                offlineDialog?.show()
            }
        }
        return false
    }

    /**
     * Sends the head series with the room-type parameter from LiveRoomManager and schedules the
     * next step; an empty queue schedules nothing, which ends the loop until addGiftSeries starts
     * it again.
     */
    private fun sendNextGift() {
        if (roomDisposableList.isNotEmpty()) {
            val bean = roomDisposableList.removeAt(0)
            if (bean != null) {
                liveViewModel.sendGiftSeries(bean, roomName, LiveRoomManager.getInstance().getRoomTypeParam(roomType))
            }
            // Rescheduled even after the last item is taken, so one further step finds the queue
            // empty and stops.
            startGiftDispatch()
        }
    }

    /**
     * Adds src.giftNum to every queued series with the same toUserId and appends src only when
     * none matched. Example: queue [u1:3] and src u1:2 give [u1:5]; src u2:1 then gives [u1:5,
     * u2:1]. No other field of src is compared.
     */
    private fun mergeGiftSeries(src: LiveGiftSeriesBean) {
        var merged = false
        roomDisposableList.forEachIndexed { _, bean ->
            if (bean.toUserId == src.toUserId) {
                bean.giftNum = bean.giftNum + src.giftNum
                merged = true
            }
        }
        if (!merged) {
            roomDisposableList.add(src)
        }
    }

    /**
     * Success path of the server fetch in loadRoomData: the fetched room replaces the intent's one
     * and goes through the same applyRoomInfo checks.
     */
    private fun onRoomInfoLoaded(bean: LiveRoomInfoBean) {
        hideLoading()
        roomInfo = bean
        applyRoomInfo()
    }

    /**
     * A failed fetch is logged and ends in the subclass's finishInvalidRoom.
     */
    private fun onRoomInfoError(e: Throwable) {
        LogUtil.e(getTag(), e)
        hideLoading()
        finishInvalidRoom()
    }

    private fun onRoomInfoComplete() {
        hideLoading()
    }

    /**
     * 玫瑰不足
     */
    private fun onGiftRoseNotEnough(value: String) {
        // Every event on this key opens the recharge screen; the value itself is not read.
        jumpToActivity(LiveRechargeActivity::class.java)
    }

    /**
     * Opens the gift panel aimed at the anchor built from anchorItem, marked online and anchor;
     * without anchorItem nothing opens.
     */
    private fun onShowGiftPanel(value: String) {
        if (value == "KEY_BUS_SHOW_GIFT_PANEL") {
            val anchor = anchorItem
            if (anchor != null) {
                val targetUserItem = ShortUserInfo(
                    age = anchor.age,
                    avatarUrl = anchor.avatarUrl,
                    city = anchor.city,
                    nickName = anchor.nickName,
                    position = anchor.position,
                    userId = anchor.userId,
                    sex = anchor.sex,
                    isOnline = true,
                    isAnchor = true
                )
                showGiftPanel(targetUserItem)
            }
        }
    }

    /**
     * Only the exact payload of its own event key reaches onSendRedPackRequest.
     */
    private fun onSendRedPackEvent(value: String) {
        if (value == "key_bus_send_live_room_rose_red_pack") {
            onSendRedPackRequest()
        }
    }

    /**
     * Handles the reply to sendRedPackMessage by packet type. A share packet needs a positive
     * all-digit amount, such as "30", and then both opens the dialog and adds a chat line; "0" or
     * "abc" does nothing. A watch packet with a non-zero amount adds an income line and plays the
     * coin sound. A join packet opens the dialog on the first join and otherwise reports non-zero
     * income the same way.
     */
    private fun onRedPackSearchResult(bean: SearchRedPackBean) {
        val counter = bean.totalAmount
        val redPackType = bean.redPackType
        if (redPackType == "SHARELIVEROOMPACK"
            && counter.isNotEmpty()
            && TextUtils.isDigitsOnly(counter)
            && counter.toInt() > 0
        ) {
            showRedPackDialog(redPackType, bean.redPackId, bean.totalAmount, bean.status)
            if (redPackType == "SHARELIVEROOMPACK") {
                addChatMessage(
                    LiveChatBean.assembleShareRedPackMessage(
                        redPackType,
                        bean.redPackId,
                        bean.status,
                        bean.totalAmount,
                        chatRoomId
                    )
                )
            }
        } else if (redPackType == "WATCHLIVEROOMPACK") {
            if (bean.totalAmount != "0" && bean.totalAmount.isNotEmpty()) {
                addChatMessage(
                    LiveChatBean.assembleCoinIncomeMessage(
                        StringUtil.format(getString(R.string.coin_watch_income), bean.totalAmount),
                        chatRoomId
                    )
                )
                playCoinSound()
            }
        } else if (redPackType == "JOINLIVEROOMPACK") {
            // showRedPackDialog turns firstJoinFlag to "0", so only the first join reply opens the
            // dialog.
            if (firstJoinFlag == "1") {
                showRedPackDialog(redPackType, bean.redPackId, bean.totalAmount, bean.status)
            } else if (bean.totalAmount.isNotEmpty() && bean.totalAmount != "0") {
                addChatMessage(
                    LiveChatBean.assembleCoinIncomeMessage(
                        StringUtil.format(getString(R.string.coin_seat_live_income), bean.totalAmount),
                        chatRoomId
                    )
                )
                playCoinSound()
            }
        }
    }

    /**
     * Keeps the share data and opens the share dialog, which EXCLUSIVE rooms skip inside
     * showShareDialog.
     */
    private fun onShareDataLoaded(bean: ShareRoomDataBean) {
        shareRoomData = bean
        showShareDialog(bean)
    }

    private fun onCloseLiveCheck(bean: CheckCloseLiveBean) {
        if (bean.closeLiveRoom == "1") {
            showErrorAndExit(1)
        }
    }

    /**
     * Stores audioSwitch as KEY_3A_APP_CONFIG for onRoutingChanged. The bottom banner shows only
     * when it has items and roseRedPackSwitch from applyRoomInfo is "1".
     */
    private fun onAppConfigLoaded(config: AppConfigBean) {
        SpUtil.put("KEY_3A_APP_CONFIG", config.audioSwitch == "1")
        if (config.liveRoomBottomList.isNotEmpty() && roseRedPackSwitch == "1") {
            mBottomBannerViewPager.visible()
            mBottomBannerViewPager.refreshData(config.liveRoomBottomList)
        } else {
            mBottomBannerViewPager.gone()
        }
    }

    /**
     * Only a result of 0 from the IM chat-room join goes on to the RTC join, watch polling,
     * activity banner and notice service; any other value leaves the screen unchanged.
     */
    private fun onJoinRoomResult(joinResult: Int?) {
        if (joinResult != null && joinResult == 0) {
            W2()
            startWatchTimer()
            refreshActivityBanner()
            startLiveNotice()
        }
    }

    /**
     * Logs the error and ends the screen on every failed chat join. For IM errors it also shows a
     * toast: connection-type errors (database, invalid channel, response timeout, not connected)
     * reconnect the IM client and show the message and code; a kick from the chat room shows the
     * forbidden text; other codes show the message and code. Errors of any other type close the
     * screen without a toast.
     */
    private fun onChatJoinError(throwable: Throwable) {
        LogUtil.i(getTag(), getString(R.string.text_join_chat_room_fail) + throwable.message)
        if (throwable is ImException) {
            val errorCode = throwable.code
            if (errorCode == RongIMClient.ErrorCode.BIZ_ERROR_DATABASE_ERROR.value
                || errorCode == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.value
                || errorCode == RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.value
                || errorCode == RongIMClient.ErrorCode.APP_NOT_CONNECT.value
            ) {
                ImManager.getInstance().connect()
                ToastUtil.show(throwable.message + "(" + errorCode + ")")
            } else if (errorCode == RongIMClient.ErrorCode.KICKED_FROM_CHATROOM.value) {
                ToastUtil.show(getString(R.string.text_forbidden_join_chat_room))
            } else {
                ToastUtil.show(throwable.message + "-(" + errorCode + ")")
            }
        }
        finish()
    }

    // FLAG_KEEP_SCREEN_ON
    fun keepScreenOn(window: Window) {
        window.addFlags(128)
    }

    /**
     * Cold request for one room's info by roomId, threaded by applyScheduler; loadRoomData
     * subscribes to it.
     */
    fun fetchRoomInfo(roomId: String): Observable<LiveRoomInfoBean> =
        HttpClient.getInstance().create(LiveRoomApi::class.java)
            .getLiveRoomInfo(mapOf("roomId" to roomId))
            .compose(applyScheduler())

    /**
     * For a local audio failure (state 3) it picks the dialog text by error code; codes 4 and 5
     * also restart local audio by turning it off and on. Error 0 dismisses the last dialog.
     * Everything runs through runOnUiThread because it touches dialogs and the fragment manager.
     */
    override fun onLocalAudioError(state: Int, error: Int) {
        runOnUiThread {
            if (state == 3) {
                val errorStr = when (error) {
                    1 -> getString(R.string.local_audio_error_1)
                    2 -> getString(R.string.local_audio_error_2)
                    3 -> getString(R.string.local_audio_error_3)
                    4, 5 -> {
                        rtcEngine.enableLocalAudio(false)
                        rtcEngine.enableLocalAudio(true)
                        getString(R.string.local_audio_error_5)
                    }
                    8 -> getString(R.string.local_audio_error_4)
                    else -> {
                        getString(R.string.local_audio_error_6)
                    }
                }

                // Each failure makes a new dialog; only the latest is kept for the dismissal on
                // error 0.
                if (!isDestroyed && !isFinishing) {
                    localAudioErrorDialog = LocalAudioErrorDialog.newInstance(errorStr)
                    localAudioErrorDialog?.show(supportFragmentManager)
                }
            }
            if (error == 0) {
                localAudioErrorDialog?.dismiss()
            }
        }
    }

    /**
     * Posts sendNextGift after giftSendIntervalMs on the DelayTaskRunner, which is made once.
     */
    fun startGiftDispatch() {
        if (giftDispatcher == null) {
            giftDispatcher = DelayTaskRunner()
        }
        giftDispatcher?.postDelayed(giftDispatchCallback, giftSendIntervalMs)
    }

    fun enqueueGiftSeries(giftBean: LiveGiftSeriesBean) {
        mergeGiftSeries(giftBean)
    }

    fun setReconnectCount(count: Int) {
        reconnectCount = count
    }

    fun setFloatTipEnabled(enabled: Boolean) {
        floatTipEnabled = enabled
    }

    fun setSocketFailed(failed: Boolean) {
        socketFailed = failed
    }

    /**
     * Called from onStop. When the whole app is in the background it marks the pause and, if the
     * user is live, passes the local video mute through runOnCondition with floatModeFlag and puts
     * the RTC side in background mode; onResume undoes both.
     */
    fun handleBackground() {
        if (isAppInBackground()) {
            pausedInBackground = true
            if (isLiveOn) {
                DisplayUtil.runOnCondition(floatModeFlag) { RtcManager.muteLocalVideo(true) }
                RtcManager.setBackground(true)
            }
        }
    }

    /**
     * Plays a prop effect only when it is aimed at the current user.
     */
    fun showPropEffect(propDataBean: PropDataBean) {
        if (propDataBean.getToUserId() == UserManager.getUserId()) {
            PropEffectManager.get().play(propDataBean, { }, propDataBean)
        }
    }

    /**
     * Chooses audio processing on each routing change. Routing other than 0 and 5 turns it on. For
     * 0 and 5 the server flag KEY_3A_APP_CONFIG decides: when true the user's KEY_OPEN_3A setting
     * is followed, otherwise processing stays on. Both settings read as true when never stored.
     */
    override fun onRoutingChanged(routing: Int) {
        runOnUiThread {
            LogUtil.d(getTag(), "routing=$routing")
            val is3aOpen = SpUtil.get("KEY_OPEN_3A", true)
            val is3aConfig = SpUtil.get("KEY_3A_APP_CONFIG", true)
            if (routing != 0 && routing != 5) {
                RtcManager.setAudioProcessEnabled(true)
            } else {
                if (is3aConfig) {
                    //通过服务器控制
                    RtcManager.setAudioProcessEnabled(is3aOpen)
                } else {
                    RtcManager.setAudioProcessEnabled(true)
                }
            }
        }
    }

    /**
     * Marks the user off the mic locally and clears the seat in LiveRoomManager; the socket stays
     * as it is.
     */
    fun stopLiveState() {
        isLiveOn = false
        LiveRoomManager.getInstance().setOnMic(false)
        LiveRoomManager.getInstance().setMySeatInfo(null)
    }

    override fun onHomeKeyPressed() {
        showFloatWindow()
    }

    /**
     * Marks the user on the mic, then connects the room socket, which isLiveOn now allows for
     * non-owners too.
     */
    fun startLiveState() {
        isLiveOn = true
        LiveRoomManager.getInstance().setOnMic(true)
        connectSocketIfNeeded()
    }

    /**
     * The disposable is kept for onDestroy and also added to disposables, so the request ends when
     * the screen is destroyed.
     */
    private fun updateRoomName(id: String, roomName: String): Observable<Any> {
        val map = mapOf("roomName" to roomName, "id" to id)
        return HttpClient.getInstance().create(LiveRoomManageApi::class.java)
            .updateRoomName(map)
            .compose(applyScheduler())
            .doOnSubscribe {
                updateRoomNameDisposable = it
                disposables.add(it)
            }
    }

    @CallSuper
    open fun refreshActivityBanner() {
        activityList.clear()
        val bean = roomInfo
        if (bean != null) {
            if (!bean.activityList.isNullOrEmpty()) {
                activityList.addAll(roomInfo!!.activityList)
            }
        }
        if (activityList.isNotEmpty()) {
            mLiveBannerViewPager.refreshData(activityList)
        }
    }

    /**
     * Plays the coin sound on the one shared MediaPlayer, which is reset first to clear any
     * earlier sound or error state. Audio focus is requested before playback and given back on
     * completion. Any exception is only logged.
     */
    private fun playCoinSound() {
        try {
            mediaPlayer?.reset()
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            val afd = resources.openRawResourceFd(R.raw.coin)
            val player = mediaPlayer!!
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            player.prepare()
            player.setAudioStreamType(3)
            player.isLooping = false
            player.setVolume(1.0f, 1.0f)
            AudioFocusHelper.requestFocus()
            player.setOnCompletionListener {
                AudioFocusHelper.abandonFocus()
            }
            // Returning true tells MediaPlayer the error is handled, so the completion listener is
            // not called after an error.
            player.setOnErrorListener { errorPlayer, what, extra ->
                LogUtil.d(getTag(), getString(R.string.text_play_audio_fail) + " what=" + what + ",extra=" + extra)
                errorPlayer.reset()
                true
            }
            player.setOnPreparedListener {
                it.start()
            }
        } catch (e: Exception) {
            LogUtil.e(getTag(), e)
        }
    }

    /**
     * Shows the WeChat share dialog except in EXCLUSIVE rooms. customAutoShare "1" uses the
     * owner's auto-share layout, not from the bottom, and reports code "11" with the autoShare
     * event. Otherwise the bottom sheet reports "16" with the clickShare event. Both buttons
     * follow the same rule; only ivWxDynamic adds shareTarget to the jMap shared by the dialog.
     */
    fun showShareDialog(b: ShareRoomDataBean) {
        if (roomType == "EXCLUSIVE") {
            return
        }
        val jMap = HashMap<String, Any>()
        jMap["fjTime"] = TimeUtils.getFjStaticTime()
        jMap["roomType"] = roomType

        val customDismiss: Boolean
        val layoutRes: Int
        if (b.customAutoShare == "1") {
            layoutRes = R.layout.dialog_auto_share_living_for_owner
            customDismiss = false
        } else {
            layoutRes = R.layout.dialog_live_room_share
            customDismiss = true
        }
        val builder = AlertDialog.Builder(this)
        builder.setContentView(layoutRes)
        builder.setCancelable(true)
        builder.setOnClickListener(R.id.ivWxConversation) { _, dialog ->
            WxShareManager.get().shareWebPage(
                this@BaseLiveActivity, "YOUR_WX_APP_ID", b.webShareUrl, b.title,
                b.description, b.thumbData, 0, shareCallback
            )
            if (b.customAutoShare == "1") {
                inviteViewModel.reportShare("11")
                MobclickAgent.onEventObject(this@BaseLiveActivity, "event_autoShareLivingRoom", jMap)
            } else {
                inviteViewModel.reportShare("16")
                MobclickAgent.onEventObject(this@BaseLiveActivity, "event_clickShareLivingRoom", jMap)
            }
            dialog.dismiss()
        }
        builder.setOnClickListener(R.id.ivWxDynamic) { _, dialog ->
            WxShareManager.get().shareWebPage(
                this@BaseLiveActivity, "YOUR_WX_APP_ID", b.webShareUrl, b.title,
                b.description, b.thumbData, 1, shareCallback
            )
            jMap["shareTarget"] = getString(R.string.text_wx_dynamic)
            if (b.customAutoShare == "1") {
                inviteViewModel.reportShare("11")
                MobclickAgent.onEventObject(this@BaseLiveActivity, "event_autoShareLivingRoom", jMap)
            } else {
                inviteViewModel.reportShare("16")
                MobclickAgent.onEventObject(this@BaseLiveActivity, "event_clickShareLivingRoom", jMap)
            }
            dialog.dismiss()
        }
        if (customDismiss) {
            builder.setFromBottom(true)
        }
        builder.show()
    }

    /**
     * Shares the room as a WeChat mini program opening at path, with the type from MiniProgramEnv;
     * the result goes to shareCallback like the web share.
     */
    fun shareMiniProgram(shareDataBean: ShareRoomDataBean, path: String) {
        WxShareManager.get().shareMiniProgram(
            this, "YOUR_WX_APP_ID", shareDataBean.appId, shareDataBean.title,
            shareDataBean.description, shareDataBean.thumbData, "http://share.example/", path,
            MiniProgramEnv.getInstance().getMiniProgramType(), shareCallback
        )
    }

    @SuppressLint("CheckResult")
    fun showErrorAndExit(errorCode: Int, errorMsg: String = "") {
        // Tells other pages to close, shows the mapped message, leaves the RTC channel at once and
        // finishes 1500 ms later on the main thread.
        LiveEventBus.get<Any>("key_finish_living_page").post("key_finish_living_page")
        resolveErrorMessage(errorCode, errorMsg)
        RtcManager.leaveChannel()
        Observable.timer(1500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }
    }

    /**
     * Makes the socket client on first use without connecting it; an open socket comes only from
     * connectSocketIfNeeded or reconnectSocket.
     */
    fun getSocketClient(): SocketClient? {
        if (socketClient == null) {
            connectSocket()
        }
        return socketClient
    }

    /**
     * A non-empty errorMsg is shown as it is. Otherwise the code picks a text, and an unknown code
     * shows its own number: 7 shows "7".
     */
    private fun resolveErrorMessage(errorCode: Int, errorMsg: String?) {
        val message = if (errorMsg.isNullOrEmpty()) when (errorCode) {
            1, 404 -> getString(R.string.text_live_had_end)
            21 -> getString(R.string.text_close_by_admin)
            3 -> getString(R.string.live_error_state_kickout)
            4 -> getString(R.string.live_error_state_live_late)
            5 -> getString(R.string.live_error_state_rose_not_enough)
            6 -> getString(R.string.live_error_state_oppo_offline)
            else -> errorCode.toString()
        } else {
            errorMsg
        }
        showErrorMessage(message)
    }

    /**
     * Reacts only to the close of this room's roomName: the owner gets the closed-by-admin text
     * (21), everyone else the ended text (1).
     */
    override fun onCloseRoom(eventCloseRoom: EventCloseRoom) {
        if (eventCloseRoom.roomName == roomName) {
            LogUtil.i(getTag(), "房间被管理员关闭 $roomName")
            if (ownerIdValue == UserManager.getUserId()) {
                showErrorAndExit(21)
            } else {
                showErrorAndExit(1)
            }
        }
    }

    /**
     * Uses the manager stored in initData when there is one, otherwise asks the system by service
     * name; returns null when none is given.
     */
    private fun obtainTelephonyManager(): TelephonyManager? {
        val manager = telephonyManager
        if (manager != null) {
            return manager
        }
        return getSystemService("phone") as? TelephonyManager
    }

    /**
     * Plays animQueue[0] without removing it, so the finished head must be taken off before each
     * call or the same animation plays again; an empty queue calls onAnimationQueueEmpty.
     */
    fun showNextAnimation() {
        if (animQueue.isNotEmpty()) {
            playAnimation(animQueue[0])
        } else {
            onAnimationQueueEmpty()
        }
    }

    fun showFloatWindow() {
        if (floatWindowFlag) {
            FloatWindowManager.get().show()
        }
    }

    /**
     * Playback starts only when the queue was empty; otherwise the bean waits behind the one
     * playing until showNextAnimation reaches it.
     */
    fun enqueueAnimation(animBean: LiveAnimBean) {
        if (animQueue.isNotEmpty()) {
            animQueue.add(animBean)
        } else {
            animQueue.add(animBean)
            playAnimation(animBean)
        }
    }

    /**
     * The three- and seven-seat rooms' bottom bar and chat, as in the KTV and angel rooms: gift, share and private chat
     * answer, tvChat opens the input, send sends its line, a tap on a red-packet line opens its card, and the sender's own
     * line shows once it is sent.
     */
    fun initRoomBottomBar(bottom: LayoutLiveRoomBottomViewsContainerBinding, chatView: LiveChatView, inputContainer: View, etInput: EditText, tvSend: View) {
        // anchorItem must be set before the gift button is tapped.
        bottom.ivGift.setOnClickListener { showGiftPanel(ShortUserInfoAssembleHelper.assembleLiveAnchor(anchorItem!!, ownerIdValue)) }
        bottom.ivShare.setOnClickListener { liveViewModel.shareLiveRoom(roomName) }
        bottom.ivPrivateChat.setOnClickListener { LiveChatListFragment().show(supportFragmentManager, "ChatListFragment") }
        bottom.tvChat.setOnClickListener {
            inputContainer.visible()
            etInput.requestFocus()
            KeyboardUtils.showSoftInput(etInput)
        }
        tvSend.setOnClickListener {
            val text = etInput.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            // A checker only gets a toast, and the text stays in the input.
            if (isRoomChecker) return@setOnClickListener ToastUtils.show(getString(R.string.text_msg_unable_patrol_mode))
            liveViewModel.sendTextMessage(chatRoomId, text, LiveMessageBean(text = text, messageType = -4))
            etInput.setText("")
            inputContainer.gone()
        }
        chatView.setOnLiveChatViewClickListener(object : LiveChatView.OnLiveChatViewClickListener {
            override fun onMessageClick(liveChatBean: LiveChatBean) {
                if (liveChatBean.messageType == -8) showRedPackDialog(liveChatBean.redPackType, liveChatBean.redPackId, liveChatBean.redTotalAmount, liveChatBean.redStatus)
            }

            override fun onSystemMessageClick(liveMessageInfo: LiveChatBean) {}

            override fun onUserClick(liveChatBean: LiveChatBean) {}
        })
        // Each notice text becomes a local -4 line for this chat room; a null result from the
        // assembler adds nothing.
        liveViewModel.noticeMessage.observe(this) { text ->
            LiveChatBean.assembleLocalInsertNormalChatMessage(-4, text, chatRoomId)?.let { chatView.addMessage(it) }
        }
    }

    /**
     * The three- and seven-seat rooms' close button and back key, as the angel room's: on the confirm a user on a guest
     * seat leaves it (leaveSeat), the owner quits the chat room (so the close comes back to no onCloseRoom) and leaves the
     * room, which closes it; then the screen closes.
     */
    fun showCloseRoomDialog(leaveSeat: (ShortUserInfo) -> Unit) {
        val owner = ownerIdValue == UserManager.getUserId()
        AlertDialog.Builder(this).setContentView(R.layout.dialog_close_live_room_confirm)
            .setText(R.id.text_title, if (owner) "关闭直播" else "退出房间")
            .setText(R.id.text_content, if (owner) "是否关闭直播？" else "是否退出房间？")
            .setText(R.id.tv_ok, if (owner) "确认关闭" else "确认退出")
            .setOnClickListener(R.id.tv_cancel) { _, dialog -> dialog.dismiss() }
            .setOnClickListener(R.id.tv_ok) { _, dialog ->
                if (owner) ImManager.getInstance().quitChatRoom(chatRoomId)
                // A non-owner missing from roomUsers leaves no seat, but the screen still closes.
                if (owner) liveViewModel.leaveRoom(roomName) else roomUsers.firstOrNull { it.userId == UserManager.getUserId() }?.let(leaveSeat)
                dialog.dismiss()
                finish()
            }.show()
    }

    /** A member's line into chatView, as in the angel room: a SPECIAL gift's effect plays through the animation queue. */
    fun addRoomChatLine(chatView: LiveChatView, bean: LiveChatBean) {
        // Text, gift and @ lines (-4, -5, -6) of another chat room are dropped.
        if (bean.messageType in -6..-4 && bean.chatroomId != chatRoomId) return
        // The gift line is added at once; its animation joins the queue only after EffectManager
        // reports the local file ready.
        if (bean.messageType == -5 && bean.giftPlayType == "SPECIAL") {
            EffectManager.getInstance().loadEffect(bean.giftEffects, object : EffectManager.EffectCallback {
                override fun onEffectReady(localPath: String, extra: Any?) = enqueueAnimation(LiveAnimBean(localPath))
            })
        }
        chatView.addMessage(bean)
    }

    /**
     * The same shared-player routine as playCoinSound for the someone-up sound, run only in HALL
     * and SEVENFRIEND rooms.
     */
    fun playSomeoneUpSound() {
        if (roomType == "HALL" || roomType == "SEVENFRIEND") {
            try {
                mediaPlayer?.reset()
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer()
                }
                val assetFd = resources.openRawResourceFd(R.raw.someone_up)
                val player = mediaPlayer!!
                player.setDataSource(assetFd.fileDescriptor, assetFd.startOffset, assetFd.length)
                assetFd.close()
                player.prepare()
                player.setAudioStreamType(3)
                player.isLooping = false
                player.setVolume(1.0f, 1.0f)
                AudioFocusHelper.requestFocus()
                player.setOnCompletionListener {
                    AudioFocusHelper.abandonFocus()
                }

                player.setOnErrorListener { errorPlayer, what, extra ->
                    LogUtil.d(getTag(), getString(R.string.text_play_audio_fail) + " what=" + what + ",extra=" + extra)
                    errorPlayer.reset()
                    true
                }

                player.setOnPreparedListener {
                    it.start()
                }
            } catch (e: Exception) {
                LogUtil.e(getTag(), e)
            }
        }
    }

    /**
     * Opens the gift dialog for userInfo; its sends come back through the GiftSendListener
     * override of sendGift.
     */
    fun showGiftPanel(userInfo: ShortUserInfo) {
        GiftDialogFragment.newInstance(userInfo, false).show(supportFragmentManager, "liveGiftDialog")
    }

    fun showNetLossDialog(type: Int) {
        // Only type 2 shows the video-offline notice, and only while the activity and its fragment
        // manager are alive.
        if (type == 2) {
            val fragmentManager = supportFragmentManager
            if (!isDestroyed && !fragmentManager.isDestroyed) {
                netLossDialog = ConfirmDialog.newInstance(getString(R.string.text_video_offline), "我已知晓")
                netLossDialog?.show(fragmentManager, "NetLossDialog")
            }
        }
    }

    fun releaseBeauty() {
        beautyHelper?.release()
        statsHelper?.setPaused(true)
    }

    /**
     * 加入房间
     */
    @CallSuper
    open fun W2() {
        // Joins the RTC channel only when roomInfo is set. Results -7 and -3 release the RTC
        // manager before finishing; other non-zero results finish with a retry hint. On 0 it
        // starts the notice service, sets role 0, runs the subclass join hooks and, for a pending
        // seat application, requests permissions and then the seat.
        LogUtil.i(getTag(), "====>> 声网 SDK Version: " + RtcEngine.getSdkVersion())
        initEffectHelper()
        if (roomInfo != null) {
            val joinChannelResult = joinRtcChannelCode()
            if (joinChannelResult == -7 || joinChannelResult == -3) {
                LogUtil.d(getTag(), "joinChannelResult:$joinChannelResult")
                ToastUtil.showLong("加入房间失败 (${joinChannelResult})")
                RtcManager.release(this)
                finish()
            } else if (joinChannelResult != 0) {
                LogUtil.d(getTag(), "joinChannelResult:$joinChannelResult")
                ToastUtil.showLong("加入房间失败 (${joinChannelResult})请重试")
                finish()
            } else {
                startLiveNotice()
                setRoomRole(0)
                onChannelJoined()
                initLiveView()
                val apply = pendingApply
                if (apply != null) {
                    // The seat request waits until all four live permissions are granted; a
                    // refusal drops it with a toast.
                    requestLivePermissions {
                        liveViewModel.userJoinRoom(apply.roomName, apply.position, apply, roomType)
                    }
                }
                onSendRedPackRequest()
            }
        }
    }

    /**
     * Cancels and nulls the watch timer and task so that startWatchRedPackTimer makes new ones,
     * since a cancelled Timer or TimerTask cannot be scheduled again.
     */
    fun cancelWatchRedPackTimer() {
        watchTimer?.let {
            it.cancel()
            it.purge()
            watchTimer = null
        }
        watchTask?.let {
            it.cancel()
            watchTask = null
        }
    }

    fun showBlindBoxAward(bigEnterAnimBean: PayloadRoomApplyBlind) {
        BlindBoxAwardDialog.newInstance(bigEnterAnimBean).show(supportFragmentManager)
    }

    /**
     * Same as cancelWatchRedPackTimer, for the face-check timer and task.
     */
    fun cancelFaceCheckTimer() {
        faceCheckTimer?.let {
            it.cancel()
            it.purge()
            faceCheckTimer = null
        }
        faceCheckTask?.let {
            it.cancel()
            faceCheckTask = null
        }
    }

    /**
     * Sets up both banners; the banner views and the indicator must be assigned first. Both turn
     * every 7000 ms with 250 ms scrolls and follow the activity lifecycle. jumpType "1" opens an
     * in-app page named by jumpUrl, and "2" opens jumpUrl in the web view with the user token
     * added as a query.
     */
    fun initBanners() {
        val sliderWidth = DisplayUtil.dp2px(4).toInt()
        val sliderMargin = DisplayUtil.dp2px(1).toInt()
        val livePager = mLiveBannerViewPager
        livePager.setAdapter(LiveBannerAdapter(this))
        livePager.setLifecycleRegistry(lifecycle)
        livePager.setIndicatorView(mBannerIndicatorView)
        livePager.setIndicatorStyle(0)
        livePager.setInterval(7000)
        livePager.setScrollDuration(250)
        livePager.setIndicatorSliderWidth(sliderWidth)
        livePager.setIndicatorSliderColor(Color.parseColor("#66FFFFFF"), Color.parseColor("#FFFFFF"))
        livePager.setIndicatorHeight(DisplayUtil.dp2pxF(2.0f).toInt())
        livePager.setIndicatorMargin(sliderMargin, 0, sliderMargin, 0)
        livePager.setOnPageClickListener { _, position ->
            val data = mLiveBannerViewPager.data
            // position is checked against the current data, which refreshData may have replaced.
            if (data.isNotEmpty() && data.size > position) {
                val item = data[position]
                if (item.jumpType == "1") {
                    if (item.jumpUrl == "blindBoxList") {
                        BlindBoxListActivity.start(this, roomName)
                        val map = HashMap<String, Any>()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["sex"] = StatisticHelper.get().getSex()
                        map["roomType"] = StatisticHelper.get().getRoomType(roomType)
                        MobclickAgent.onEventObject(this, "event_boxBlindRankClick", map)
                    }
                } else if (item.jumpType == "2" && item.jumpUrl.isNotEmpty()) {
                    WebViewActivity.startWithUrl(this, item.jumpUrl + "?userToken=" + UserManager.getUserToken(), "")
                }
            }
        }
        livePager.create()
        val bottomPager = mBottomBannerViewPager
        bottomPager.setAdapter(LiveBottomBannerAdapter(this))
        bottomPager.setLifecycleRegistry(lifecycle)
        bottomPager.setInterval(7000)
        bottomPager.setScrollDuration(250)
        bottomPager.setIndicatorVisibility(8)
        bottomPager.setOnPageClickListener { _, position ->
            val data = mBottomBannerViewPager.data
            if (data.isNotEmpty() && data.size > position) {
                val item = data[position]
                if (item.jumpType == "1") {
                    if (item.jumpUrl == "redPackSend") {
                        RedPackSendDialog.newInstance(roomName).show(supportFragmentManager)
                    }
                } else if (item.jumpType == "2" && item.jumpUrl.isNotEmpty()) {
                    WebViewActivity.startWithUrl(this, item.jumpUrl + "?userToken=" + UserManager.getUserToken(), "")
                }
            }
        }
        bottomPager.create()
    }

    /**
     * Retry used by the handler and the offline dialog. It runs only for the owner or a live user.
     * It first drops pending retry messages 1 and 2 so retries do not pile up, then connects a
     * client that never connected or reconnects one that is closing or closed. Without a client it
     * does nothing.
     */
    private fun reconnectSocket() {
        try {
            if (ownerIdValue == UserManager.getUserId() || isLiveOn) {
                lifecycleHandler.removeMessages(2)
                lifecycleHandler.removeMessages(1)
                val client = socketClient ?: return
                if (!client.isOpen()) {
                    if (client.getReadyState() == ReadyState.NOT_YET_CONNECTED) {
                        client.connect()
                    } else if (client.getReadyState() == ReadyState.CLOSING
                        || client.getReadyState() == ReadyState.CLOSED
                    ) {
                        client.reconnect()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(getTag(), e)
        }
    }

    /**
     * The same connection step as reconnectSocket without dropping pending retry messages;
     * startLiveState calls it.
     */
    fun connectSocketIfNeeded() {
        try {
            if (ownerIdValue == UserManager.getUserId() || isLiveOn) {
                val client = socketClient ?: return
                if (!client.isOpen()) {
                    if (client.getReadyState() == ReadyState.NOT_YET_CONNECTED) {
                        client.connect()
                    } else if (client.getReadyState() == ReadyState.CLOSING
                        || client.getReadyState() == ReadyState.CLOSED
                    ) {
                        client.reconnect()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(getTag(), e)
        }
    }

    /**
     * Removes every entry with uid and rewrites micUsers only when one was found.
     */
    fun removeMicUser(uid: String) {
        val remaining = micUsers.filter { it.userId != uid }
        if (remaining.size != micUsers.size) {
            micUsers.clear()
            micUsers.addAll(remaining)
        }
    }

    /**
     * Shows the red-packet card only with an id, a roomName and a non-zero amount. The join packet
     * cannot be cancelled and resets firstJoinFlag. redStatus "2" shows the cover with the opened
     * part hidden but still taking space, "3" shows only the opened part, and any other status
     * shows only the cover. A tap on the cover goes to RedPacketCoverClick with the views, ids and
     * the dialog.
     */
    @SuppressLint("CheckResult")
    fun showRedPackDialog(
        redPackType: String,
        redPackId: String,
        redTotalAmount: String,
        redStatus: String
    ) {
        if (redPackId.isNotEmpty() && roomName.isNotEmpty() && redTotalAmount.isNotEmpty() && redTotalAmount != "0") {
            val cancelable = "JOINLIVEROOMPACK" != redPackType
            val builder = AlertDialog.Builder(this)
            builder.setContentView(R.layout.dialog_share_red_package)
            builder.setText(R.id.tvCoin, redTotalAmount)
            builder.setCancelable(cancelable)
            builder.setOnClickListener(R.id.tvClose) { _, dialog ->
                dialog.dismiss()
            }
            builder.setOnClickListener(R.id.tvDismiss) { _, dialog ->
                dialog.dismiss()
            }
            builder.setOnClickListener(R.id.tvDetail) { _, dialog ->
                openActivity(CoinActivity::class.java)
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            val ivRedPack = alertDialog.getView<View>(R.id.ivGrab)
            val llMoneyLayout = alertDialog.getView<View>(R.id.llCover)
            val llOpenedLayout = alertDialog.getView<View>(R.id.containerOpened)
            val ivRedDesc = alertDialog.getView<ImageView>(R.id.ivRedDesc)

            if (redPackType == "JOINLIVEROOMPACK") {
                firstJoinFlag = "0"
                ivRedDesc.setImageResource(R.drawable.ic_living_text)
            } else {
                ivRedDesc.setImageResource(R.drawable.ic_share_text)
            }
            when (redStatus) {
                "2" -> {
                    llMoneyLayout.visible()
                    llOpenedLayout.invisible()
                }
                "3" -> {
                    llMoneyLayout.gone()
                    llOpenedLayout.visible()
                }
                else -> {
                    llMoneyLayout.visible()
                    llOpenedLayout.gone()
                }
            }
            llMoneyLayout.onClick(RedPacketCoverClick(redStatus, ivRedPack, llMoneyLayout, llOpenedLayout, this, redPackId, redPackType, redTotalAmount, alertDialog))
            alertDialog.show()
        }
    }

    fun requestAppConfig() {
        liveViewModel.requestAppConfig()
    }

    /**
     * Restarts the watch polling: the first WATCHLIVEROOMPACK query comes after 120000 ms (2
     * minutes), then one every 300000 ms (5 minutes), each only while the page is visible.
     */
    fun startWatchRedPackTimer() {
        cancelWatchRedPackTimer()
        if (watchTimer == null) {
            watchTimer = Timer()
        }
        if (watchTask == null) {
            watchTask = WatchRedPackTask()
        }
        val timer = watchTimer
        if (timer != null && watchTask != null) {
            timer.schedule(watchTask!!, 120000L, 300000L)
        }
    }

    /**
     * Restarts the face check only when checkMinutes is positive; the delay and the period are
     * both checkMinutes minutes, so 3 gives 180000 ms and then every 180000 ms.
     */
    fun startFaceCheckTimer() {
        if (checkMinutes > 0) {
            cancelFaceCheckTimer()
            if (faceCheckTimer == null) {
                faceCheckTimer = Timer()
            }
            if (faceCheckTask == null) {
                faceCheckTask = FaceCheckTask()
            }
            if (faceCheckTask != null) {
                val timer = faceCheckTimer
                if (timer != null) {
                    timer.schedule(faceCheckTask, checkMinutes * 60 * 1000L, 1000L * (checkMinutes * 60))
                }
            }
        }
    }

    /**
     * Keeps the screen on and reads the room, the seat application and the checker flag from the
     * intent. A link with a room id and type three, seven, sing or goldAngel fetches the room from
     * the server before applyRoomInfo. Otherwise the intent's room is applied at once, and a
     * missing room ends in finishInvalidRoom.
     */
    @SuppressLint("CheckResult")
    fun loadRoomData() {
        keepScreenOn(window)
        roomInfo = intent.extras?.getParcelable("key_create_live_room_info")
        pendingApply = intent.extras?.getParcelable("key_start_live_user_info")
        isRoomChecker = intent.extras?.getBoolean("key_live_room_checker", false) ?: false
        val linkRoomType: String = intent.extras?.getString("key_link_room_type", "") ?: ""
        val linkRoomId: String = intent.extras?.getString("key_link_room_id", "") ?: ""
        if (linkRoomId.isNotEmpty() && linkRoomType.isNotEmpty() && (linkRoomType == "three"
                    || linkRoomType == "seven" || linkRoomType == "sing" || linkRoomType == "goldAngel")
        ) {
            showLoading()
            fetchRoomInfo(linkRoomId)
                .doOnSubscribe {
                    roomFetchDisposable = it
                    disposables.add(it)
                }
                .subscribe({ onRoomInfoLoaded(it) }, { onRoomInfoError(it) }, { onRoomInfoComplete() })
        } else {
            applyRoomInfo()
        }
    }

    /**
     * Offers the overlay permission when it is missing and the tip is due. After a 3-step
     * countdown the dialog shows if floatTipEnabled still holds, and the show time is stored so
     * the next tip waits six hours.
     */
    @SuppressLint("CheckResult")
    fun checkFloatWindow() {
        if (!floatWindowFlag && shouldShowFloatTip()) {
            CountDownHelper.countDown(3L).doOnSubscribe {
                floatWindowDisposable = it
            }.subscribe { seconds ->
                if (seconds < 1L && floatTipEnabled) {
                    SpUtil.put("KEY_FLOAT_WINDOW_SWITCH", System.currentTimeMillis())
                    val builder = AlertDialog.Builder(this)
                    builder.setContentView(R.layout.dialog_confirm_second_java)
                    builder.setCancelable(true)
                    builder.setText(R.id.textTitle, getString(R.string.title_important_tip))
                    builder.setText(R.id.textContent, getString(R.string.content_open_float_window))
                    builder.setText(R.id.tvCancel, getString(R.string.text_ignore))
                    builder.setText(R.id.tvOk, getString(R.string.text_open_rightnow))
                    builder.setOnClickListener(R.id.tvCancel) { _, dialog ->
                        dialog.dismiss()
                    }
                    builder.setOnClickListener(R.id.tvOk) { _, dialog ->
                        FloatPermissionChecker.get().requestPermission(this@BaseLiveActivity)
                        dialog.dismiss()
                    }
                    builder.show()
                }
            }
        }
    }

    /**
     * Shows the float window when allowed and starts LiveNoticeService; a failed start is reported
     * through CrashReport and otherwise ignored.
     */
    fun startLiveNotice() {
        if (floatWindowFlag) {
            showFloatWindow()
        }
        try {
            ServiceUtils.startService(Intent(this, LiveNoticeService::class.java))
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    fun closeSocket() {
        socketClient?.close()
    }

    /**
     * Hides the float window and stops LiveNoticeService if it is running; onDestroy calls it.
     */
    fun stopLiveNoticeService() {
        FloatWindowManager.get().hide()
        try {
            if (ServiceUtils.isServiceRunning(LiveNoticeService::class.java)) {
                ServiceUtils.stopService(Intent(this, LiveNoticeService::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * GiftDialogFragment callback: sends only when both the gift and the receiver are present,
     * then passes the result and roseBalance to the subclass.
     */
    override fun sendGift(sendFreeType: String, bean: GiftItemBean?, info: ShortUserInfo?, roseBalance: String) {
        if (bean != null && info != null) {
            sendGift(bean, info, sendFreeType)
            onGiftSendResult(sendFreeType, bean, info, roseBalance)
        }
    }

    /**
     * Asks for camera, audio, storage and phone-state permissions, with a reason dialog before
     * asking and a settings dialog after a lasting refusal; onPermissionGranted runs only when all
     * four are granted.
     */
    fun requestLivePermissions(onPermissionGranted: () -> Unit) {
        val request = PermissionX.init(this).permissions(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        request.explainReasonBeforeRequest()
        request.onExplainRequestReason { scope, deniedList, beforeRequest ->
            if (beforeRequest) {
                val rationale = getString(R.string.content_start_live_permission)
                scope.showRequestReasonDialog(deniedList, rationale, "确定", "取消")
            } else {
                scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
            }
        }
        request.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
        }
        request.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                onPermissionGranted()
            } else {
                ToastUtil.showLong("缺少必要权限!")
            }
        }
    }

    /**
     * Resets role 4, the seat state and the three user lists before any check, so every exit
     * leaves them cleared. A valid room needs roomInfo, anchors and a living status other than
     * NOTLIVING. After its fields are copied, a pending application for another roomId or a room
     * with no anchor at position "0" ends in finishInvalidRoom. Only then come the app-config
     * request and startLiveUi.
     */
    fun applyRoomInfo() {
        setRoomRole(4)
        LiveRoomManager.getInstance().stop()
        stopLiveState()
        micUsers.clear()
        guestUsers.clear()
        roomUsers.clear()
        roomType = roomInfo?.roomType ?: ""
        if (roomInfo != null && roomInfo!!.anchorList.isNotEmpty()
            && roomInfo!!.livingStatus != "NOTLIVING"
        ) {
            roomId = roomInfo!!.roomId
            chatRoomId = roomInfo!!.chatroomId
            roomName = roomInfo!!.roomName
            roomWelcome = roomInfo!!.roomWelcome
            groupId = roomInfo!!.groupId
            groupMemberNum = roomInfo!!.groupMemberNum
            isGroupMember = roomInfo!!.isGroupMember
            roomType = roomInfo!!.roomType
            liveRoomPkType = roomInfo!!.liveRoomPkType
            hasFreeTimes = roomInfo!!.hasFreeTimes
            starLivingUrl = roomInfo!!.starLivingUrl
            livingRankTitle = roomInfo!!.livingRankTitle
            roomInfo!!.alertShareWindow
            firstJoinFlag = roomInfo!!.isFirstJoinRoom
            antiFraud = roomInfo!!.antiFraud
            antiFraudContent = roomInfo!!.antiFraudContent
            platformNotifyContent = roomInfo!!.platformNotifyContent
            canViewProfile = roomInfo!!.canViewProfile
            roseRedPackSwitch = roomInfo!!.roseRedPackSwitch
            // The video default is 480 for HALL and EXCLUSIVE and 360 otherwise, for both width
            // and height: a SEVENFRIEND room with videoWidth 0 and videoHeight 640 gets 360x640.
            // The bitrate falls back to 800.
            val defaultWidth = if (roomType != "HALL" && roomType != "EXCLUSIVE") 360 else 480
            videoWidth = if (roomInfo!!.videoWidth > 0) roomInfo!!.videoWidth else defaultWidth
            videoHeight = if (roomInfo!!.videoHeight > 0) roomInfo!!.videoHeight else defaultWidth
            videoBitrate = if (roomInfo!!.videoBitrate > 0) roomInfo!!.videoBitrate else 800
            // An empty free count is stored as "0" under key_user_free_apply_bind_count.
            if (hasFreeTimes.isEmpty()) {
                hasFreeTimes = "0"
            }
            SpUtil.put("key_user_free_apply_bind_count", hasFreeTimes)
            checkMinutes = roomInfo!!.checkMinutes
            LiveRoomManager.getInstance().setActive(true)
            val bigEnterAnimBean = pendingApply
            if (bigEnterAnimBean != null) {
                if (bigEnterAnimBean.roomId != roomId) {
                    finishInvalidRoom()
                    return
                }
                // The application takes the room's name for the userJoinRoom call in W2.
                bigEnterAnimBean.roomName = roomName
            }
            val jMap = HashMap<String, Any>()
            jMap["fjTime"] = TimeUtils.getFjStaticTime()
            jMap["sex"] = UserManager.getSex()
            jMap["roomType"] = roomType
            jMap["source"] = roomInfo!!.customSource
            // The enter-room event is sent before the anchor check below, so it also counts rooms
            // that then close.
            MobclickAgent.onEventObject(this, "event_enterLiveRoomCount", jMap)
            if (roomInfo!!.anchorList.firstOrNull { it.position == "0" } == null) {
                finishInvalidRoom()
                return
            }

            requestAppConfig()
            startLiveUi()
        } else {
            finishInvalidRoom()
        }
    }

    /** Mutes (or unmutes) the user's own microphone stream in the room. */
    fun muteLocalMicrophone(mute: Boolean) {
        rtcEngine.muteLocalAudioStream(mute)
    }

    fun setFloatModeFlag(flag: Boolean) {
        floatModeFlag = flag
    }

    /**
     * Subclasses must call super. It sets up the screen before any room data: live state off,
     * beauty helper and face listener, home-key watching and the overlay permission. loadRoomData
     * runs last and may already start the room UI or close the screen.
     */
    @CallSuper
    override fun initViews() {
        setShowTitleBar(false)
        stopLiveState()
        floatTipEnabled = true
        beautyHelper = BeautyHelper(this)
        rtcHelper.setProcessListener(faceProcessorListener)
        val watcher = HomeKeyWatcher(this)
        homeKeyListener = watcher
        watcher.setOnHomePressedListener(this)
        watcher.startWatch()
        floatWindowFlag = FloatPermissionChecker.get().hasPermission(this)
        loadRoomData()
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar = initImmersionBar(immersionBar)

    /**
     * Transparent status and navigation bars with light status text; subclasses may override.
     */
    open fun initImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.statusBarColor(getStatusBarColor())
        immersionBar.statusBarDarkFont(false, 0.2f)
        immersionBar.navigationBarColor(R.color.transparent)
        return immersionBar
    }

    /**
     * The owner accepted the user's seat request: the user's own id is stamped on the payload, and
     * the seat is joined unless the user is already live.
     */
    fun onOwnerAgreed(ownerAgreeBean: PayloadRoomApplyBlind) {
        ownerAgreeBean.customSelfUid = UserManager.getUserId()
        if (isLiveOn) {
            ToastUtil.show("已在麦上!")
        } else {
            liveViewModel.userJoinRoom(ownerAgreeBean.roomName, ownerAgreeBean.position, ownerAgreeBean, roomType)
        }
    }

    /**
     * Users other than the owner and checkers announce themselves with an enter line (-3) that
     * carries their chat bubble; checkers register through joinAsChecker instead.
     */
    fun sendEnterRoomMessage() {
        if (UserManager.getUserId() != ownerIdValue && !isRoomChecker) {
            val bean = LiveMessageBean()
            bean.text = enterRoomMessage
            bean.messageType = -3
            bean.chatBubbleUrl = UserManager.getChatBubbleUrl()
            liveViewModel.sendChatMessage(chatRoomId, bean)
        }
        if (isRoomChecker) {
            liveViewModel.joinAsChecker(roomName)
        }
    }

    override fun observeViewModel() = initObserver()

    @CallSuper
    open fun initObserver() {
        // Payloads on these three keys are cast to String, so a non-String value throws.
        LiveEventBus.get<Any>("key_bus_gift_quick_send_rose_not_enough").observe(this) { onGiftRoseNotEnough(it as String) }
        LiveEventBus.get<Any>("KEY_BUS_SHOW_GIFT_PANEL").observe(this) { onShowGiftPanel(it as String) }
        LiveEventBus.get<Any>("key_bus_send_live_room_rose_red_pack").observe(this) { onSendRedPackEvent(it as String) }
        liveViewModel.redPackSearchResult.observe(this) { onRedPackSearchResult(it) }
        liveViewModel.shareRoomData.observe(this) { onShareDataLoaded(it) }
        liveViewModel.checkCloseLive.observe(this) { onCloseLiveCheck(it) }
        liveViewModel.appConfig.observe(this) { onAppConfigLoaded(it) }
    }

    @CallSuper
    open fun startWatchTimer() {
        if (roomType != "EXCLUSIVE") {
            startWatchRedPackTimer()
        }
    }

    @CallSuper
    override fun initData() {
        sensorManager = getSystemService("sensor") as SensorManager
        telephonyManager = getSystemService("phone") as? TelephonyManager
        registerReceiver(phoneCallReceiver, IntentFilter("android.intent.action.PHONE_STATE"))
        RtcManager.getRtcEngine()
        super.initData()
    }

    /**
     * 发送礼物
     */
    fun sendGift(giftBean: GiftItemBean, userInfo: ShortUserInfo, sendFreeType: String) {
        // Sends one gift to userInfo in this room with the room-type parameter from
        // LiveRoomManager.
        liveViewModel.sendGift(sendFreeType, giftBean, userInfo, roomName, LiveRoomManager.getInstance().getRoomTypeParam(roomType))
    }

    /**
     * Entry for gift series: an empty queue takes the bean and starts the two-second loop;
     * otherwise the bean is merged by receiver and waits for the running loop.
     */
    fun addGiftSeries(giftBean: LiveGiftSeriesBean) {
        if (roomDisposableList.isEmpty()) {
            roomDisposableList.add(giftBean)
            startGiftDispatch()
        } else {
            enqueueGiftSeries(giftBean)
        }
    }

    @CallSuper
    override fun onDestroy() {
        offlineDialog?.dismiss()
        rtcHelper.release()
        floatWindowDisposable?.dispose()
        homeKeyListener?.stopWatch()
        mediaPlayer?.release()
        val chatDisposable = joinChatDisposable
        if (chatDisposable != null && !chatDisposable.isDisposed()) {
            chatDisposable.dispose()
        }
        val renameDisposable = updateRoomNameDisposable
        if (renameDisposable != null && !renameDisposable.isDisposed()) {
            renameDisposable.dispose()
        }
        roomFetchDisposable?.dispose()
        faceCheckDialog?.dismiss()
        finishHandler.removeCallbacksAndMessages(null)
        cancelFaceCheckTimer()
        stopLiveNoticeService()
        cancelWatchRedPackTimer()
        disposables.dispose()
        rtcHelper.setProcessListener(null)
        netLossDialog?.dismiss()
        try {
            pendingStates.clear()
            socketClient?.close()
            lifecycleHandler.removeCallbacksAndMessages(null)
            // Not registered when the screen stopped before initData.
            unregisterReceiver(phoneCallReceiver)
        } catch (e: Exception) {
            LogUtil.e(getTag(), e)
        }
        super.onDestroy()
    }

    /**
     * Marks the page invisible, which the Timer tasks check, and stops the sensor listener while
     * hidden.
     */
    override fun onPause() {
        super.onPause()
        setPageVisible(false)
        sensorManager?.unregisterListener(this)
    }

    /**
     * Registers the sensor listener for the default type-1 sensor again. When the user is on the
     * mic and was paused by the background, it restores local video through runOnCondition with
     * floatModeFlag and leaves background mode. It then clears the pause flag and checks the
     * overlay permission again.
     */
    override fun onResume() {
        super.onResume()
        setPageVisible(true)
        val manager = sensorManager
        if (manager != null) {
            val defaultSensor = manager.getDefaultSensor(1)
            if (defaultSensor != null) {
                manager.registerListener(this, defaultSensor, 3)
            }
        }
        val selfInfo = RtcManager.findUser(UserManager.getUserId(), micUsers)
        if (!isAppInBackground() && selfInfo != null && pausedInBackground) {
            DisplayUtil.runOnCondition(floatModeFlag) {
                RtcManager.muteLocalVideo(false)
                updateSelfVideo(false, selfInfo)
            }
            RtcManager.setBackground(false)
        }
        pausedInBackground = false
        floatWindowFlag = FloatPermissionChecker.get().hasPermission(this)
        LogUtil.d(getTag(), "------>>>  $floatWindowFlag")
    }

    /**
     * Sets the camera rotation from whichever of x and y is larger, once either passes 3.
     * Examples: x=5, y=1 gives 0; x=-5 gives 180; x=1, y=-6 gives 270. Readings at or under 3 on
     * both keep the last rotation.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.sensor.type == 1) {
            val values = event.values
            val x = values[0]
            val y = values[1]
            val z = values[2]
            if (abs(x) > 3f || abs(y) > 3f) {
                if (abs(x) > abs(y)) {
                    rtcHelper.setRotation(if (x > 0f) 0 else 180)
                } else {
                    rtcHelper.setRotation(if (y > 0f) 90 else 270)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds the RTC manager to this activity on each start.
        RtcManager.bindActivity(this)
    }

    override fun onStop() {
        super.onStop()
        handleBackground()
    }

    fun initEffectHelper() {
        statsHelper = VideoEffectManager.getInstance()
    }

    /**
     * Sends {position, joinRoomAction: JOINROOM} as JSON over the room socket, making the client
     * if needed; an empty position sends nothing, and errors are logged.
     */
    fun sendJoinRoomAction(joinPosition: String) {
        try {
            if (joinPosition.isNotEmpty()) {
                val jMap = mapOf("position" to joinPosition, "joinRoomAction" to "JOINROOM")
                getSocketClient()?.sendMessage(JsonUtil.toJson(jMap))
            }
        } catch (e: Exception) {
            LogUtil.e(getTag(), e)
        }
    }

    fun connectSocket() {
        val selectedHost = HttpClient.getInstance().getHost()
        val token = SpUtil.get("key_user_token", "")
        val socketUrl = "wss://" + selectedHost + "ws/liveRoom/" + roomName + "/" + token
        LogUtil.i(getTag(), "hostName=$selectedHost")
        val client = SocketClient(URI(socketUrl), this)
        client.setCloseListener(object : SocketCloseListener {
            override fun onClosed(remote: Boolean) {
                if (remote) {
                    setSocketFailed(true)
                    lifecycleHandler.sendEmptyMessageDelayed(1, 2000L)
                }
            }
        })
        client.setErrorListener(object : SocketErrorListener {
            override fun onError(ex: Exception) {
                setSocketFailed(true)
                lifecycleHandler.sendEmptyMessageDelayed(2, 2500L)
                LogUtil.e(getTag(), ex)
            }
        })
        client.setMessageListener(this)
        socketClient = client
    }

    /**
     * Counterpart of sendJoinRoomAction that sends LEAVEROOM.
     */
    fun sendLeaveRoomAction(leavePosition: String) {
        try {
            if (leavePosition.isNotEmpty()) {
                val jMap = mapOf("position" to leavePosition, "joinRoomAction" to "LEAVEROOM")
                getSocketClient()?.sendMessage(JsonUtil.toJson(jMap))
            }
        } catch (e: Exception) {
            LogUtil.e(getTag(), e)
        }
    }

    /**
     * Reads the background state kept by CustomApplication, so the application must be that class.
     */
    fun isAppInBackground(): Boolean {
        return (application as CustomApplication).isInBackground()
    }

    /**
     * True when nothing is stored yet or at least floatTipIntervalMs has passed: last shown 7
     * hours ago gives true, 5 hours ago false.
     */
    fun shouldShowFloatTip(): Boolean {
        val lastShowTime = SpUtil.get("KEY_FLOAT_WINDOW_SWITCH", 0L)
        val interval = System.currentTimeMillis() - lastShowTime
        return lastShowTime == 0L || interval >= floatTipIntervalMs
    }

    /**
     * Joins with the room token and name, the owner id and the video settings from applyRoomInfo;
     * roomInfo must not be null.
     */
    fun joinRtcChannelCode(): Int = RtcManager.joinChannel(
        roomInfo!!.roomToken,
        roomInfo!!.roomName,
        ownerIdValue,
        videoWidth,
        videoHeight,
        videoBitrate
    )

    override fun onSocketOpen() {
        socketFailed = false
    }

    /**
     * Rejoins after an unexpected drop. 0 and -17 count as joined. Any other code opens a dialog
     * that cannot be cancelled: OK tries again and may show the dialog again, and cancel closes
     * the screen.
     */
    fun joinRtcChannel() {
        val joinResult = joinRtcChannelCode()
        LogUtil.i(getTag(), getString(R.string.text_rejoin_rtc_channel) + " " + joinResult)
        if (joinResult != 0 && joinResult != -17) {
            val builder = AlertDialog.Builder(this)
            builder.setContentView(R.layout.dialog_join_channel_fail)
            builder.setWidth((DisplayUtil.getScreenWidth() * 0.9f).toInt())
            builder.setCancelable(false)
            builder.setText(R.id.textContent, "您意外与直播间断开,是否重连(${joinResult})")
            builder.setOnClickListener(R.id.tvCancel) { _, rejoinDialog ->
                rejoinDialog.dismiss()
                finish()
            }
            builder.setOnClickListener(R.id.tvOk) { _, rejoinDialog ->
                joinRtcChannel()
                rejoinDialog.dismiss()
            }
            builder.show()
        }
    }

    @SuppressLint("CheckResult")
    fun joinChatRoom() {
        getSocketClient()
        ImManager.getInstance().joinChatRoom(chatRoomId)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                joinChatDisposable = it
                disposables.add(it)
            }
            .subscribe(
                { joinResult ->
                    onJoinRoomResult(joinResult)
                },
                { error ->
                    onChatJoinError(error)
                }
            )
    }

    fun setCheckMinutes(minutes: Int) {
        checkMinutes = minutes
    }

    fun onRecentKeyPressed() {
        showFloatWindow()
    }

    override fun onLivingChanged(eventLivingChanged: EventLivingChanged) {
    }

    override fun onUserEnableChanged(uid: Int, enabled: Boolean) {}

    override fun onCheckRoomType(checkRoomTypeBean: PayloadRoomApplyBlind) {
    }

    open fun updateSelfVideo(show: Boolean, userInfo: ShortUserInfo) {
    }

    override fun onRemoteStreamChanged(uid: Int, state: Int, reason: Int, elapsed: Int, extra: Int) {}

    abstract fun startLiveUi()

    open fun onAnimationQueueEmpty() {}

    abstract fun playAnimation(animBean: LiveAnimBean)

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {}

    abstract fun setRoomRole(roomRole: Int)

    abstract fun showErrorMessage(msg: String)

    abstract fun finishInvalidRoom()

    open fun onChannelJoined() {}

    open fun onGiftSendResult(sendFreeType: String, giftBean: GiftItemBean, userInfo: ShortUserInfo, roseBalance: String) {}

    abstract fun initLiveView()

    /** Asks for the room's packet of redType; the answer comes to onRedPackSearchResult. */
    fun sendRedPackMessage(redType: String) {
        liveViewModel.searchRedPack(redType, roomName)
    }

    override fun getStatusBarColor(): String = "#00000000"

    abstract fun onPhoneCallIncoming()

    fun onSendRedPackRequest() {}

    open fun grabRedPack(redPackId: String, redStatus: String) {
    }

    /** Opens the room's red packet for the user: the server credits him (an error when it is gone). */
    fun openRedPack(redPackId: String, roomName: String): Observable<Any> =
        Observable.fromCallable {
            // The blocking call runs on the io thread from subscribeOn. A non-zero code becomes an
            // error with the server's message, and missing data emits Unit because RxJava does not
            // allow null emissions.
            val result = runBlocking {
                HttpClient.getInstance().create(RedPackApi::class.java)
                    .openRedPackage(mapOf("redPackId" to redPackId, "roomName" to roomName))
            }
            if (result.code != 0) throw IllegalStateException(result.msg)
            result.data ?: Unit
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    open fun onRedPackOpened() {}

    override fun onPkStatus(pkStatusBean: PKStatusBean) {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}

    open fun addChatMessage(chatBean: LiveChatBean) {}

    override fun onTextMessage(text: String) {}

    /**
     * Only PHONE_STATE broadcasts with call state 2 from the telephony manager call the hook;
     * other states and a null context or intent are ignored.
     */
    inner class PhoneCallReceiver : BroadcastReceiver() {
        lateinit var activity: BaseLiveActivity

        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null && intent.action == "android.intent.action.PHONE_STATE") {
                val manager = activity.obtainTelephonyManager()
                if (manager != null && manager.callState == 2) {
                    activity.onPhoneCallIncoming()
                }
            }
        }
    }

    /**
     * Runs on the Timer thread; it reads faceCheckResult and posts the dialog to the UI thread
     * only when no face was counted and the page is visible and alive.
     */
    inner class FaceCheckTask : TimerTask() {
        override fun run() {
            if (faceCheckResult <= 0 && !isFinishing && !isDestroyed && isPageVisible()) {
                runOnUiThread { showFaceCheckDialog() }
            }
        }
    }

    /**
     * Builds the dialog once and reuses it. Each show clears faceCheckPassed and arms the
     * two-minute finish message. A tap anywhere on the root marks the check passed and removes
     * every pending finish message.
     */
    private fun showFaceCheckDialog() {
        if (faceCheckDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setWidth((DisplayUtil.getScreenWidth() * 0.8).toInt())
            builder.setContentView(R.layout.dialog_face_check)
            faceCheckDialog = builder.create()
        }
        faceCheckDialog?.setOnShowListener {
            faceCheckPassed = false
            finishHandler.sendEmptyMessageDelayed(finishWhat, 120000L)
        }
        faceCheckDialog?.setOnClickListener(R.id.cl_root_view) { _, dialog ->
            faceCheckPassed = true
            dialog.dismiss()
            finishHandler.removeMessages(finishWhat)
            finishHandler.removeCallbacksAndMessages(null)
        }
        faceCheckDialog?.show()
    }

    /**
     * Holds the activity weakly so that a pending two-minute message does not keep a destroyed
     * screen alive; it finishes the activity only if the check was not passed.
     */
    class FinishDialogHandler(activity: BaseLiveActivity) : Handler() {
        private var activityRef: WeakReference<BaseLiveActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            if (msg.what == 199) {
                val activity = activityRef.get()
                if (activity != null) {
                    if (!activity.faceCheckPassed) {
                        activity.faceCheckDialog?.dismiss()
                        activity.cancelFaceCheckTimer()
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Runs on the Timer thread and asks for the watch packet only while the page is visible and
     * alive; the reply comes through onRedPackSearchResult.
     */
    inner class WatchRedPackTask : TimerTask() {
        override fun run() {
            if (!isFinishing && !isDestroyed && isPageVisible()) {
                sendRedPackMessage("WATCHLIVEROOMPACK")
            }
        }
    }
}
