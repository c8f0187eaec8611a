/*
 * Drives the shared screen of a seven-seat live room. It turns view-model LiveData, LiveEventBus
 * events, IM room callbacks and RTC engine callbacks into changes on the seat view, chat list,
 * gift series strip, rank strip and effect players. startLiveUi is the entry once roomInfo is
 * loaded: it records the owner from the anchor at position "0", fills roomUsers, guestUsers and
 * micUsers, then sets up the views and joins the chat room. PK, auction and crown state arrive as
 * GoldPKData and go through updateGoldPk, which switches the PK containers and starts a countdown
 * whose ticks drive the timer text. The shared roomUsers, micUsers, ownerIdValue and disposables
 * state is read and changed by nearly every handler, including the companion extension functions,
 * and owner or guest screens plug in through the empty open hooks near the end.
 */
package com.pelviza.live.blinddate.page.live

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveAngelBinding
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.page.dialog.pk.AuctionPKUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKMultiUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKSingleSenderListDialog
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imkit.manager.UnReadMessageManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CacheSp
import io.reactivex.disposables.Disposable
import unnamed.IMManager
import unnamed.LiveRoomApi
import unnamed.LiveRoomCallback
import androidx.lifecycle.lifecycleScope
import com.pelviza.live.blinddate.page.live.IgnoreLiveChatBean as SpecialGiftCallback
import unnamed.LiveRoomListener
import unnamed.LogUtils
import unnamed.ScreenUtils
import unnamed.SeatUserCache
import unnamed.ServiceLocator
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.dp2px
import unnamed.gone
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberData
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoDispatcher
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import unnamed.EditTextUtils
import unnamed.EffectManager
import unnamed.FriendActions
import unnamed.GiftEffectConverter
import unnamed.ViewExtensions
import android.view.ViewStub
import com.pelviza.live.blinddate.entity.CrownSearchResultPacket
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.SeatMoreActionWrapper
import com.pelviza.live.blinddate.entity.SendGiftPacket
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult
import com.pelviza.live.blinddate.entity.live.SevenLiveIncomeBean
import com.pelviza.live.blinddate.page.dialog.pk.AuctionEventDialog
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.lib.common.widget.banner.BannerView
import java.util.ArrayList
import java.util.HashMap
import unnamed.AnimConfig
import unnamed.CrownBannerAdapter
import unnamed.RoomListener as LiveRoomHelper
import unnamed.LogHelper
import unnamed.PrefsHelper
import unnamed.ToastHelper
import unnamed.UserStore
import unnamed.hide
import unnamed.onClick
import unnamed.openActivity
import unnamed.show
import android.annotation.SuppressLint
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView
import unnamed.ServiceLocator as ApiClient
import unnamed.EnterAnimBean
import unnamed.LocalEffectChecker
import unnamed.PagConfig
import unnamed.SeatUserCache as SeatManager
import unnamed.applyScheduler
import io.reactivex.Observable
import com.pelviza.live.blinddate.page.dialog.pk.MultiPkResultDialog
import com.umeng.analytics.MobclickAgent
import unnamed.LogUtil
import unnamed.NumberFormatUtil
import unnamed.RxCountdown
import unnamed.TimeUtil
import unnamed.UserConfig
import unnamed.invisible
import unnamed.visible
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.CustomApplication
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.widget.bubbledrag.MessageBubbleView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import unnamed.DefaultAvatar
import unnamed.LogUtils as Logger
import unnamed.RoomLogger
import unnamed.EffectQueueManager as RoomResourceManager
import unnamed.ToastUtil
import unnamed.dpf
import unnamed.format
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.im.LuckRoseBean
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.page.live.relation.LoverInfoActivity
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.GoodUserIdView
import com.pelviza.live.blinddate.widget.view.LevelView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.bumptech.glide.Glide
import unnamed.SlideQuickBean
import com.gyf.immersionbar.ImmersionBar
import android.text.InputFilter
import androidx.lifecycle.Observer
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.page.dialog.pk.TeamPKSettingDialog
import com.pelviza.live.blinddate.page.imkit.LiveChatListFragment
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView
import com.pelviza.live.blinddate.page.live.dialog.LiveRoomOnlineMemberActivity
import com.pelviza.live.blinddate.page.live.list.AngelRankActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.view.LiveChatView
import unnamed.H5Urls
import unnamed.TimeUtils
import unnamed.click
import unnamed.StringTrimUtils
import android.view.KeyEvent
import com.pelviza.live.blinddate.entity.im.PKStatusBean
import com.pelviza.live.blinddate.widget.view.AnimView
import java.util.LinkedHashMap
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.EventBusManager
import unnamed.GiftMusicManager

/**
 * 天使直播间基础类
 *
 * mBinding is lateinit and must be assigned before initLiveView or onDestroy runs. Reading it
 * earlier throws UninitializedPropertyAccessException.
 */
abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {
	/**
	 * Kept so the GROUP member list can be dismissed when updateGoldPk sees the PK end and when
	 * onCountdownTick reaches zero.
	 */
	var pkMultiUserListDialog: PKMultiUserListDataDialog? = null
	var auctionPkUserListDialog: AuctionPKUserListDataDialog? = null
	/**
	 * Set by handleLoadDisposable, which also adds the same subscription to disposables.
	 */
	var initDisposable: Disposable? = null
	/**
	 * True when the room's position "0" anchor is the local user. setupVideoView sets it, and
	 * setLiveViewsVisibility and getIsLover read it.
	 */
	var isAnchor = false
	/**
	 * Created and registered with IMManager in initListeners and unregistered in onDestroy. It is
	 * built with this activity, which is why the room events reach the overrides here.
	 */
	var liveRoomHelper: LiveRoomListener? = null
	/**
	 * Compared with pkStatus in handleGoldPKData. A SINGLE or GROUP PK whose status equals this
	 * value plays the start animation. It holds the same text as pkStatusRunning.
	 */
	val singleTypeCode = "1"
	/**
	 * Compared with pkStatus, not with a user id, in the containerPkTime click handler.
	 */
	val currentUserId = "2"
	/**
	 * Resolved from ServiceLocator when the activity object is constructed. getGoldPkObservable
	 * calls it directly, outside the view model.
	 */
	val liveRoomApi = ServiceLocator.getInstance().get(LiveRoomApi::class.java)
	/**
	 * Last soft-keyboard height seen by onRoomVersionChanged. A new height below it hides the
	 * input panel.
	 */
	var currentPosition = 0
	/**
	 * Unread badge views, taken from the bottom bar in setupVideoView. They are null until then,
	 * and the safe calls in onBadgeCountChanged skip them while null.
	 */
	var badgeTextView: TextView? = null
	var badgeContainer: FrameLayout? = null
	/**
	 * Kept so onDestroy removes the same observer instance that initObserver registered with
	 * UnReadMessageManager.
	 */
	var mUnReadObserver: IUnReadMessageObserver? = null
	/**
	 * Built in setupVideoView over giftRankItems. Rank updates that come before that change the
	 * list, but the null-safe notify call redraws nothing.
	 */
	var giftRankAdapter: GiftRankBefore5Adapter? = null
	/**
	 * Crown detail dialog from handleCrownSearchResult. onAlertDismissEvent closes it when it
	 * receives true.
	 */
	var alertDialog: AlertDialog? = null
	var controller: TaskHandle? = null
	/**
	 * Holds the 60-second subscription that onLiveStarted starts through setRoomDisposable.
	 */
	var angelDialog: Disposable? = null
	/**
	 * Holds the PK countdown subscription stored by onCountdownSubscribed. updateGoldPk on PK end,
	 * onPkEnded and onPkCountDownEvent dispose it to stop the ticks.
	 */
	var angelRankDisposable: Disposable? = null
	var pkCountDownId = ""
	/**
	 * Latest value passed to onCountdownTick. onPkEnded and onPkCountDownEvent reset it to 0.
	 */
	var countdownSeconds: Long = 0
	/**
	 * Written by setRoomRole. It is set to 0 when the local channel join or a remote user join is
	 * handled, and to 4 when the owner closes the room.
	 */
	var lastRoomState = 0
	/**
	 * Set when the 1v1 sender list opens from containerPkTime, and dismissed when the PK ends or
	 * the countdown runs out.
	 */
	var pkSingleSenderListDialog: PKSingleSenderListDialog? = null
	/**
	 * Mirrors hasCrown from the latest TopThreeAdoreBean and starts as "0". The angel rank click
	 * passes it to AngelRankActivity.
	 */
	var crownStatus = "0"
	/**
	 * The @ text inserted by onAtUser. The send handler looks for it in the typed message and
	 * clears it once an @ message is sent.
	 */
	var atTarget = ""
	val extraParams = HashMap<String, String>()
	/**
	 * Backing list for the horizontal rank strip. onTopThreeAdoreChanged, updateGiftRank and
	 * onRoomMemberData clear and refill it in place, and onSeatItemClick reads it by adapter
	 * position.
	 */
	var giftRankItems = arrayListOf<GiftRankItem>()
	/**
	 * Created with this activity when the field is initialised. onDestroy calls its onDestroy, and
	 * so does the owner branch of the close dialog.
	 */
	val pagHelper = PagHelper(this)
	/**
	 * 99 × 60 × 60 × 1000 = 356,400,000 ms. pkTimeShowThreshold uses it as the largest remaining
	 * PK time that still shows a timer.
	 */
	val maxDurationMillis = 99L * 60 * 60 * 1000 // 99小时
	/**
	 * When non-empty, the join, leave and stop paths schedule delayed requestPkStatus calls. The
	 * value "SINGLE" also triggers an immediate request in onRtcUserJoined.
	 */
	var pendingUid = ""
	var firstPkMembers = arrayListOf<PKMemberItem>()
	var secondPkMembers = arrayListOf<PKMemberItem>()
	var thirdPkMembers = arrayListOf<PKMemberItem>()
	var fourthPkMembers = arrayListOf<PKMemberItem>()

    private var pkMemberList: ArrayList<PKMemberItem>? = null

    private var pkSessionId: String? = null

    /**
     * The day-star id and avatar. setLiveViewsVisibility shows the day-star container only when
     * both are non-empty and the requested visibility is VISIBLE.
     */
    var dayStarUserId = ""
    /**
     * The owner's close path clears it.
     */
    val stringMap = HashMap<String, String>()
    var dayStarAvatar = ""
    /**
     * onLiveStarted starts the 60-second countdown only for non-owners whose followState is not
     * "1".
     */
    var followState = ""
    /**
     * These four fields are copied from the position "0" anchor in startLiveUi.
     */
    var anchorUserId = ""
    var anchorNickName = ""
    var anchorLevel = ""
    var anchorAvatarUrl = ""

    /**
     * Applies a TopThreeAdoreBean from liveViewModel.topThreeAdore. canCrown "1" selects the
     * upgrade icon, the seat view gets the crown icons, and a non-empty onlineMember list replaces
     * the rank strip. The first-ranked angel block shows only when both userId and amount are
     * non-empty. Its caption is chosen in this order: crowned (with or without a name), then isTop
     * == 1, then crownable with a name, then the distance to the next level. For example,
     * hasCrowned "0", isTop 0 and canCrown "1" with an empty name falls through to the distance
     * text.
     */
    private fun onTopThreeAdoreChanged(bean: TopThreeAdoreBean) {
        mBinding.ivUpgrade.isSelected = bean.canCrown == "1"
        mBinding.sevenView.updateTopThreeAngelIcon(bean.hasCrown, bean.list)
        crownStatus = bean.hasCrown
        val onlineMemberList = bean.onlineMember
        if (onlineMemberList.isNotEmpty()) {
            // LiveData observers are called on the main thread, so runOnUiThread runs this refresh
            // at once instead of posting it.
            runOnUiThread { updateGiftRank(onlineMemberList) }
        }
        val angelRankFirst = bean.angelRankFirst
        if (angelRankFirst.userId.isNotEmpty() && angelRankFirst.amount.isNotEmpty()) {
            ViewExtensions.show(mBinding.groupAngel)
            ViewExtensions.hide(mBinding.tvNoAngelRank)
            if (angelRankFirst.hasCrowned == "1") {
                if (angelRankFirst.canCrownAngelName.isNotEmpty()) {
                    mBinding.tvAngelRank.text = "\u5df2\u52a0\u5195\u4e3a" + angelRankFirst.canCrownAngelName
                } else {
                    mBinding.tvAngelRank.text = "\u5df2\u5b8c\u6210\u672c\u573a\u52a0\u5195"
                }
            } else if (angelRankFirst.isTop == 1) {
                mBinding.tvAngelRank.text = "\u5df2\u89e3\u9501\u6700\u9ad8\u7b49\u7ea7" + angelRankFirst.canCrownAngelName
            } else if (angelRankFirst.canCrown == "1" && angelRankFirst.canCrownAngelName.isNotEmpty()) {
                mBinding.tvAngelRank.text = "\u5f53\u524d\u53ef\u52a0\u5195\u4e3a" + angelRankFirst.canCrownAngelName
            } else {
                mBinding.tvAngelRank.text = "\u8ddd\u79bb" + angelRankFirst.nextAngelName + "\u8fd8\u5dee" +
                    angelRankFirst.nextAngelDistance + "\u73ab\u7470"
            }
            LogUtils.i(logTag, "\u8bbe\u7f6e\u5929\u4f7f\u6392\u884c " + angelRankFirst)
            // Appends an x-oss-process query that asks for a resize bounded by 100×100 (m_lfit)
            // before the head view loads it.
            mBinding.angelHeadView.setHeadUrl(angelRankFirst.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100")
            mBinding.tvAngelName.text = angelRankFirst.nickName
        } else {
            ViewExtensions.hide(mBinding.groupAngel)
            ViewExtensions.show(mBinding.tvNoAngelRank)
        }
    }

    /**
     * Stores the PK countdown subscription so that a PK end can stop it early. It also adds the
     * subscription to disposables, so it is released together with the other room subscriptions.
     */
    private fun onCountdownSubscribed(disposable: Disposable) {
        angelRankDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * Replaces the rank list in place and redraws the whole strip. With a null adapter the data
     * still changes, but nothing is redrawn.
     */
    private fun updateGiftRank(onlineMemberList: List<GiftRankItem>) {
        giftRankItems.clear()
        giftRankItems.addAll(onlineMemberList)
        giftRankAdapter?.notifyDataSetChanged()
    }

    /**
     * Receives each value from the PK countdown and treats it as seconds left. For time = 125:
     * minutes = 125 / 60 = 2, seconds = 125 − 120 = 5, so the text is "02:05" followed by two
     * spaces. At exactly 10 the closing countdown PAG is loaded and played in pagRankContainer.
     * Any value below 1 ends the PK locally.
     */
    private fun onCountdownTick(time: Long) {
        countdownSeconds = time
        val minutes = time / 60
        val seconds = time - 60 * minutes
        val timeText = String.format("%02d:%02d  ", minutes, seconds)
        mBinding.tvPkTime.text = timeText
        if (time == 10L) {
            // 剩余 10 秒时播放倒计时动画
            EffectManager.getInstance().loadEffect(
                "https://media.example/appImage/dadaojishidonghua.pag",
                object : EffectManager.EffectCallback {
                    override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
                        pagHelper.playUrlPag(mBinding.pagRankContainer, this@BaseLiveAngelActivity, giftLocalEffect, 1)
                    }
                }
            )
        } else if (time < 1L) {
            // The session id is cleared first, so nothing later reads the finished PK's id.
            pkSessionId = ""
            // Only the owner's client calls endPk. Every client, the owner's included, then resets
            // its own PK view.
            if (ownerIdValue == UserSession.userId()) {
                liveViewModel.endPk(roomName, false)
            }
            ViewExtensions.invisible(mBinding.tvPkTime)
            mBinding.tvPkTime.text = ""
            ViewExtensions.invisible(mBinding.containerPKing)
            ViewExtensions.show(mBinding.containerStartPk)
            pkSingleSenderListDialog?.dismiss()
            pkMultiUserListDialog?.dismiss()
            LogUtils.i(logTag, "\u5012\u8ba1\u65f6\u7ed3\u675f")
        }
    }

    /**
     * Handles the key_send_chat_room_eit_message event. It opens the input, inserts the name and
     * remembers it, so the send handler can tell that the typed text is an @ message.
     */
    private fun onAtUser(atName: String) {
        showMessageInput()
        EditTextUtils.insertText(mBinding.etInput, atName)
        atTarget = atName
    }

    private fun onCountdownError(error: Throwable) {
        LogUtils.e(logTag, error)
    }

    /**
     * Observed from liveViewModel.noticeMessage. The input is cleared and the keyboard hidden
     * before the room-checker test, so checkers also get a reset input, but no message is added
     * for them. A message equal to enterRoomMessage is inserted as type -3 and triggers the member
     * count, the entrance effect, the top-three refresh and a short-info request for the local
     * user with code 6. Any other message is inserted as type -4.
     */
    private fun onSendChatMessage(message: String) {
        EditTextUtils.clear(mBinding.etInput)
        mBinding.etInput.clearFocus()
        KeyboardUtils.hideSoftInput(this)
        if (isRoomChecker) {
            return
        }
        // Asserts that a current user exists; with none this throws NullPointerException before
        // any message is built.
        UserSession.currentUser()!!
        val bean = LiveChatBean.assembleLocalInsertNormalChatMessage(
            if (message == enterRoomMessage) -3 else -4,
            message,
            chatRoomId
        )
        // assembleLocalInsertNormalChatMessage may return null, and then nothing is shown or
        // refreshed.
        if (bean != null) {
            mBinding.liveChatView.addMessage(bean)
            if (bean.messageType == -3) {
                liveViewModel.ownerFunLiveRoomMemberCount(roomName)
                showComingEffect(bean)
                liveViewModel.liveSevenRoomTopThreeAdore(roomName)
                liveViewModel.liveRoomShortUserInfo(6, UserSession.userId(), roomName)
            }
        }
    }

    /**
     * Formats the online count. Totals above 10000 show whole ten-thousands with "w", totals above
     * 1000 show whole thousands with "k", and smaller totals show the plain number. For example,
     * 12345 gives "1w", 10000 gives "10k" because it is not above 10000, and 999 gives "999"; each
     * gets the fixed suffix. A non-numeric total lands in the catch and shows the raw text plus
     * the suffix. An empty total shows nothing.
     */
    private fun onRoomMemberData(data: LiveRoomMemberData) {
        val onlineText: String = try {
            if (data.total.isNotEmpty()) {
                val total = data.total.toInt()
                if (total > 10000) {
                    "${total / 10000}w\u4eba"
                } else if (total > 1000) {
                    "${total / 1000}k\u4eba"
                } else {
                    "$total\u4eba"
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            data.total + "\u4eba"
        }
        mBinding.tvOnlineMore.text = onlineText
        // Only the owner sees the applicant line: male plus female request counts, then the online
        // text. Each count is 0 when it is empty or non-numeric, so "3" and "x" give 3 + 0 = 3.
        if (ownerIdValue == UserSession.userId()) {
            val maleRequestNum = if (data.maleRequestNum.isNotEmpty()) {
                try {
                    data.maleRequestNum.toInt()
                } catch (e: Exception) {
                    0
                }
            } else {
                0
            }
            val femaleRequestNum = if (data.femaleRequestNum.isNotEmpty()) {
                try {
                    data.femaleRequestNum.toInt()
                } catch (e: Exception) {
                    0
                }
            } else {
                0
            }
            mBinding.tvApplyDes.text = String.format(
                "%s\u7533\u8bf7/%s\u5728\u7ebf",
                maleRequestNum + femaleRequestNum,
                onlineText
            )
        }
        val sevenList = data.sevenList
        // A null or empty sevenList leaves the current rank strip as it is.
        if (!sevenList.isNullOrEmpty()) {
            giftRankItems.clear()
            giftRankItems.addAll(sevenList)
            giftRankAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shared by operationSuccess and reportResult. A false value shows nothing.
     */
    private fun onOperateResult(success: Boolean) {
        if (success) {
            ToastUtils.show("\u64cd\u4f5c\u6210\u529f!")
        }
    }

    /**
     * Maps the unread IM count to the badge. 0 hides the container and resets the text to "0". 1
     * to 99 show the number. Anything else, such as 100 or 250, shows "99+".
     */
    private fun onBadgeCountChanged(count: Int) {
        if (count == 0) {
            badgeContainer?.let { ViewExtensions.invisible(it) }
            badgeTextView?.text = "0"
        } else if (count in 1 until 100) {
            badgeContainer?.let { ViewExtensions.show(it) }
            badgeTextView?.text = count.toString()
        } else {
            badgeContainer?.let { ViewExtensions.show(it) }
            badgeTextView?.text = "99+"
        }
    }

    /**
     * Receives data pulled by onReceivePkStatus. Unlike handleGoldPKData, it never plays the start
     * animation or opens the auction dialog.
     */
    private fun onGoldPkData(data: GoldPKData) {
        updateGoldPk(data)
    }

    /**
     * Applies a ShortUserInfoDispatcher from shortUserInfoData on the UI thread. When the info is
     * the local user's, its decoration fields are copied into UserSession first, whatever the
     * dispatcher code. Code 1 seats the user, but position "-1" only shows a toast. Code 2 opens
     * the user info card. Code 4 refreshes the seat with false as the last argument, where code 1
     * passes true. Any other code only gets the session update.
     */
    private fun onShortUserInfoDispatch(dispatcher: ShortUserInfoDispatcher) {
        runOnUiThread {
            // 自己的信息发生了变化,需要处理
            if (dispatcher.shortUserInfo.userId == UserSession.userId()) {
                // 先更新session
                dispatcher.shortUserInfo.let { shortUserInfo ->
                    UserSession.setBeGuardedNickName(shortUserInfo.beGuardedNickName)
                    UserSession.setLoverNickName(shortUserInfo.loverNickName)
                    UserSession.setLoverAvatarUrl(shortUserInfo.loverAvatarUrl)
                    UserSession.setAvatarStrokeUrl(shortUserInfo.avatarStrokeUrl)
                    UserSession.setComingEffectsUrl(shortUserInfo.comingEffectsUrl)
                    UserSession.setUserLabelUrl(shortUserInfo.userLabelUrl)
                    UserSession.setLevelUrl(shortUserInfo.levelUrl)
                    UserSession.setMedalUrl(shortUserInfo.medalUrl)
                }
            }

            if (dispatcher.dispatcher == 1) {
                val shortUserInfo = dispatcher.shortUserInfo
                shortUserInfo.customOwnerUid = ownerIdValue
                // 座位为 -1 时提示座位错误
                if (shortUserInfo.position != "-1") {
                    // The seat calls take the user id as an Int, so a non-numeric id throws
                    // NumberFormatException here.
                    SeatUserCache.setSeatOccupied(shortUserInfo.userId.toInt(), true)
                    mBinding.sevenView.moveUserToSeat(shortUserInfo.position, shortUserInfo.userId.toInt())
                    // An existing entry is swapped for the fresh one and keeps its topGiftSender,
                    // so each user appears once in roomUsers and once in guestUsers. A new user is
                    // appended to both lists.
                    val findUser = SeatUserCache.findUser(shortUserInfo.userId, roomUsers)
                    if (findUser == null) {
                        roomUsers.add(shortUserInfo)
                        guestUsers.add(shortUserInfo)
                    } else {
                        shortUserInfo.topGiftSender = findUser.topGiftSender
                        roomUsers.remove(findUser)
                        guestUsers.remove(findUser)
                        roomUsers.add(shortUserInfo)
                        guestUsers.add(shortUserInfo)
                    }
                    mBinding.sevenView.refreshSeatView(shortUserInfo, ownerIdValue, true)
                    // A seat change can change the ranking shown above the seats, so the top-three
                    // data is requested again.
                    liveViewModel.liveSevenRoomTopThreeAdore(roomName)
                } else {
                    ToastUtils.show(getString(R.string.text_origin_seat_position_error))
                }
            }
            else if (dispatcher.dispatcher == 2) {
                showUserInfoDialog(dispatcher.shortUserInfo)
            }
            else if (dispatcher.dispatcher == 4) {
                LogUtils.d(logTag, " " + dispatcher.shortUserInfo)
                mBinding.sevenView.refreshSeatView(dispatcher.shortUserInfo, ownerIdValue, false)
            }
        }
    }

    /**
     * Observed from localChatMessage. It resets the input the same way onSendChatMessage does,
     * then inserts the @ message locally. No room-checker test is made here.
     */
    private fun insertEitChatMessage(bean: LiveMessageBean) {
        EditTextUtils.clear(mBinding.etInput)
        mBinding.etInput.clearFocus()
        KeyboardUtils.hideSoftInput(this)
        val chatBean = LiveChatBean.assembleLocalInsertEitChatMessage(bean)
        if (chatBean != null) {
            mBinding.liveChatView.addMessage(chatBean)
        }
    }

    /**
     * Observed from liveMessage. It inserts the gift chat line. SPECIAL plays its effect, and
     * STROKE with a receiver fetches the receiver's short info again with code 7. Gifts of the
     * five listed play types also feed the series strip. An effect or prop URL ending in
     * bundleSuffix or svgaClearFile is played from the raw message through GiftEffectConverter.
     */
    private fun handleGiftMessage(bean: LiveMessageBean) {
        val liveChatGiftBean = LiveChatBean.assembleLocalInsertGiftChatMessage(bean)
        if (liveChatGiftBean != null) {
            mBinding.liveChatView.addMessage(liveChatGiftBean)
            if (bean.giftPlayType == "SPECIAL") {
                playGiftEffect(liveChatGiftBean) { }
            } else if (bean.giftPlayType == "STROKE") {
                if (liveChatGiftBean.toUserId.isNotEmpty()) {
                    liveViewModel.liveRoomShortUserInfo(7, liveChatGiftBean.toUserId, roomName)
                }
            }
        }
        // Unlike the chat line above, the series entry is added even when the chat bean could not
        // be built.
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
        // This suffix test is case-sensitive, unlike the first giftEffects test in onChatMessage.
        if (bean.giftEffects.endsWith(bundleSuffix) ||
            bean.giftEffects.endsWith(svgaClearFile) ||
            bean.propBundleUrl.endsWith(bundleSuffix)
        ) {
            playGiftEffect(GiftEffectConverter.fromMessage(bean)) { }
        }
    }

    /**
     * A friend ("1") opens a private chat, and anyone else gets the gift panel. Both paths close
     * the card afterwards.
     */
    private fun onUserInfoActionClick(shortUserInfo: ShortUserInfo, dialogUserInfo: AlertDialog) {
        if (shortUserInfo.isFriend == "1") {
            FriendActions.startChat(this, shortUserInfo.userId, shortUserInfo.nickName)
            dialogUserInfo.dismiss()
        } else {
            showGiftPanel(shortUserInfo)
            dialogUserInfo.dismiss()
        }
    }

    private var auctionPKUserListDataDialog: AuctionPKUserListDataDialog? = null
    private val pkStatusCode: String = "1"

    @CallSuper
    protected open fun handleGiftSeries(bean: LiveGiftSeriesBean) {
        liveViewModel.apply {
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
            sendChatMessage(this@BaseLiveAngelActivity.chatRoomId, liveMessageBean)
            ownerFunLiveRoomMemberCount(roomName)

            if ("1" == bean.isPking) {
                requestPkStatus()
            }
        }
    }

    /**
     * Builds and sends a type -5 message that describes the gift and the receiver from a
     * SendGiftPacket. For a SPECIAL gift the sender's short info is requested first, with code 6.
     * receiverInfo must be present; the !! throws NullPointerException otherwise, after the member
     * count request has already gone out.
     */
    @CallSuper
    protected open fun handleSendGiftPacket(packet: SendGiftPacket) {
        val giftBean = packet.giftBean
        liveViewModel.apply {
            ownerFunLiveRoomMemberCount(roomName)
            if (giftBean.giftPlayType == "SPECIAL") {
                liveRoomShortUserInfo(6, UserStore.getUserId(), roomName)
            }

            val receiverInfo = packet.receiverInfo!!
            //展示消息
            val liveMessageBean = LiveMessageBean()
            // addFriend is "1" only for prices above 20: a price of 20 gives "0", and 21 gives
            // "1".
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

            sendChatMessage(this@BaseLiveAngelActivity.chatRoomId, liveMessageBean)


            // Same isPking "1" test as in handleGiftSeries: PK status is requested again after the
            // message is sent.
            if ("1" == packet.isPking) {
                requestPkStatus()
            }
        }
    }

    /**
     * Handles goldPkData. The data is always applied through updateGoldPk first. For SINGLE or
     * GROUP with pkStatus equal to singleTypeCode ("1"), the PK start PAG plays in
     * pagRankContainer. For AUCTION a new AuctionEventDialog opens on every event; its tag
     * includes the current millis, so repeated dialogs get distinct tags. Other types do nothing
     * more.
     */
    protected open fun handleGoldPKData(goldPKData: GoldPKData) {
        val pkType = goldPKData.pkType
        updateGoldPk(goldPKData)
        when (pkType) {
            "SINGLE", "GROUP" -> {
                if (goldPKData.pkStatus == singleTypeCode) {
                    //pk开始
                    EffectManager.getInstance().loadEffect(
                        "https://image-cdn.example/appImage/pkkaishidonghuav2.pag",
                        object : EffectManager.EffectCallback {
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

    /**
     * Shows the floating red-pack view and binds it to this room only for a non-empty id with
     * status "0" or "1". Any other status, or an empty id, hides it.
     */
    protected open fun handleRedPackResult(result: LiveRedPackResult) {

        if(result.redPackId.isNotEmpty() && (result.status == "0" || result.status == "1" ))
        {
            mBinding.redFloatBinding.floatRootView.show()
            mBinding.redFloatBinding.floatRootView.bindData(result, roomName)
        }else{
            mBinding.redFloatBinding.floatRootView.hide()
        }
    }

    /**
     * Marks the user as a group member, so showGuideJoinGroupMsg stops adding its prompt, and
     * refreshes the chat list. A false value changes nothing.
     */
    protected open fun handleAcceptGroupSuccess(success: Boolean) {
        if (success) {
            ToastHelper.show(getString(R.string.enter_group_success))
            isGroupMember = "1"
            mBinding.liveChatView.refresh()
        }
    }

    /**
     * Opens the recharge page for every emitted value, true or false alike.
     */
    protected open fun handleOpenRecharge(result: Boolean) {
        openActivity(LiveRechargeActivity::class.java)
    }

    /**
     * From the KEY_ROSE_BALANCE bus event. A null or empty hasFreeTimes becomes "0". The value is
     * stored in the field and written with PrefsHelper under key_user_free_apply_bind_count, the
     * key that stopLive and onRtcUserOffline later read through CacheSp. It is then shown on the
     * apply button.
     */
    @CallSuper
    protected open fun handleRoseBalance(balance: RoseBalance) {
        val hasFreeTimes = if (balance.hasFreeTimes.isNullOrEmpty()) {
            "0"
        } else {
            balance.hasFreeTimes
        }
        this.hasFreeTimes = hasFreeTimes ?: "0"
        PrefsHelper.put("key_user_free_apply_bind_count", hasFreeTimes)
        updateApplyButton(this.hasFreeTimes)
    }

    /**
     * Open hook for taps on the avatar in the user info card. By default it opens the user's page
     * and then closes the card.
     */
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
        // Kept in a field and also added to disposables, so the shared set can dispose it
        // with the rest.
        this.initDisposable = initDisposable
        disposables.add(initDisposable)
    }

    /**
     * Logs the error, then requests PK status again, so any error routed here also triggers a
     * fresh status fetch.
     */
    protected open fun handleError(e: Throwable) {
        LogHelper.error(logTag, e)
        requestPkStatus()
    }

    /**
     * Only action "2" is handled, and only on the owner's client, where it asks for a seat change
     * to the wrapper's position.
     */
    protected open fun handleSeatMoreAction(wrapper: SeatMoreActionWrapper) {
        if (wrapper.action == "2") {
            if (ownerIdValue == UserStore.getUserId()) {
                changeSeatPosition(wrapper.seatPosition)
            }
        }
    }

    /**
     * Handles crownSearchResult. A null or empty list only shows a toast. Type 0 opens a
     * non-cancelable detail dialog whose title counts the crowns and whose banner lists them; its
     * confirm button calls doCrown for this room, and onAlertDismissEvent can close the dialog
     * later. Any other type refreshes the member count and queues one effect for each item that
     * has a guardEffectType.
     */
    protected open fun handleCrownSearchResult(packet: CrownSearchResultPacket) {
        val crownList = packet.crownList
        if (crownList.isNullOrEmpty()) {
            ToastHelper.show(getString(R.string.text_query_none_crown_data))
            return
        }

        if (packet.type == 0) {
            val builder = AlertDialog.Builder(this)
            builder.setContentView(R.layout.dialog_crown_detail)
            builder.setCancelable(false)
            // format puts the crown count into the title template, so three crowns give the
            // template text with 3 filled in.
            val title = format(getString(R.string.text_live_angel_title_crown_info), crownList.size)
            builder.setText(R.id.tvAngleTotal, title)
            builder.setOnClickListener(R.id.ivClose) { _, dialog -> dialog.dismiss() }
            builder.setOnClickListener(R.id.tvCancel) { _, dialog -> dialog.dismiss() }
            builder.setOnClickListener(R.id.ivConfirm) { v, dialog ->
                liveViewModel.doCrown(roomName)
            }
            alertDialog = builder.create()

            (alertDialog!!.getView(R.id.bannerView) as BannerView).apply {
                setAdapter(
                    CrownBannerAdapter(
                        this@BaseLiveAngelActivity,
                        crownList,
                        "CROWN_TYPE_ANGEL"
                    )
                )
                setEnableRoll(false)
            }

            alertDialog!!.show()
        } else {
            liveViewModel.ownerFunLiveRoomMemberCount(roomName)
            crownList.indices.forEach {
                val item = crownList[it]
                if (item.guardEffectType.isNotEmpty()) {
                    val path =
                        EffectManager.getInstance().getEffectPath(item.guardEffectType)
                    EffectManager.getInstance().loadEffect(
                        path,
                        object : EffectManager.EffectCallback {
                            override fun onEffectReady(giftLocalEffect: String, data: Any?) {
                                // data is used when it is a CrownItem; otherwise the item captured
                                // by the loop is used. The emptiness checks below read the
                                // captured item, while the URLs are taken from result.
                                val result = if (data != null && data is CrownItem) {
                                    data
                                } else {
                                    item
                                }
                                // Entries for the effect's dynamicReplaceMap under the keys YUAN01
                                // and YUAN02. Each value asks OSS for a circle-cropped PNG of the
                                // avatar.
                                val map = mutableMapOf<String?, String>()
                                if (item.guardAvatarUrl.isNotEmpty()) {
                                    map["YUAN01"] =
                                        "${result.guardAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                                }
                                if (item.angelAvatarUrl.isNotEmpty()) {
                                    map["YUAN02"] =
                                        "${result.angelAvatarUrl}?x-oss-process=image/circle,r_360/format,png"
                                }

                                // Type 2 with the replace map. The shared animView's end listener
                                // is reset to a no-op here, which replaces any listener
                                // playGiftEffect set before.
                                AnimConfig(
                                    animType = 2,
                                    giftLocalEffect = giftLocalEffect,
                                    dynamicReplaceMap = map
                                ).let {
                                    mBinding.animView.apply {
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

    /**
     * Owner only: shows the end-of-live summary. It inflates the ViewStub, hides the host
     * container, and fills in the time in minutes, the watcher count and the income from the bean;
     * the share button then just finishes the activity. A second emission fails inside the try,
     * because the stub is gone after its first inflate, and the catch prints the trace. Non-owners
     * finish at once.
     */
    protected open fun handleSevenLiveIncome(bean: SevenLiveIncomeBean) {
        if (ownerIdValue == UserStore.getUserId()) {
            try {
                this.findViewById<ViewStub>(R.id.viewStubCalcSeven).inflate()
                mBinding.containerHost.hide()

                this.findViewById<HeadView>(R.id.headViewCalc).setHeadUrl(anchorItem?.avatarUrl)
                this.findViewById<TextView>(R.id.tvNameCalc).text = anchorItem?.nickName
                this.findViewById<TextView>(R.id.tvCalcTime).text = "${bean.times}分钟"
                this.findViewById<TextView>(R.id.tvWatcher).text = bean.watcherNumber
                this.findViewById<TextView>(R.id.tvIncome).text = bean.income
                bean.shareImageUrl
                val tvShareCalcView = this.findViewById<TextView>(R.id.tvShareCalc)

                this.findViewById<View>(R.id.calcContainer)
                    .setBackgroundResource(R.drawable.shape_solid_alpha10_white_round_6)

                tvShareCalcView.onClick {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            finish()
        }
    }

    /**
     * Assigned in getLayoutRes. The binding getter and every handler read it.
     */
    lateinit var mBinding: ActivityBaseLiveAngelBinding

    /**
     * Inflates the binding and returns its root as the content view. mBinding can be read from
     * this point on.
     */
    override fun getLayoutRes(): Any {
        mBinding = ActivityBaseLiveAngelBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Runs fetchRoomInfo again, which does nothing while roomId is empty.
     */
    fun reloadRoomData() {
        this.fetchRoomInfo()
    }

    /**
     * 隐藏输入面板
     */
    fun hideInputPanel() {
        // Acts only while the panel is visible, and clears focus before hiding it. It does not
        // hide the keyboard; callers such as the empty-layer click do that themselves.
        if (mBinding.messageInputContainer.visibility == View.VISIBLE) {
            mBinding.etInput.clearFocus()
            mBinding.messageInputContainer.visibility = View.GONE
        }
    }

    /**
     * 显示入场动画
     */
    fun showComingEffect(liveChatBean: LiveChatBean) {
        // comingEffectsPagUrl is preferred. An empty one falls back to comingEffectsUrl, and when
        // both are empty nothing plays.
        val comingEffectsPagUrl = liveChatBean.comingEffectsPagUrl.ifEmpty { liveChatBean.comingEffectsUrl }

        if (comingEffectsPagUrl.isNotEmpty()) {
            // The cached config supplies the PAG scale mode. For non-PAG files, a missing config
            // means the effect is skipped.
            val cachedEffect = EffectManager.getInstance().getEffectConfig(comingEffectsPagUrl)

            if (LocalEffectChecker.isPag(comingEffectsPagUrl)) {
                val builder = PagConfig.Builder()
                builder.texts(arrayListOf(liveChatBean.nickName, "进入了房间"))
                builder.scaleMode(cachedEffect?.scaleModeFull ?: "")
                // Two images are passed only when the lover avatar is also known; otherwise only
                // the user's own avatar is passed.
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
                cachedEffect?.let {
                    EffectManager.getInstance()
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
        // Uses the same fallback as showComingEffect: giftEffectsPag first, then giftEffects. A
        // PAG file plays through pagHelper with the gift's music. Other formats go to the shared
        // animView as type 1, whose end listener calls onEndCallback through
        // GiftEffectEndListener. Nothing is loaded for an empty path.
        val giftEffects = liveChatBean.giftEffectsPag.ifEmpty { liveChatBean.giftEffects }
        if (giftEffects == null || giftEffects.isEmpty()) return

        EffectManager.getInstance()
            .loadEffect(
                giftEffects,
                object : EffectManager.EffectCallback {
                    override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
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
                            // animView is shared with the crown and lover effects, so whichever
                            // listener was set last receives the end event.
                            animView.setOnEndListener(GiftEffectEndListener(onEndCallback, liveChatBean, this@BaseLiveAngelActivity))
                            animView.addConfig(animConfig)
                        }
                    }
                }
            )
    }

    /**
     * Requires roomInfo, which the !! asserts. Each anchor becomes a ShortUserInfo added to
     * roomUsers, guestUsers and micUsers. The anchor at position "0" is the owner: it is stored in
     * anchorItem, ownerIdValue and the anchor fields and handed to GiftMusicManager. The order of
     * the calls at the end matters, because setupVideoView reads the anchorItem set in this loop
     * and finishes the page if none was found.
     */
    override fun startLiveUi() {
        micUsers.clear()
        val bean = roomInfo!!
        for (item in bean.anchorList) {
            if (item.position == "0") {
                anchorItem = item
                ownerIdValue = item.userId
                anchorUserId = item.userId
                anchorNickName = item.nickName
                anchorLevel = item.level
                anchorAvatarUrl = item.avatarUrl
                GiftMusicManager.getInstance().setOwnerAnchor(item)
            }
            // checkAnchorItem runs for the local user's own anchor entry. Anchors listed before
            // the position "0" one are built with whatever ownerIdValue held before the loop
            // reached the owner.
            if (item.userId == UserSession.getUserId() && item.userId.isNotEmpty()) {
                checkAnchorItem(item)
            }
            val info = ShortUserInfoAssembleHelper.assembleLiveAnchor(item, ownerIdValue)
            roomUsers.add(info)
            guestUsers.add(info)
            micUsers.add(info)
        }
        // Non-owners call SeatUserCache.leaveChannel before the seats are drawn.
        if (UserSession.getUserId() != ownerIdValue) {
            SeatUserCache.leaveChannel()
        }
        refreshSeats(true)
        initSeatViews()
        setupVideoView()
        joinChatRoom()
        sendEnterRoomMessage()
    }

    /**
     * 加载装饰动画
     */
    fun loadDecorateEffect(url: String, blind: PayloadRoomApplyBlind) {
        // Empty URLs are ignored. The blind payload goes both to DecorateEffectCallback and as the
        // extra argument of loadEffect.
        if (url.isNotEmpty()) {
            EffectManager.getInstance()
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
        // Subscribes to fetchRoomInfo(roomId) with empty success and error handlers, so nothing
        // here reacts to the result or to an error. Nothing happens while roomId is empty.
        if (roomId.isNotEmpty()) {
            fetchRoomInfo(roomId)
                .doOnSubscribe { }
                .subscribe({ }, { })
        }
    }

    /**
     * 刷新房间状态
     */
    fun refreshRoomStatus() {
        // Requests the member count again; skipped while roomName is empty.
        if (roomName.isNotEmpty()) {
            liveViewModel.ownerFunLiveRoomMemberCount(roomName)
        }
    }

    override fun onApplyBlindChanged(changedBean: PayloadRoomApplyBlind) {
        // Payloads for other rooms are ignored.
        if (changedBean.roomName == roomName) {
            refreshRoomStatus()
        }
    }

    /**
     * 动画结束回调
     */
    override fun onAnimationQueueEmpty() {
        // Stops both entrance views once the animation queue is empty.
        mBinding.enterSevenAnimBigView.stopAnim()
        mBinding.enterSevenAnimView.stopAnim()
    }

    override fun onDecoratePayload(coolBean: PayloadRoomApplyBlind) {
        loadDecorateEffect(coolBean.decoratePagUrl, coolBean)
    }

    /**
     * 用户麦克风状态变更
     */
    fun onUserMicChanged(
        chatBean: Boolean,
        userInfo: ShortUserInfo
    ): Unit = mBinding.sevenView.setSeatMicState(chatBean, userInfo)

    /**
     * Passes static on to refreshAllSeats. Nothing happens until roomUsers holds at least one
     * user.
     */
    fun refreshSeats(static: Boolean) {
        if (roomUsers.isNotEmpty()) {
            mBinding.sevenView.refreshAllSeats(ownerIdValue, roomUsers, static)
        }
    }

    /**
     * Entry point for chat messages from the room. Types -4, -5 and -6 that carry a different
     * chatroomId are dropped; other types are shown whatever their room. A -5 gift refreshes the
     * top-three data, plays prop effects for bundle or SVGA-clear URLs, plays SPECIAL effects, and
     * adds the five listed play types to the series strip. For STROKE it also fetches the
     * receiver's info with code 7 when the receiver is the local user or seated.
     */
    override fun onChatMessage(liveChatBean: LiveChatBean) {
        if ((liveChatBean.messageType == -4 ||
                    liveChatBean.messageType == -5 ||
                    liveChatBean.messageType == -6) &&
            liveChatBean.chatroomId != chatRoomId
        ) return

        if (liveChatBean.messageType == -5) {
            liveViewModel.liveSevenRoomTopThreeAdore(roomName)

            if (liveChatBean.giftEffects.endsWith(bundleSuffix, ignoreCase = true) ||
                liveChatBean.giftEffects.endsWith(svgaClearFile) ||
                liveChatBean.propBundleUrl.endsWith(bundleSuffix)
            ) {
                val giftBean = GiftEffectConverter.fromChatBean(liveChatBean)
                showPropEffect(giftBean)
            }

            if (liveChatBean.giftPlayType == GIFT_ANIM_SPECIAL) {
                // SpecialGiftCallback is the import alias for IgnoreLiveChatBean and is passed as
                // the end callback.
                playGiftEffect(liveChatBean, SpecialGiftCallback)
            }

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

            if (liveChatBean.giftPlayType == GIFT_ANIM_STROKE) {
                if (liveChatBean.toUserId == UserSession.getUserId()) {
                    liveViewModel.liveRoomShortUserInfo(
                        7,
                        UserSession.getUserId(),
                        roomName
                    )
                } else if (SeatManager.findUser(liveChatBean.toUserId, roomUsers) != null) {
                    liveViewModel.liveRoomShortUserInfo(
                        7,
                        liveChatBean.toUserId,
                        roomName
                    )
                }
            }
        } else {
            mBinding.liveChatView.addMessage(liveChatBean)
        }

        // Type -3 is the enter-room message. It refreshes the member count and plays the
        // newcomer's entrance effect.
        if (liveChatBean.messageType == -3) {
            refreshRoomStatus()
            showComingEffect(liveChatBean)
        }

        // isPking is compared with MIC_STATE_OFF ("1"). Any message flagged this way requests PK
        // status again.
        if (liveChatBean.isPking == MIC_STATE_OFF) {
            this.requestPkStatus()
        }
    }

    fun requestSeatList() {
        liveViewModel.crownSearch(1, roomName)
    }

    /**
     * RTC engine callback, moved to the UI thread. Apart from the removal reasons, state 3 closes
     * the network-loss dialog. State 4 with reason 2 shows that dialog. With reason 16 a non-owner
     * sees a toast and the page finishes two seconds later, while the owner stays.
     */
    override fun onRtcConnectionStateChanged(state: Int, reason: Int) {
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
                            2 -> showNetLossDialog(reason)
                            16 -> {
                                if (UserSession.getUserId() != ownerIdValue) {
                                    netLossDialog?.dismiss()
                                    // lifecycleScope cancels this coroutine when the activity is
                                    // destroyed, so the delayed finish is dropped if the page is
                                    // gone by then.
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

    fun onSeatMuteChanged(position: Int, isMuted: Boolean) {
        runOnUiThread {
        }
    }

    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        runOnUiThread {
        }
    }

    /**
     * Logs and releases statsHelper if it is present; onDestroy calls this.
     */
    fun releaseFuRender() {
        LogUtils.i(logTag, getString(R.string.text_release_fu_render))
        statsHelper?.release()
    }

    /**
     * 播放动画
     */
    override fun playAnimation(enterAnimBean: EnterAnimBean) {
        // enterType "1" plays on the big entrance view and anything else on the small one. Each
        // finished animation removes the head of animQueue, if there is one, and calls
        // showNextAnimation, so the queue drains one entry at a time.
        if (enterAnimBean.enterType == "1") {
            mBinding.enterSevenAnimBigView.setEnterAnimListener(object : EnterAnimView.OnEnterAnimListener {
                override fun onAnimEnd() {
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

    fun refreshRoomStatus2Placeholder() {
        onSendRedPackRequest()
    }

    /**
     * Builds a single-entry request map with roomName and applies applyScheduler.
     * onReceivePkStatus subscribes to it.
     */
    fun getGoldPkObservable(): Observable<GoldPKData> {
        return liveRoomApi.getGoldUserPkDataAsync(
            mapOf("roomName" to roomName)
        ).compose(applyScheduler())
    }

    /**
     * Most PK refreshes in this class go through this single call.
     */
    fun requestPkStatus() {
        liveViewModel.getGoldUserPkData(roomName)
    }

    /**
     * Remaining PK millis stored when the countdown starts. While it is non-zero, updateGoldPk
     * starts no other countdown. It is reset to 0 when a SINGLE or GROUP PK ends.
     */
    var pkCountdownTime = 0L
    /**
     * Starting price of the last running auction, passed to the auction member dialog.
     */
    var auctionStartPrice = 0
    var pkTimerDisposable: Disposable? = null

    // PK 剩余时间不超过该值时才显示倒计时
    val pkTimeShowThreshold: Long = maxDurationMillis
    /**
     * Type and status from the last updateGoldPk. When both are empty, no PK is shown.
     */
    var pkType: String = ""
    var pkMembers: ArrayList<PKMemberItem> = ArrayList()
    var pkStatus: String = ""
    /**
     * "1" marks a running PK and "2" an ended one in the comparisons made by updateGoldPk.
     */
    val pkStatusRunning: String = "1"
    val pkStatusEnd: String = "2"

    /**
     * Applies one visibility to the main room panels. The owner-only and guest-only controls are
     * then set by isAnchor, whatever visibility was passed, so even an INVISIBLE call shows one of
     * the two apply entries. The day-star container is only ever shown here, never hidden.
     */
    fun setLiveViewsVisibility(visibility: Int) {
        mBinding.containerPK.visibility = visibility
        mBinding.onlineRecycler.visibility = visibility
        mBinding.sevenView.visibility = visibility
        mBinding.tvOnlineMore.visibility = visibility
        mBinding.bottomContainer.root.visibility = visibility
        mBinding.bannerContainer.visibility = visibility
        mBinding.clAngleRule.visibility = visibility
        mBinding.clAngelRank.visibility = visibility
        mBinding.ivGoldRank.visibility = visibility
        if (isAnchor) {
            mBinding.llOwnerApplyList.visible()
            mBinding.llGuestApplyEnter.gone()
            mBinding.ivUpgrade.visible()
        } else {
            mBinding.llOwnerApplyList.gone()
            mBinding.llGuestApplyEnter.visible()
            mBinding.ivUpgrade.gone()
        }
        if (dayStarUserId.isNotEmpty() && dayStarAvatar.isNotEmpty() && visibility == View.VISIBLE) {
            mBinding.containerDayStar.visible()
        }
    }

    /**
     * Hides the room panels through setLiveViewsVisibility(INVISIBLE), then also hides the gift
     * strip, the banner and the day-star, and shows the message in liveRoomStateView.
     */
    override fun showErrorMessage(errorMessage: String) {
        mBinding.sevenView.visibility = View.INVISIBLE
        setLiveViewsVisibility(View.INVISIBLE)
        mBinding.liveRoomStateView.visible()
        mBinding.liveRoomStateView.text = errorMessage
        mBinding.giftSeriesView.gone()
        mBinding.bannerContainer.gone()
        mBinding.containerDayStar.gone()
        mBinding.onlineRecycler.invisible()
    }

    /**
     * Requests the share, then logs an event_shareLiveRoom analytics event with fjTime and
     * roomType through MobclickAgent.
     */
    fun shareLiveRoom() {
        liveViewModel.shareLiveRoom(roomName)
        val map: MutableMap<String, Any> = HashMap()
        val fjTime = TimeUtil.getFjStaticTime()
        map["fjTime"] = fjTime
        map["roomType"] = roomType
        MobclickAgent.onEventObject(this, "event_shareLiveRoom", map)
    }

    /**
     * The new role value is stored on the UI thread.
     */
    override fun setRoomRole(status: Int) {
        runOnUiThread { lastRoomState = status }
    }

    @SuppressLint("CheckResult")
    fun onLiveStarted() {
        // Hides the state overlay. The countdown subscription is stored in angelDialog and in
        // disposables, and each tick goes to onCountDownTick, which adds the join-group prompt
        // once the value drops below 1.
        mBinding.liveRoomStateView.gone()
        // 非房主且 followState 不为 "1" 时开启 60 秒倒计时
        if (ownerIdValue != UserSession.currentUserId() && followState != "1") {
            RxCountdown.countdown(60L)
                .doOnSubscribe { setRoomDisposable(it) }
                .subscribe { onCountDownTick(it) }
        }
    }

    /**
     * Shows a fixed ending text in the state view, which finishes the activity when tapped (see
     * initListeners), and hides the angel entries.
     */
    override fun finishInvalidRoom() {
        mBinding.liveRoomStateView.visible()
        mBinding.liveRoomStateView.text = "\u76f8\u4eb2\u7ed3\u675f\uff0c\u70b9\u51fb\u9000\u51fa"
        mBinding.clAngelRank.gone()
        mBinding.ivGoldRank.gone()
        mBinding.clAngleRule.gone()
        mBinding.ivAngleView.gone()
    }

    @SuppressLint("CheckResult")
    fun updateGoldPk(data: GoldPKData) {
        // Applies one GoldPKData snapshot to the PK area in stages. It resets when type and status
        // are both empty, winds down when the status is pkStatusEnd ("2"), and then draws what the
        // type needs. After a reset or an end, only the owner sees the start controls. The auction
        // branch fills up to three bidder seats. SINGLE and GROUP update seat scores and start the
        // single countdown, and GROUP also draws the red and blue score bar and top senders.
        pkType = data.pkType
        pkStatus = data.pkStatus
        val userPkData = data.userPkData
        if (pkType.isEmpty() && pkStatus.isEmpty()) {
            mBinding.sevenView.resetSeats()
            mBinding.containerAuction.gone()
            mBinding.containerPKMulti.gone()
            mBinding.rankLeftHead1.setHeadUrl(R.drawable.ic_red_empty_seat)
            mBinding.rankLeftHead2.setHeadUrl(R.drawable.ic_red_empty_seat)
            mBinding.rankLeftHead3.setHeadUrl(R.drawable.ic_red_empty_seat)
            mBinding.rankRightHead1.setHeadUrl(R.drawable.ic_blue_empty_seat)
            mBinding.rankRightHead2.setHeadUrl(R.drawable.ic_blue_empty_seat)
            mBinding.rankRightHead3.setHeadUrl(R.drawable.ic_blue_empty_seat)
            if (ownerIdValue == UserSession.currentUserId()) {
                mBinding.containerPkTime.visible()
                mBinding.containerStartPk.visible()
                mBinding.containerPKing.gone()
            } else {
                mBinding.containerPkTime.gone()
            }
        }
        if (pkStatus == pkStatusEnd) {
            // Disposing both PK timer handles and dismissing all three member dialogs stops ticks
            // and lists that belong to a PK that is over.
            pkTimerDisposable?.dispose()
            angelRankDisposable?.dispose()
            pkSingleSenderListDialog?.dismiss()
            pkMultiUserListDialog?.dismiss()
            auctionPKUserListDataDialog?.dismiss()
            // The end path splits by type. AUCTION empties the bidder seats and resets the rose
            // counts to "0". SINGLE and GROUP clear pkCountdownTime so the next PK can start a
            // countdown, show the result, and for GROUP also open the result dialog. Any other
            // type only gets the disposal above.
            if (pkType != "SINGLE" && pkType != "GROUP") {
                if (pkType == "AUCTION") {
                    mBinding.sevenView.showPkResult(pkType, userPkData)
                    mBinding.containerAuction.gone()
                    mBinding.containerPKMulti.gone()
                    mBinding.containerPKing.gone()
                    mBinding.tvPkTime.gone()
                    if (ownerIdValue == UserSession.currentUserId()) {
                        mBinding.containerPkTime.visible()
                        mBinding.containerStartPk.visible()
                        mBinding.ivActiveIng.setImageResource(R.drawable.text_auctioning)
                    } else {
                        mBinding.containerPkTime.gone()
                    }
                    mBinding.auctionRightHead1.setHeadUrl(R.drawable.ic_empty_seat_auction)
                    mBinding.auctionRightHead2.setHeadUrl(R.drawable.ic_empty_seat_auction)
                    mBinding.auctionRightHead3.setHeadUrl(R.drawable.ic_empty_seat_auction)
                    mBinding.tvAuctionTopRose1.text = "0"
                    mBinding.tvAuctionTopRose1.gone()
                    mBinding.tvAuctionTopRose2.text = "0"
                    mBinding.tvAuctionTopRose2.gone()
                    mBinding.tvAuctionTopRose3.text = "0"
                    mBinding.tvAuctionTopRose3.gone()
                }
            } else {
                pkCountdownTime = 0L
                mBinding.sevenView.showPkResult(pkType, userPkData)
                if (pkType == "GROUP") {
                    MultiPkResultDialog.newInstance(userPkData, data.pkType).show(supportFragmentManager)
                }
                if (ownerIdValue == UserSession.currentUserId()) {
                    mBinding.containerPkTime.visible()
                    mBinding.containerStartPk.visible()
                    mBinding.containerPKing.gone()
                } else {
                    mBinding.containerPkTime.gone()
                }
                mBinding.containerPKMulti.gone()
                mBinding.rankLeftHead1.setHeadUrl(R.drawable.ic_red_empty_seat)
                mBinding.rankLeftHead2.setHeadUrl(R.drawable.ic_red_empty_seat)
                mBinding.rankLeftHead3.setHeadUrl(R.drawable.ic_red_empty_seat)
                mBinding.rankRightHead1.setHeadUrl(R.drawable.ic_blue_empty_seat)
                mBinding.rankRightHead2.setHeadUrl(R.drawable.ic_blue_empty_seat)
                mBinding.rankRightHead3.setHeadUrl(R.drawable.ic_blue_empty_seat)
            }
        } else if (pkStatus == pkStatusRunning && (pkType == "SINGLE" || pkType == "GROUP")) {
            mBinding.containerPkTime.visible()
            mBinding.containerStartPk.gone()
            mBinding.containerPKing.visible()
        }
        if (pkType == "AUCTION") {
            if (pkStatus == pkStatusRunning) {
                mBinding.sevenView.updatePkScore(roomUsers, userPkData, pkType, pkStatus)
                mBinding.containerPKMulti.gone()
                mBinding.containerAuction.visible()
                mBinding.containerPkTime.visible()
                mBinding.containerStartPk.gone()
                mBinding.containerPKing.visible()
                mBinding.ivActiveIng.setImageResource(R.drawable.text_auctioning)
                mBinding.tvPkTime.text = ""
                mBinding.tvPkTime.gone()
                mBinding.tvAuctionRelation.text = data.auctionRelation
                mBinding.tvAuctionDuration.text = data.auctionDuration + "\u5929"
                mBinding.tvAuctionPrice.text = "${data.auctionStartingPrice}\u73ab\u7470"
                auctionStartPrice = data.auctionStartingPrice
                // auctionPkMembers is refilled in place; the containerPkTime click passes it to
                // the auction dialog.
                auctionPkMembers.clear()
                auctionPkMembers.addAll(data.senderPkData)
                // 出价达到起拍价的前三名显示在拍卖席位上
                data.senderPkData.sortedByDescending { it.amount }.forEachIndexed { index, item ->
                    if (item.amount >= data.auctionStartingPrice) {
                        // Example: bids of 500, 200 and 90 with a starting price of 100 fill seats
                        // 1 and 2. The 90 bid is skipped, so seat 3 keeps what it showed before.
                        if (index == 0) {
                            mBinding.auctionRightHead1.setHeadUrl(item.avatarUrl)
                            mBinding.tvAuctionTopRose1.visible()
                            mBinding.tvAuctionTopRose1.text = NumberFormatUtil.formatAmount(item.amount)
                        }
                        if (index == 1) {
                            mBinding.auctionRightHead2.setHeadUrl(item.avatarUrl)
                            mBinding.tvAuctionTopRose2.visible()
                            mBinding.tvAuctionTopRose2.text = NumberFormatUtil.formatAmount(item.amount)
                        }
                        if (index == 2) {
                            mBinding.auctionRightHead3.setHeadUrl(item.avatarUrl)
                            mBinding.tvAuctionTopRose3.visible()
                            mBinding.tvAuctionTopRose3.text = NumberFormatUtil.formatAmount(item.amount)
                        }
                    }
                }
            }
        } else if (pkType == "SINGLE" || pkType == "GROUP") {
            // pkMembers, which guestPkMembers also exposes, is refilled in place for the sender
            // list dialogs.
            pkMembers.clear()
            pkMembers.addAll(data.userPkData)
            val pkEndTime = data.pkEndTime
            mBinding.ivActiveIng.setImageResource(R.drawable.ic_pking)
            if (pkStatus == pkStatusRunning) {
                LogUtil.d(logTag, "roomUsers=" + roomUsers.size)
                mBinding.sevenView.updatePkScore(roomUsers, userPkData, pkType, pkStatus)
                if (pkEndTime.isNotEmpty()) {
                    try {
                        // Remaining millis = parsed end time − now. A value above
                        // pkTimeShowThreshold (356,400,000 ms) hides the timer. An end time that
                        // fails to parse lands in the catch, which also hides it.
                        val remaining = TimeUtil.parseToMillis(pkEndTime, "yyyy-MM-dd HH:mm:ss") - TimeUtil.currentTimeMillis()
                        if (remaining > pkTimeShowThreshold) {
                            mBinding.tvPkTime.gone()
                        } else {
                            mBinding.tvPkTime.visible()
                            // Only one countdown runs at a time: pkCountdownTime is non-zero after
                            // the first start and returns to 0 only in the SINGLE/GROUP end path.
                            // With 90,000 ms left, countdownMillis receives 90000, and each
                            // emission goes to onCountdownTick.
                            if (pkCountdownTime == 0L) {
                                pkCountdownTime = remaining
                                RxCountdown.countdownMillis(remaining)
                                    .doOnSubscribe { onCountdownSubscribed(it) }
                                    .subscribe({ onCountdownTick(it) }, { onCountdownError(it) })
                            }
                        }
                    } catch (e: Exception) {
                        mBinding.tvPkTime.gone()
                        e.printStackTrace()
                    }
                } else {
                    mBinding.tvPkTime.gone()
                }
                if (data.pkType == "GROUP") {
                    mBinding.containerPKMulti.visible()
                    if (userPkData.isNotEmpty()) {
                        // Red and blue totals sum the amounts of each group. For example, red 120
                        // + 30 = 150 against blue 200 calls setScore(150, 200).
                        val redTotal = userPkData.filter { it.pkUserGroup == "REDGROUP" }.map { it.amount }.sum()
                        val blueTotal = userPkData.filter { it.pkUserGroup == "BLUEGROUP" }.map { it.amount }.sum()
                        mBinding.pkpb.setScore(redTotal, blueTotal)
                    }
                    // Up to three top-sender URLs per side. Entries past index 2 are ignored, and
                    // when fewer are sent the remaining heads keep their earlier images.
                    data.redGroupTopSender.forEachIndexed { index, url ->
                        if (index == 0) {
                            mBinding.rankLeftHead1.setHeadUrl(url)
                        }
                        if (index == 1) {
                            mBinding.rankLeftHead2.setHeadUrl(url)
                        }
                        if (index == 2) {
                            mBinding.rankLeftHead3.setHeadUrl(url)
                        }
                    }
                    data.blueGroupTopSender.forEachIndexed { index, url ->
                        if (index == 0) {
                            mBinding.rankRightHead1.setHeadUrl(url)
                        }
                        if (index == 1) {
                            mBinding.rankRightHead2.setHeadUrl(url)
                        }
                        if (index == 2) {
                            mBinding.rankRightHead3.setHeadUrl(url)
                        }
                    }
                } else if (data.pkType == "SINGLE") {
                    mBinding.containerPKMulti.gone()
                }
            }
        }
    }

    /**
     * Read-only alias of mBinding, used by the later methods and the companion extensions.
     */
    val binding: ActivityBaseLiveAngelBinding get() = mBinding

    /**
     * Returns pkMembers itself, not a copy, so filling pkMembers also changes what this property
     * shows.
     */
    protected val guestPkMembers: ArrayList<PKMemberItem> get() = pkMembers
    /**
     * Refilled from guestPkMembers by group on each containerPkTime click, along with
     * singlePkMembers.
     */
    protected var hostPkMembers: ArrayList<PKMemberItem> = ArrayList()
    protected var auctionPkMembers: ArrayList<PKMemberItem> = ArrayList()
    protected var pkMemberListD: ArrayList<PKMemberItem>? = null

    /**
     * Each seated mic user gets a seat view; onLiveStarted then runs once all of them are
     * assigned.
     */
    override fun onChannelJoined() {
        // Empty seats are skipped; other user ids go through String.toInt(), which throws
        // NumberFormatException if it is not numeric.
        micUsers.forEachIndexed { i, info ->
            if (info.userId.isNotEmpty()) binding.sevenView.seatUser(info.position, info.userId.toInt())
        }
        onLiveStarted()
    }

    override fun onGiftSendResult(sendFreeType: String, giftBean: GiftItemBean, userInfo: ShortUserInfo, roseBalance: String) {
        binding.quickSendContainer.bind(sendFreeType, giftBean, userInfo, roseBalance)
    }

    override fun onRtcJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        runOnUiThread {
            onRtcChannelJoined(uid, channel)
        }
    }

    @CallSuper
    open fun setupVideoView() {
        val anchor = anchorItem
        when {
            anchor == null -> {
                ToastUtil.show(getString(R.string.text_room_not_exist))
                finish()
                return
            }

            roomType.isEmpty() -> {
                ToastUtil.show(getString(R.string.text_room_type_error))
                finish()
                return
            }

            roomType != "GLODSEVENANGEL" -> {
                ToastUtil.show(getString(R.string.text_room_type_error))
                finish()
                return
            }
        }


        binding.bottomContainer.ivCloseLive.visible()

        // Horizontal rank strip. The item decoration adds transparent gaps of 3dp between entries.
        // The adapter is created here, so giftRankAdapter stays null until this runs.
        binding.onlineRecycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            giftRankAdapter = GiftRankBefore5Adapter(this@BaseLiveAngelActivity, giftRankItems)
            adapter = giftRankAdapter

            addItemDecoration(
                VerticalDividerItemDecoration.Builder(this@BaseLiveAngelActivity)
                    .size(3f.dpf.toInt())
                    .color(resources.getColor(R.color.transparent))
                    .build()
            )
        }
        // Child clicks go to onSeatItemClick, which reads giftRankItems by position.
        giftRankAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onSeatItemClick(adapter, view, position)
        }
        RoomLogger.debug("${roomType}_$roomName", "_initHeaderAndOwner")
        // The role is decided by comparing the anchor with the current session user; every branch
        // below depends on it.
        isAnchor = anchor.userId == UserSession.currentUserId()
        binding.ivUpgrade.isSelected = false
        binding.clAngelRank.visible()
        binding.ivGoldRank.visible()
        binding.clAngleRule.visible()
        when {
            isAnchor -> {
                binding.llGuestApplyEnter.gone()
                binding.llOwnerApplyList.visible()
                binding.containerPkTime.visible()
                binding.containerStartPk.visible()
                binding.containerPKing.gone()
                binding.ivUpgrade.visible()
            }

            else -> {
                binding.llGuestApplyEnter.visible()
                binding.llOwnerApplyList.gone()
                binding.containerPkTime.gone()
                binding.containerStartPk.gone()
                binding.containerPKing.gone()
                binding.ivUpgrade.gone()
            }
        }

        // With freeApplyType "2" the apply button always shows the free label; otherwise
        // updateApplyButton builds it from hasFreeTimes.
        if (UserSession.freeApplyType == "2") {
            binding.tvApplyEnter.text = "免费相亲"
        } else {
            updateApplyButton(hasFreeTimes)
        }
        badgeContainer = binding.bottomContainer.flUnRead
        badgeTextView = binding.bottomContainer.tvUnread
        // badgeContainer must have been set on the line above, or the !! throws. The bubble view
        // calls onBannerClickHandle, which clears the IM unread status.
        MessageBubbleView.attach(badgeContainer!!, ::onBannerClickHandle)
        binding.tvRankTitle.text = livingRankTitle


        // adjustFloatingTopMargin runs 200 ms later on the app's main handler instead of
        // immediately.
        CustomApplication.mainHandler.postDelayed({ adjustFloatingTopMargin() }, 200)

        // The quick-send bar observes this activity's lifecycle from here on.
        lifecycle.addObserver(binding.quickSendContainer)
        pagHelper.setupGiftViews(binding.pagContainer, this@BaseLiveAngelActivity)
    }


    /**
     * Requests the seat user's info with code 2 for this room.
     */
    override fun onSeatInvite(seatShortUserInfo: ShortUserInfo) {
        liveViewModel.liveRoomShortUserInfo(2, seatShortUserInfo.userId, roomName)
    }

    override fun onTextMessage(textBean: LiveChatBean) {
        binding.liveChatView.addMessage(textBean)
    }

    /**
     * Room checkers get a toast and nothing is sent. Otherwise a single rose (gift id 20, type
     * NORMAL, count 1) from the current user to the seat user goes to addGiftSeries. currentUser
     * must be non-null, or the !! throws.
     */
    override fun sendRose(seatShortUserInfo: ShortUserInfo) {
        if (isRoomChecker) { //巡房员禁止
            ToastUtil.show(getString(R.string.text_send_single_rose_disable_patrol_mode))
            return
        }
        val currentUser = UserSession.currentUser!!
        addGiftSeries(
            LiveGiftSeriesBean(
                giftId = 20, giftNum = 1, giftName = "玫瑰",
                giftPic = "https://cdn.example/appImage/image_gift_single_rose.png",
                giftType = "NORMAL", toUserId = seatShortUserInfo.userId, toAvatarUrl = seatShortUserInfo.avatarUrl, toNickName = seatShortUserInfo.nickName,
                userId = currentUser.userId, avatarUrl = currentUser.avatarUrl, nickName = currentUser.nickName,
                sex = currentUser.sex, roomName = roomName
            )
        )
    }

    /**
     * Plays a decorate effect whose URL is EffectManager's currentEffectId; loadDecorateEffect
     * ignores an empty id.
     */
    override fun onRoomApplyBlind(coolBean: PayloadRoomApplyBlind) {
        loadDecorateEffect(EffectManager.getInstance().currentEffectId(), coolBean)
    }

    /**
     * Acts only while live: it stops the live state and finishes the page.
     */
    override fun onPhoneCallIncoming() {
        if (isLiveOn) {
            Logger.info(logTag, "被电话打断")
            stopLiveState()
            finish()
        }
    }

    /**
     * Only the target user's client shows this; any other client returns at once. The dialog
     * cannot be cancelled, and OK sends acceptLoverRequest for the requester in this room. Since
     * only the target gets this far, the target nickname is always replaced by the fixed self
     * label. Missing avatars fall back to DefaultAvatar by sex.
     */
    fun showAgreeLoversDialog(bean: PayloadRoomApplyBlind) {
        if (bean.toUserId.isEmpty()) {
            return
        }
        if (bean.toUserId != UserSession.currentUserId()) {
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setContentView(R.layout.dialog_agree_to_be_lovers)
        builder.setText(R.id.tvFromNick, bean.fromNickName)
        builder.setText(R.id.tvToNick, bean.toNickName)
        builder.setText(R.id.tvFromUid, format("ID %s", bean.fromUserId))
        builder.setText(R.id.tvToUid, format("ID %s", bean.toUserId))
        builder.setOnClickListener(R.id.tvCancel) { _, dialog ->
            dialog.dismiss()
        }
        builder.setOnClickListener(R.id.tvOk) { _, dialog ->
            liveViewModel.acceptLoverRequest(
                bean.fromUserId, roomName
            )
            dialog.dismiss()
        }
        val dialog = builder.create()
        val fromHeadView = dialog.getView<HeadView>(R.id.fromHeadView)
        val toHeadView = dialog.getView<HeadView>(R.id.toHeadView)

        if (bean.toUserId == UserSession.currentUserId()) {
            dialog.getView<TextView>(R.id.tvToNick).setText("我")
        } else {
            dialog.getView<TextView>(R.id.tvToNick).setText(bean.toNickName)
        }
        if (bean.fromAvatarUrl.isNotEmpty()) {
            fromHeadView.setHeadUrl(bean.fromAvatarUrl)
        } else {
            fromHeadView.setHeadUrl(DefaultAvatar.getAvatar(bean.fromSex))
        }
        if (bean.toAvatarUrl.isNotEmpty()) {
            toHeadView.setHeadUrl(bean.toAvatarUrl)
        } else {
            toHeadView.setHeadUrl(DefaultAvatar.getAvatar(bean.toSex))
        }
        dialog.show()
    }

    override fun onLocalVideoStateChanged(event: Int, reason: Int) {
        // Event 3 with reason 4 turns local video off and on again, as the log line afterwards
        // says. Every event is then passed on the UI thread to onRtcRoleChanged, which seats the
        // local user at position "0" only for event 2.
        if (event == 3 && reason == 4) {
            rtcEngine.enableLocalVideo(false)
            rtcEngine.enableLocalVideo(true)
            Logger.info(logTag, "Camera reopen completed!")
        }

        runOnUiThread {
            onRtcRoleChanged(event, this)
        }
    }

    /**
     * Confirmation dialog for closing the live room (owner) or leaving it (everyone else); the
     * texts are set by role after the dialog is created. On confirm, both roles hide the red-pack
     * float, the quick-send bar and the PK area, quit the chat room, clear the effect queue and
     * seats, and give up their seat if live. The owner then leaves the room, requests
     * sevenLiveIncome, sets lastRoomState to 4 and switches to the ended state on the same page;
     * anyone else stops and closes the page.
     */
    fun showCloseLiveDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_close_live_room_confirm)
        builder.setOnClickListener(R.id.tv_cancel) { _, dialog ->
            dialog.dismiss()
        }
        builder.setOnClickListener(R.id.tv_ok) { _, dialog ->
            binding.redFloatBinding.floatRootView.gone()
            binding.quickSendContainer.gone()
            binding.containerPK.gone()
            cancelWatchRedPackTimer()
            IMManager.getInstance().quitChatRoom(chatRoomId)
            RoomResourceManager.getInstance().clear()
            SeatUserCache.clearSeats()
            if (isLiveOn) {
                val seat = SeatManager.findUser(UserSession.currentUserId(), roomUsers)
                if (seat != null && seat.position.isNotEmpty()) {
                    changeSeatPosition(seat.position)
                }
            }
            if (UserSession.currentUserId() == this.ownerIdValue) {
                liveViewModel.leaveRoom(roomName)
                liveViewModel.sevenLiveIncome(roomName)
                stringMap.clear()
                stopLiveState()
                cancelFaceCheckTimer()
                SeatUserCache.clearSeats()
                lastRoomState = 4

                binding.liveChatView.gone()
                binding.ivUpgrade.gone()
                binding.onlineRecycler.invisible()
                binding.liveRoomStateView.visible()
                binding.liveRoomStateView.setText(getString(R.string.text_live_end_exit_after_click))

                closeSocket()
                pagHelper.onDestroy()
            } else {
                if (isLiveOn) {
                    SeatUserCache.clearSeats()
                }
                stopLiveState()
                closePage()
            }

            dialog.dismiss()
        }
        val dialog = builder.create()
        val tv_title = dialog.getView<TextView>(R.id.text_title)
        val text_content = dialog.getView<TextView>(R.id.text_content)
        if (UserSession.currentUserId() == this.ownerIdValue) {
            tv_title.text = "关闭直播"
            text_content.text = "是否关闭直播？"
            dialog.getView<TextView>(R.id.tv_ok).text = "确认关闭"
        } else {
            tv_title.text = "退出房间"
            text_content.text = "是否退出房间？"
            dialog.getView<TextView>(R.id.tv_ok).text = "确认退出"
        }
        dialog.show()
    }

    /**
     * Updates the status of the matching red pack in the chat list; an empty id is ignored.
     */
    override fun onRedPackStatusChanged(redPackId: String, redStatus: String) {
        if (redPackId.isNotEmpty()) {
            binding.liveChatView.updateRedPackStatus(redPackId, redStatus)
        }
    }

    /**
     * The field is shown and focused before the keyboard is requested for it.
     */
    fun showMessageInput() {
        binding.messageInputContainer.visible()
        binding.etInput.requestFocus()
        KeyboardUtils.showSoftInput(binding.etInput)
    }

    /**
     * Builds the full-width user card. Report, guard, lover, auction and gift each open their page
     * or panel, while @ and blacklist use listener classes. The send button opens a friend chat
     * for friends and the gift panel otherwise. On the local user's own card, report, blacklist,
     * @, the dividers and send are hidden. An empty auctionRelation shows a placeholder string.
     */
    fun showUserInfoDialog(shortUserInfo: ShortUserInfo) {
        val empty = shortUserInfo.auctionRelation.ifEmpty { getString(R.string.text_empty_positon) }
        val builder = AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_live_room_user_info)

        builder.setOnClickListener(R.id.ivReport) { v, dialog ->
            dialog.dismiss()
            ReportActivity.start(this, shortUserInfo.userId)
        }

        builder.setOnClickListener(R.id.guardContainer) { v, dialog ->
            dialog.dismiss()
            GuardListActivity.launch(this, shortUserInfo.userId)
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
        builder.setFullWidth()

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
        // A null or empty signature shows a fixed placeholder text.
        if (shortUserInfo.signature.isNullOrEmpty()) {
            tvDeclare.text = "暂无签名!"
        } else {
            tvDeclare.text = shortUserInfo.signature
        }

        // An empty label URL clears the image and hides the view, so nothing is left over in it.
        if (shortUserInfo.userLabelUrl.isNotEmpty()) {
            Glide.with(this).load(shortUserInfo.userLabelUrl).into(ivLabel)
            ViewExtensions.visible(ivLabel)
        } else {
            ivLabel.setImageResource(0)
            ViewExtensions.gone(ivLabel)
        }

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
            onUserInfoActionClick(
                shortUserInfo,
                dialogUserInfo
            )
        }

        // With an avatar URL, a 400×400 bounded OSS resize is requested. Without one, a default
        // image by sex is used. The stroke frame is applied in both cases.
        if (shortUserInfo.avatarUrl.isNotEmpty()) {
            headLayerView.setAvatarUrl(
                shortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_400,w_400",
                shortUserInfo.avatarStrokeUrl
            );
        } else {
            headLayerView.setAvatarRes(DefaultAvatar.forSex(shortUserInfo.sex), shortUserInfo.avatarStrokeUrl);
        }
        containerGoodUserId.setupDataBigSize(shortUserInfo.goodUserId)
        if (shortUserInfo.goodUserId.isNotEmpty()) {
            ViewExtensions.visible(containerGoodUserId)
        } else {
            ViewExtensions.gone(containerGoodUserId)
        }

        headLayerView.setOnClickListener {
            onHeadLayerUserClick(
                headLayerView,
                shortUserInfo,
                dialogUserInfo,
                it
            )
        }

        // The own-card check compares the card's user with the session user.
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
        dialogUserInfo.show()
    }

    /**
     * Only messages with marquee text are passed to the slide view.
     */
    override fun onLuckRoseMessage(luckRoseBean: LuckRoseBean) {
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

    /**
     * Base views come first, then the banner pagers and indicator are found by id and the room
     * background is set. initBanners runs after the three banner fields are assigned.
     */
    override fun initViews() {
        super.initViews()
        mLiveBannerViewPager = findViewById(R.id.sevenBannerViewPager)
        mBannerIndicatorView = findViewById(R.id.indicatorView)
        mBottomBannerViewPager = findViewById(R.id.bottomBanner)
        mBinding.root.setBackgroundResource(R.drawable.gold_room_bg)
        initBanners()
    }

    override fun showGiftRank(seatShortUserInfo: ShortUserInfo) {
        LiveGiftRankActivity.start(this, seatShortUserInfo.userId, seatShortUserInfo.nickName, roomName)
    }

    /**
     * Transparent status bar with light text, and a transparent navigation bar.
     */
    override fun initImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(false, 0.2f)
        immersionBar.navigationBarColor(R.color.transparent)
        return immersionBar
    }


    /**
     * Acts only when stopLiveUid is the local user and not the owner; for the owner it does
     * nothing. It marks the seat, drops the user from micUsers, resets the local uid to 0, stops
     * the live state, clears seats, resets the apply button, removes the seat view and, if given,
     * moves to stopPosition. With isReplay it rejoins the RTC channel after 200 ms. A PK type or
     * pending uid schedules a status request after 700 ms.
     */
    fun stopLive(
        stopLiveUid: String,
        stopPosition: String,
        isReplay: Boolean,
    ) {
        if (stopLiveUid != UserSession.userId()) {
            return
        }

        if (stopLiveUid != ownerIdValue) {
            try {
                // A non-numeric uid is caught here, unlike the toInt calls elsewhere in this
                // class.
                SeatUserCache.setSeatOccupied(stopLiveUid.toInt(), true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            removeMicUser(stopLiveUid)

            SeatUserCache.setLocalUid(0)

            stopLiveState()

            SeatUserCache.clearSeats()
            netLossDialog?.dismiss()

            // The apply text is first set to the free label, then computed again from
            // freeApplyType or the cached free count.
            mBinding.tvApplyEnter.text = "免费相亲"
            mBinding.sevenView.removeOfflineSeats(
                stopLiveUid,
                ownerIdValue,
                roomUsers
            )
            if (UserSession.configStore.freeApplyType() == "2") {
                mBinding.tvApplyEnter.text = "免费相亲"
                ViewExtensions.gone(mBinding.tvApplyDes)
            } else {
                hasFreeTimes = CacheSp.get("key_user_free_apply_bind_count", "0")
                updateApplyButton(hasFreeTimes)
            }
            // Empty and "-1" positions are not sent.
            if (stopPosition.isNotEmpty() && stopPosition != "-1") {
                changeSeatPosition(stopPosition)
            }
            if (isReplay) {
                SeatUserCache.clearSeats()
                activityScope().launch {
                    delay(200L)
                    joinRtcChannel()
                }
            }

            if (pendingUid.isNotEmpty() || liveRoomPkType.isNotEmpty()) {

                activityScope().launch {
                    delay(700L)
                    requestPkStatus()
                }
            }
        }

    }

    /**
     * Tapping one's own seat opens the user card. Tapping another user marks that user selected
     * and opens the gift panel.
     */
    override fun onSeatClick(seatShortUserInfo: ShortUserInfo) {
        if (seatShortUserInfo.userId == UserSession.userId()) {
            showUserInfoDialog(seatShortUserInfo)
        } else {
            seatShortUserInfo.selected = true
            showGiftPanel(seatShortUserInfo)
        }
    }

    fun onChatMessage2(textBean: LiveChatBean) {
        mBinding.liveChatView.addMessage(textBean)
    }

    var singlePkMembers: ArrayList<PKMemberItem> = ArrayList()

    @CallSuper
    override fun initListeners() {
        // Wires the clicks, keyboard and view-model observers of the room screen. @CallSuper
        // requires overrides to call super so these stay in place.
        binding.ivGoldRank.click {
            val title = "榜单"
            // The rank page URL carries roomType and the session token as query parameters.
            val rankUrl = "${H5Urls.getLiveRoomRankUrl()}?roomType=${roomType}&userToken=${UserSession.session.token}"
            val rank: String
            rank = rankUrl
            WebViewActivity.startWithOptions(
                    this@BaseLiveAngelActivity,
                    rank,
                    title,
                    true)
        }

        binding.containerPkTime.click {
            try {
                // An empty pkStatus means no seat is chosen. Choosing your own seat
                // also falls through to the owner-only PK settings branch.
                if (pkStatus != "" && pkStatus != currentUserId) {
                    // SINGLE opens the 1v1 sender list with guestPkMembers. GROUP splits them into
                    // REDGROUP and BLUEGROUP lists, which are refilled in place on each click, and
                    // passes both to the multi-user dialog.
                    if (pkType == "GROUP" || pkType == "SINGLE") {
                        if (pkType == "SINGLE") {
                            //1v1显示助攻
                            pkSingleSenderListDialog = PKSingleSenderListDialog.newInstance(ownerIdValue, roomName, guestPkMembers)
                            pkSingleSenderListDialog?.show(supportFragmentManager)
                        } else if (pkType == "GROUP") {

                            val rankPKMemberList: List<PKMemberItem> = guestPkMembers.filter {
                                it.pkUserGroup == "REDGROUP"
                            }
                            val singlePKMemberList: List<PKMemberItem> = guestPkMembers.filter {
                                it.pkUserGroup == "BLUEGROUP"
                            }
                            hostPkMembers.clear()
                            singlePkMembers.clear()
                            if (rankPKMemberList.isNotEmpty()) {
                                hostPkMembers.addAll(rankPKMemberList)
                            }
                            if (singlePKMemberList.isNotEmpty()) {
                                singlePkMembers.addAll(singlePKMemberList)
                            }
                            pkMultiUserListDialog = PKMultiUserListDataDialog.newInstance(ownerIdValue, roomName, hostPkMembers, singlePkMembers)
                            pkMultiUserListDialog?.show(supportFragmentManager)
                        }

                    } else if (pkType == "AUCTION") {
                        // The auction dialog gets the last starting price and the bidder list
                        // stored by updateGoldPk.
                        auctionPKUserListDataDialog = AuctionPKUserListDataDialog.newInstance(ownerIdValue,
                                roomName, auctionStartPrice, auctionPkMembers)
                        auctionPKUserListDataDialog?.show(supportFragmentManager)
                    }
                } else if (ownerIdValue == UserSession.userId) {
                    //PK设置
                    TeamPKSettingDialog.newInstance(roomName, roomType).show(supportFragmentManager)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A quick-send tick sends only when both the gift and the target are present; stopping
        // hides the bar.
        binding.quickSendContainer.setOnGiftQuickSendTickListener(object : GiftQuickSendView.OnGiftQuickSendTickListener {
            override fun onGiftSend(sendFreeType: String, bean: GiftItemBean?, info: ShortUserInfo?) {
                if (bean != null && info != null) {
                    this@BaseLiveAngelActivity.sendGift(bean, info, sendFreeType)
                }
            }

            override fun onSendStopped() {
                binding.quickSendContainer.hide()
            }
        })

        // The day-star page opens only when starLivingUrl is set, with the session token appended.
        binding.containerDayStar.click {
            if (starLivingUrl.isNotEmpty()) {
                WebViewActivity.startWithUrl(this@BaseLiveAngelActivity, "${starLivingUrl}?userToken=${UserSession.session.token}", "")
            }
        }
        //天使规则
        binding.clAngleRule.click {
            //跳转到H5
            WebViewActivity.startWithUrl(this@BaseLiveAngelActivity, H5Urls.getHuangjinAngelRuleUrl(), "天使规则")
        }
        //天使榜单
        binding.clAngelRank.click {
            //跳转天使排行榜
            AngelRankActivity.start(this@BaseLiveAngelActivity, roomName, crownStatus, "KEY_PAGE_TYPE_ANGLE")
        }
        // The activity itself is the seat view's click listener; its overrides near the end pass
        // the clicks on to the open hooks.
        binding.sevenView.setOnLiveSevenSeatItemViewClickListener(this)
        //在线成员: 更多
        binding.tvOnlineMore.click {
            //查看更多
            LiveRoomOnlineMemberActivity.start(this@BaseLiveAngelActivity, roomName, roomId, ownerIdValue)
        }
        binding.liveRoomStateView.click {
            finish()
        }
        // Both true and false lead to requestPkStatus.
        liveViewModel.pkStarted.observe(this, Observer { item ->
           onPkStateChanged(item)
        })
        liveViewModel.toastMessage().observe(this, Observer<String> { message ->
            ToastUtils.show(message)
        })
        // Soft-keyboard height changes go to onRoomVersionChanged, which hides the input panel
        // when the height shrinks.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            this.onRoomVersionChanged(height)
        }
        // Tapping the empty layer hides both the input panel and the keyboard.
        binding.emptyLayerView.click {
            hideInputPanel()
            KeyboardUtils.hideSoftInput(this@BaseLiveAngelActivity)
        }

        //关闭直播
        binding.bottomContainer.ivCloseLive.click { onRoomRefreshEvent() }
        // The close button above opens showCloseLiveDialog through onRoomRefreshEvent.
        // liveRoomHelper is registered once here, and onDestroy unregisters it.
        liveRoomHelper = LiveRoomListener(this)
        IMManager.getInstance().registerOnRoomListener(liveRoomHelper)
        // The chat button opens the input through onRoomUpdateEvent and showMessageInput.
        binding.bottomContainer.tvChat.click { onRoomUpdateEvent() }
        //私信
        binding.bottomContainer.ivPrivateChat.click {
            try {
                LiveChatListFragment().show(supportFragmentManager, "ChatListFragment")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Input is capped at 180 characters.
        binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(180))
        // Text that is empty after trimming is ignored, and room checkers get a toast. The message
        // carries the user's guarded and lover nicknames.
        binding.tvSendMessage.click {
            val messageStr = StringTrimUtils.trim(EditTextUtils.getText(binding.etInput))
            if (messageStr.isNotEmpty()) {
                if (isRoomChecker) {
                    ToastUtils.show(getString(R.string.text_msg_unable_patrol_mode))
                    return@click
                }
                val message = LiveMessageBean()
                message.beGuardedNickName = UserSession.nickname
                message.loverNickName = UserSession.loverNickname
                // An @ message is recognized only when the text contains both "@" and a non-empty
                // atTarget. The stored text drops the first occurrence of atTarget,
                // but the full messageStr is still what gets sent. For example, with the
                // atTarget "@Ann " and "@Ann hi", the stored text is "hi".
                if (messageStr.contains("@") && atTarget.isNotEmpty() && messageStr.contains(atTarget)) {
                    message.messageType = -6
                    message.text = messageStr.replaceFirst(atTarget, "")
                    message.eit = atTarget
                    atTarget = ""
                    //直播间的消息发送
                    liveViewModel.sendChatMessageWithGoodUser(chatRoomId, messageStr, message)
                } else {
                    // Plain text is sent as type -4 with the full text.
                    message.text = messageStr
                    message.messageType = -4
                    liveViewModel.sendTextMessage(chatRoomId, messageStr, message)
                }
            }
        }

        // Hides the quick-send bar, then opens the gift panel addressed to the anchor item, which
        // must be set or the !! throws. It also logs event_sendGiftBtnClick with time, sex, source
        // and room.
        binding.bottomContainer.ivGift.click {
            binding.quickSendContainer.hide()
            val item: LiveAnchorItem = anchorItem!!
            val info = ShortUserInfo(
                age = item.age,
                avatarUrl = item.avatarUrl,
                city = item.city,
                nickName = item.nickName,
                position = item.position,
                userId = item.userId,
                sex = item.sex,
                isOnline = true,
                isAnchor = true,
            )
            this@BaseLiveAngelActivity.showGiftPanel(info)
            val map = HashMap<String, Any>()
            val fjTime: String = TimeUtils.getFjStaticTime()
            map["fjTime"] = fjTime
            map["sex"] = UserSession.session.sex
            map["source"] = roomType
            map["roomName"] = roomName
            MobclickAgent.onEventObject(this@BaseLiveAngelActivity, "event_sendGiftBtnClick", map)
        }
        // Chat taps by type: -8 opens the red-pack dialog, -9 and -11 share the room, and -12
        // joins the group unless the user is already a member.
        binding.liveChatView.setOnLiveChatViewClickListener(object : LiveChatView.OnLiveChatViewClickListener {
            override fun onMessageClick(liveChatBean: LiveChatBean) {
                if (liveChatBean.messageType == -8) {
                    this@BaseLiveAngelActivity.showRedPackDialog(liveChatBean.redPackType, liveChatBean.redPackId, liveChatBean.redTotalAmount, liveChatBean.redStatus)
                } else if (liveChatBean.messageType == -9 || liveChatBean.messageType == -11) {
                    shareLiveRoom()
                } else if (liveChatBean.messageType == -12) {
                    val isJoin = liveChatBean.isGroupMember
                    if (isJoin == "1") {
                        ToastUtils.show("已加群!")
                    } else this@BaseLiveAngelActivity.liveViewModel.joinGroup(liveChatBean.groupId, this@BaseLiveAngelActivity.roomName)
                }
            }

            // System messages open their URL only when one is set.
            override fun onSystemMessageClick(liveMessageInfo: LiveChatBean) {
                val url = liveMessageInfo.systemUrl
                LogUtils.d(
                    logTag,
                    "title:${liveMessageInfo.systemTitle}," +
                        "content=${liveMessageInfo.systemContent}" +
                        ",url=$url"
                )
                if (url.isNotEmpty()) {
                    WebViewActivity.startWithUrl(this@BaseLiveAngelActivity, url, "")
                }
            }

            // A chat user's card is requested, with code 2, only for the owner, when
            // canViewProfile is "1", or while the local user is live.
            override fun onUserClick(liveChatBean: LiveChatBean) {
                val userIdStr = liveChatBean.userId
                if (userIdStr.isNotEmpty()) {
                    if (this@BaseLiveAngelActivity.ownerIdValue == UserSession.userId || this@BaseLiveAngelActivity.canViewProfile == "1" || this@BaseLiveAngelActivity.isLiveOn) {
                        this@BaseLiveAngelActivity.liveViewModel.liveRoomShortUserInfo(2, liveChatBean.userId, this@BaseLiveAngelActivity.roomName)
                    }
                }
            }
        })
        //分享
        binding.bottomContainer.ivShare.click {
            shareLiveRoom()
        }
    }

    var delayDisposable: Disposable? = null
    var roomListener: LiveRoomListener? = null
    var countDownTask: TaskHandle? = null
    var pkDisposable: Disposable? = null
    private var hostUserText = ""

    fun getIsLover(): Boolean {
        return isAnchor
    }

    /**
     * Skipped when the room name or the position is empty.
     */
    fun changeSeatPosition(seatPosition: String) {
        if (roomName.isNotEmpty() && seatPosition.isNotEmpty()) {
            liveViewModel.liveRoomSeatChange(roomName, seatPosition)
        }
    }

    /**
     * A non-numeric user id is caught and printed, and the local uid stays as it was.
     */
    fun syncLocalUid() {
        try {
            SeatUserCache.setLocalUid(UserSession.userId().toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @CallSuper
    override fun initObserver() {
        // super runs first, then the subclass event observers, then this class's observers. They
        // are all bound to the activity lifecycle, so LiveData and LiveEventBus stop delivering
        // after destroy. The unread observer is registered outside the lifecycle, which is why
        // onDestroy removes it.
        super.initObserver()
        initEventObservers()

        // The payload is cast to String, and onPkCountDownEvent acts only when the payload equals
        // the event key itself.
        LiveEventBus.get<Any>("key_bus_end_pk_count_down_time").observe(this) { value -> onPkCountDownEvent(value as String) }

        liveViewModel.pkEnded.observe(this) { pkEnd -> onPkEnded(pkEnd) }

        liveViewModel.goldPkData.observe(this) { goldPKData ->
            handleGoldPKData(goldPKData)
        }

        liveViewModel.seatMoreAction.observe(this) { seatMoreActionWrapper ->
            handleSeatMoreAction(seatMoreActionWrapper)
        }

        liveViewModel.redPackResult.observe(this) { liveRedPack ->
            handleRedPackResult(liveRedPack)
        }

        liveViewModel.enterGroupSuccess.observe(this) { success ->
            handleAcceptGroupSuccess(success)
        }

        liveViewModel.openRecharge.observe(this) { openRecharge ->
            handleOpenRecharge(openRecharge)
        }

        liveViewModel.sevenLiveIncome.observe(this) { bean ->
            handleSevenLiveIncome(bean)
        }

        liveViewModel.crownSearchResult.observe(this) { bean ->
            handleCrownSearchResult(bean)
        }

        liveViewModel.operationSuccess.observe(this) { success ->
            onOperateResult(success)
        }

        liveViewModel.topThreeAdore.observe(this) { bean ->
            onTopThreeAdoreChanged(bean)
        }

        // The payload is cast to String; a payload of any other type throws ClassCastException.
        LiveEventBus.get<Any>("key_send_chat_room_eit_message").observe(this) { message -> onAtUser(message as String) }

        liveViewModel.noticeMessage.observe(this) { message ->
            onSendChatMessage(message)
        }

        liveViewModel.roomMemberData.observe(this) { memberData ->
            onRoomMemberData(memberData)
        }

        liveViewModel.reportResult.observe(this) { result ->
            onOperateResult(result)
        }

        // Registered for IMManager.CONVERSATION_TYPES and kept in mUnReadObserver for removal in
        // onDestroy.
        val unReadObserver = IUnReadMessageObserver { count -> onBadgeCountChanged(count) }
        mUnReadObserver = unReadObserver
        UnReadMessageManager.getInstance().addObserver(IMManager.CONVERSATION_TYPES, unReadObserver)

        liveViewModel.shortUserInfoData.observe(this) { dispatcher -> onShortUserInfoDispatch(dispatcher) }

        liveViewModel.localChatMessage.observe(this) { message -> insertEitChatMessage(message) }

        liveViewModel.liveMessage.observe(this) { message -> handleGiftMessage(message) }

        liveViewModel.liveGiftSeries.observe(this) { series -> handleGiftSeries(series) }

        liveViewModel.sendGiftPacket.observe(this) { packet -> handleSendGiftPacket(packet) }

        // The payload is cast to RoseBalance, with the same ClassCastException on any other type.
        LiveEventBus.get<Any>("KEY_ROSE_BALANCE").observe(this) { balance -> handleRoseBalance(balance as RoseBalance) }
    }

    /**
     * Seats the known users, then restores the live state if the local user is still listed in
     * roomUsers.
     */
    override fun initLiveView() {
        initSeatViews()
        if (isNeedRestoreSeat()) {
            restoreSeat()
        }
    }

    fun updateApplyButton(freeApplyTime: String) {
        // Blind-date mode "2" shows only the free label and leaves the description as it is.
        if (UserSession.blindDateMode() == "2") {
            mBinding.tvApplyEnter.text = "免费相亲"
            return
        }
        val view: TextView = mBinding.tvApplyDes
        view.visible()
        // A non-numeric value throws from toInt. "3" gives the free label and card count "x3"; "0"
        // or "" gives the paid label and the fixed price text.
        if (freeApplyTime.isNotEmpty() && freeApplyTime.toInt() > 0) {
            mBinding.tvApplyEnter.text = "免费相亲"
            mBinding.tvApplyDes.text = "相亲卡x" + freeApplyTime
        } else {
            mBinding.tvApplyEnter.text = "申请上麦"
            mBinding.tvApplyDes.text = "20玫瑰/次"
        }
    }

    override fun onReceiveMuteMicrophone(payloadBean: PayloadRoomApplyBlind) {
        // Only the targeted local user, and not in room-checker mode, toggles the mute flag. The
        // seat icon changes only when muteLocalAudio reports success.
        if (payloadBean.userId == UserSession.userId() && !isRoomChecker) {
            val info: ShortUserInfo? = SeatUserCache.findUser(payloadBean.userId, roomUsers)
            if (info != null) {
                info.muteMicrophone = !info.muteMicrophone
                val muteMicrophone = info.muteMicrophone
                if (SeatUserCache.muteLocalAudio(muteMicrophone)) {
                    mBinding.sevenView.setSeatMicState(muteMicrophone, info)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onReceivePkStatus(pkStatusBean: PKStatusBean) {
        // Ignores the bean and pulls fresh data instead. The subscription goes into disposables,
        // the result to onGoldPkData and errors to onErrorLogged.
        getGoldPkObservable()
            .doOnSubscribe { disposable -> addRoomDisposable(disposable) }
            .subscribe({ data -> onGoldPkData(data) }, { e -> onErrorLogged(e) }, {})
    }

    override fun onDestroy() {
        // The RTC channel is left before the engine is destroyed, unless a newer room is bound to it.
        SeatUserCache.release(this)
        // Cleanup order: RTC through SeatUserCache, render stats, seats, timers and effects, the
        // gift strip and music, the IM and unread observers, the keyboard leak fix and the event
        // bus. super.onDestroy runs last.
        releaseFuRender()
        SeatUserCache.clearSeats()
        pkTimerDisposable?.dispose()
        pagHelper.onDestroy()
        pkDisposable?.dispose()
        countDownTask?.cancel()
        mBinding.giftSeriesView.release()
        GiftMusicManager.getInstance().stop()
        liveRoomHelper?.let { IMManager.getInstance().unRegisterOnRoomListener(it) }
        mUnReadObserver?.let { UnReadMessageManager.getInstance().removeObserver(it) }
        KeyboardUtils.fixSoftInputLeaks(window)
        LogUtils.i(logTag, "--- 销毁直播房间 ---")
        EventBusManager.getInstance().clear()
        delayDisposable?.dispose()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back: an owner who holds a seat gets the close dialog, an owner without one gets the
        // default back handling, and anyone else always gets the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ownerIdValue == UserSession.userId()) {
                if (SeatUserCache.findUser(UserSession.getUserId(), roomUsers) != null) {
                    showCloseLiveDialog()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            showCloseLiveDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun addChatMessage(message: LiveChatBean) {
        if (message != null) {
            mBinding.liveChatView.addMessage(message)
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        runOnUiThread {
            // Remote video state 0 is passed as true and every other state as false.
            onRtcUserAudioVolumeChanged(uid, state == 0)
        }
    }

    override fun onRemoteVideoMuted(uid: Int, muted: Boolean) {
        runOnUiThread {
            onRtcUserAudioVolumeChanged(uid, muted)
        }
    }

    override fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) {
        showBlindBoxAward(bigEnterAnimBean)
    }

    override fun onReceiveLoverBind(loverBindBean: PayloadRoomApplyBlind) {
        // The local lover nickname is updated when the local user is on either side of the bond.
        // The lover-bind effect then plays if EffectManager has one: PAG files go through
        // pagHelper with both avatars, and other formats go to animView with avatar1 and avatar2
        // replacements and a no-op end listener.
        val isFromSelf = loverBindBean.fromUserId == UserSession.userId()
        if (isFromSelf && loverBindBean.toNickName.isNotEmpty()) {
            UserSession.setLoverNickName(loverBindBean.toNickName)
        }
        if (loverBindBean.toUserId == UserSession.userId() && loverBindBean.fromNickName.isNotEmpty()) {
            UserSession.setLoverNickName(loverBindBean.fromNickName)
        }
        val effectUrl = EffectManager.getInstance().loverBindEffectUrl()
        if (effectUrl.isNotEmpty()) {
            EffectManager.getInstance().loadEffect(effectUrl, object : EffectManager.EffectCallback {
                override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
                    // PAG effects go through PagHelper, others through AnimView with the avatars filled in
                    if (LocalEffectChecker.isPag(giftLocalEffect)) {
                        pagHelper.playLoverEffect(loverBindBean.fromAvatarUrl, loverBindBean.toAvatarUrl, giftLocalEffect)
                    } else {
                        val map = LinkedHashMap<String?, String>()
                        if (loverBindBean.fromAvatarUrl.isNotEmpty()) {
                            map["avatar1"] = loverBindBean.fromAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
                        }
                        if (loverBindBean.toAvatarUrl.isNotEmpty()) {
                            map["avatar2"] = loverBindBean.toAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
                        }
                        val animConfig = AnimConfig(2, giftLocalEffect, dynamicReplaceMap = map)
                        val animView: AnimView = mBinding.animView
                        animView.setOnEndListener(object : AnimView.OnEndListener {
                            override fun onEnd() {}
                        })
                        animView.addConfig(animConfig)
                    }
                }
            })
        }
    }

    override fun onReceiveShowLockLoverDialog(lockLoverBean: PayloadRoomApplyBlind) {
        val fromUser = SeatUserCache.findUser(lockLoverBean.fromUserId, roomUsers)
        val toUser = SeatUserCache.findUser(lockLoverBean.toUserId, roomUsers)
        // Both users must be seated, and both sexes must be non-empty, not "0" and different. For
        // example "1" and "2" pass, while "1" and "1", or any "0", do not.
        if (fromUser != null && toUser != null
            && lockLoverBean.fromSex.isNotEmpty() && lockLoverBean.fromSex != "0"
            && lockLoverBean.toSex.isNotEmpty() && lockLoverBean.toSex != "0"
            && lockLoverBean.fromSex != lockLoverBean.toSex
        ) {
            LogUtils.d(logTag, "展示情侣动画 " + lockLoverBean)
            activityScope().launch {
                // The dialog comes 6000 ms later, and showAgreeLoversDialog shows it only on the
                // target's client.
                delay(6000L)
                showAgreeLoversDialog(lockLoverBean)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onRtcUserOffline(uid: Int, reason: Int) {
        // Logs, then passes the call on the UI thread to the companion handler, with reason and
        // uid in its (type, uid) order.
        LogUtils.i(logTag, "离开频道或掉线 $uid $reason")
        runOnUiThread {
            onRtcUserOffline(reason, uid, this)
        }
    }

    fun showGuideJoinGroupMsg() {
        // Skipped once the activity is finishing or destroyed, since a countdown can reach it
        // late, and skipped for group members.
        if (!isFinishing && !isDestroyed && isGroupMember != "1") {
            val guideJoinGroupMsg = LiveChatBean.assembleGuideJoinGroupMessage(groupId, anchorItem?.avatarUrl ?: "", "0", chatRoomId)
            val view: LiveChatView = mBinding.liveChatView
            view.addMessage(guideJoinGroupMsg)
        }
    }

    override fun onReceiveApplyListChanged() {
        // Only the owner refreshes the status when the apply list changes.
        if (ownerIdValue == UserSession.userId()) {
            refreshRoomStatus()
        }
    }

    override fun onRtcUserJoined(uid: Int, elapsed: Int) {
        LogUtils.d(logTag, "=============== 远端用户加入频道 uid:$uid,mOwnerUid:$ownerIdValue")
        runOnUiThread {
            onRtcUserJoined(uid)
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        runOnUiThread {
            onRtcUserVideoSizeChanged(uid, width, height)
        }
    }

    open fun showAnchorInfo(itemInfo: LiveAnchorItem) {}

    /*
     * The owner and audience screens' hooks: the room events (LiveRoomListener) and the seat clicks
     * (LiveRoomAngelView) below hand on to them.
     */
    open fun onApplyConfirmed(agreeBean: PayloadRoomApplyBlind) {}
    open fun onGuestInviteAgreed(agreeBean: PayloadRoomApplyBlind) {}
    open fun onKickedOut(payloadBean: PayloadRoomApplyBlind) {}
    open fun onApplyRemoved(payloadBean: PayloadRoomApplyBlind) {}
    open fun onApplyAgreed(agreeBean: PayloadRoomApplyBlind) {}
    open fun onApplyChanged(changedBean: PayloadRoomApplyBlind) {}
    open fun onApplyStateChanged(changedBean: PayloadRoomApplyBlind) {}
    open fun onSeatUserChanged(seatShortUserInfo: ShortUserInfo) {}
    open fun onSeatCleared(seatPosition: String) {}
    open fun openMemberManager(position: String) {}
    open fun onMuteMicrophone(seatShortUserInfo: ShortUserInfo) {}
    open fun confirmStopGuestLive(seatShortUserInfo: ShortUserInfo) {}
    open fun checkAnchorItem(itemInfo: LiveAnchorItem) {}
    open fun initEventObservers() {}
    open fun isAutoAgreeApply(): Boolean = false

    /**
     * Each override passes one listener callback to an open hook. onStopLiveByOwner goes to
     * onApplyRemoved, and onSeatApply goes to onSeatCleared.
     */
    override fun onOwnerAgreeApply(payloadBean: PayloadRoomApplyBlind) = onApplyConfirmed(payloadBean)
    override fun onOwnerInviteGuest(payloadBean: PayloadRoomApplyBlind) = onGuestInviteAgreed(payloadBean)
    override fun onKickOut(payloadBean: PayloadRoomApplyBlind) = onKickedOut(payloadBean)
    override fun onStopLiveByOwner(payloadBean: PayloadRoomApplyBlind) = onApplyRemoved(payloadBean)
    override fun onSeatApply(seatIndex: String) = onSeatCleared(seatIndex)
    override fun onSeatInvite(seatIndex: String) = openMemberManager(seatIndex)
    override fun onMicrophoneClick(seatShortUserInfo: ShortUserInfo) = onMuteMicrophone(seatShortUserInfo)
    override fun onStopLiveClick(seatShortUserInfo: ShortUserInfo) = confirmStopGuestLive(seatShortUserInfo)
    override fun onInfoContainerClick(seatShortUserInfo: ShortUserInfo) = onSeatClick(seatShortUserInfo)
    override fun onSeatRoseClick(seatShortUserInfo: ShortUserInfo) = sendRose(seatShortUserInfo)
    override fun onGiftHeadClick(seatShortUserInfo: ShortUserInfo) = showGiftRank(seatShortUserInfo)

    /** Puts each seated user's video on his seat. */
    private fun initSeatViews() {
        // Users without a position are skipped; toInt throws for a non-numeric id.
        roomUsers.forEach { if (it.position.isNotEmpty()) mBinding.sevenView.seatUser(it.position, it.userId.toInt()) }
    }

    /** The local user still holds a seat of this room (the page was rebuilt while he was on it). */
    private fun isNeedRestoreSeat(): Boolean = SeatUserCache.findUser(UserSession.getUserId(), roomUsers) != null

    /**
     * Sets the local uid from the session before turning the live state on.
     */
    private fun restoreSeat() {
        syncLocalUid()
        startLiveState()
    }

    fun onConnectionInterrupted() {}


	/**
	 * The extension functions here are JVM statics with explicit JVM names, so Java callers reach
	 * them by those names with the activity as the first argument; inside the class they read like
	 * members.
	 */
	companion object {
        private const val GIFT_ANIM_NORMAL = "NORMAL"
        private const val GIFT_ANIM_DOUBLEHIT = "DOUBLEHIT"
        private const val GIFT_ANIM_STROKE = "STROKE"
        private const val GIFT_ANIM_PROP = "PROP"
        private const val GIFT_ANIM_SPECIAL = "SPECIAL"

        /**
         * Compared with a message's isPking flag in onChatMessage.
         */
        private const val MIC_STATE_OFF = "1"

		@JvmStatic
		@JvmName("relayBlindApply")
		fun BaseLiveAngelActivity.onBlindApplyReceived(blind: PayloadRoomApplyBlind) = showAgreeLoversDialog(blind)

		@JvmStatic
		@JvmName("refreshOwnerUid")
		fun BaseLiveAngelActivity.onOwnerStateRefreshed() {
			// Seats the local user at position "0" by numeric id; a non-numeric id throws.
			binding.sevenView.seatUser("0", UserSession.getUserId().toInt())
		}

		@JvmStatic
		@JvmName("relayRoomRefresh")
		fun BaseLiveAngelActivity.onRoomRefreshEvent() = showCloseLiveDialog()

		@JvmStatic
		@JvmName("setOwnerUidText")
		fun BaseLiveAngelActivity.onOwnerUidTextSet(uid: Int) {
			binding.sevenView.seatUser("0", uid)
		}

		@JvmStatic
		@JvmName("relayRoomUpdate")
		fun BaseLiveAngelActivity.onRoomUpdateEvent() = showMessageInput()

		@JvmStatic
		@JvmName("onRtcChannelJoined")
		fun BaseLiveAngelActivity.onRtcChannelJoined(uid: Int, channel: String) {
			// Runs after the local channel join. It calls setSeatOccupied(false) for every room
			// user, clears lastRoomState and the state overlay, and requests PK status for the
			// local user when a PK type is set. When the local user is the owner, it also starts
			// the live state, releases beauty, takes seat "0", starts the face-check timer and
			// checks the float window.
			for (seatInfo in roomUsers) {
				SeatUserCache.setSeatOccupied(seatInfo.userId.toInt(), false)
			}
			lastRoomState = 0
			binding.liveRoomStateView.gone()
			LogUtils.i(logTag, "onRtcJoinChannelSuccess: uid=$uid,mOwnerUid=${ownerIdValue},channel=$channel")
			if (uid.toString() == UserSession.getUserId()) {
				if (liveRoomPkType.isNotEmpty()) requestPkStatus()
			}
			if (uid.toString() == ownerIdValue && ownerIdValue == UserSession.getUserId()) {
				startLiveState()
				releaseBeauty()
				binding.sevenView.seatUser("0", uid)
				startFaceCheckTimer()
				checkFloatWindow()
			}
		}

		@JvmStatic
		@JvmName("onRtcRoleChanged")
		fun onRtcRoleChanged(type: Int, activity: BaseLiveAngelActivity) {
			// Only type 2 reseats the local user at position "0"; other values do nothing.
			if (type == 2) {
				activity.binding.sevenView.seatUser("0", UserSession.getUserId().toInt())
			}
		}

		@JvmStatic
		@JvmName("onRtcUserAudioChanged")
		fun BaseLiveAngelActivity.onRtcUserAudioVolumeChanged(uid: Int, mute: Boolean) {
			// Looks up the room user by the uid as a string. When no one matches, null is passed
			// to updateSeatStatus.
			val modelUserInfo = roomUsers.firstOrNull { it.userId == uid.toString() }
			binding.sevenView.updateSeatStatus(modelUserInfo, uid.toString(), mute)
		}

		@JvmStatic
		@JvmName("onRtcUserSizeChanged")
		fun BaseLiveAngelActivity.onRtcUserVideoSizeChanged(uid: Int, x: Int, y: Int) {
			val modelUserInfo = roomUsers.firstOrNull { it.userId == uid.toString() }
			binding.sevenView.updateSeatInfo(modelUserInfo, uid.toString(), x, y)
		}

		@JvmStatic
		@JvmName("onRtcUserJoined")
		fun BaseLiveAngelActivity.onRtcUserJoined(uid: Int) {
			// A remote join clears the room state. For a non-owner uid already in micUsers, that
			// entry is dropped; an unknown uid triggers an info request with code 1. A pendingUid
			// of "SINGLE" requests PK status at once, and any non-empty pendingUid requests it
			// again one second later. The owner's uid takes seat "0".
			lastRoomState = 0
			binding.liveRoomStateView.gone()
			if (uid.toString() != ownerIdValue) {
				val firstOrNull = micUsers.firstOrNull { it.userId.toInt() == uid }
				if (null != firstOrNull) micUsers.remove(firstOrNull)
				else liveViewModel.liveRoomShortUserInfo(1, uid.toString(), roomName)
				if (pendingUid == "SINGLE") {
					requestPkStatus()
				}
				if (UserSession.getUserId() == ownerIdValue && isLiveOn) {
					refreshRoomStatus()
				}
				if (pendingUid.isNotEmpty()) {
					activityScope().launch {
						delay(1000L)
						requestPkStatus()
					}
				}
			} else {
				binding.sevenView.seatUser("0", uid)
				SeatUserCache.setSeatOccupied(uid, false)
			}
		}

		@JvmStatic
		@JvmName("onRtcUserMuteChanged")
		fun onRtcUserMuteChanged(uid: Int, activity: BaseLiveAngelActivity, mute: Boolean) {
			// Sets the user's mute flag and redraws the mic icon; an unknown uid changes nothing.
			val modelUserInfo = SeatUserCache.findUser(uid.toString(), activity.roomUsers)
			modelUserInfo?.also {
				it.muteMicrophone = mute
				LogUtils.i(activity.logTag, "UserMuteAudio $mute")
				activity.binding.sevenView.setSeatMicState(it.muteMicrophone, it)
			}
		}

		@JvmStatic
		@JvmName("onRtcUserOffline")
		fun onRtcUserOffline(type: Int, uid: Int, activity: BaseLiveAngelActivity) {
			with(activity) {
				// Types 0 and 2 handle a user leaving, and type 1 handles the third case below;
				// other values are ignored.
				when (type) {
					0, 2 -> {
						// 离开
						SeatUserCache.setSeatOccupied(uid, true)
						// Another non-owner left: the apply button is restored, the user is
						// removed from micUsers and the seat view, and a pending uid schedules a
						// PK request after 500 ms. When the local user or the owner left, the
						// red-pack float, quick-send bar, PK area and input panel are hidden
						// instead.
						if (uid.toString() != UserSession.getUserId() && uid.toString() != ownerIdValue) {
							val modelUserInfo = SeatUserCache.findUser(uid.toString(), roomUsers)
							if (null != modelUserInfo) {
								if (UserSession.configStore.freeApplyType() == "2") {
									binding.tvApplyEnter.text = "免费相亲"
									binding.tvApplyDes.gone()
								} else {
									hasFreeTimes = CacheSp.get("key_user_free_apply_bind_count", "0")
									updateApplyButton(hasFreeTimes)
								}
								removeMicUser(modelUserInfo.userId)
								if (roomUsers.isNotEmpty())
									binding.sevenView.removeOfflineSeats(
										modelUserInfo.userId,
										ownerIdValue,
										roomUsers
									)
							}
							if (pendingUid.isNotEmpty()) {
								activityScope().launch {
									delay(500L)
									requestPkStatus()
								}
							}
						} else {
							binding.redFloatBinding.floatRootView.gone()
							binding.quickSendContainer.gone()
							binding.containerPK.gone()
							hideInputPanel()
						}
					}

					1 -> {
						// A guest is dropped from micUsers and the room info is reloaded; for the
						// owner, quitRoom is called instead.
						if (uid.toString() != ownerIdValue) {
							micUsers.firstOrNull { it.userId.toInt() == uid }?.run { micUsers.remove(this) }
							fetchRoomInfo()
						} else {
							liveViewModel.quitRoom(roomName)
						}
					}

					else -> {}
				}
			}
		}

		@JvmStatic
		@JvmName("setRoomDisposable")
		fun BaseLiveAngelActivity.setRoomDisposable(disposable: Disposable) {
			// Kept in angelDialog and added to disposables, so it is released with the other room
			// subscriptions.
			angelDialog = disposable
			disposables.add(disposable)
		}

		@JvmStatic
		@JvmName("onCountDownTick")
		fun BaseLiveAngelActivity.onCountDownTick(time: Long) {
			// Adds the join-group prompt once the countdown value drops below 1.
			if (time < 1L) {
				showGuideJoinGroupMsg()
			}
		}

		@JvmStatic
		@JvmName("onSeatItemClick")
		fun BaseLiveAngelActivity.onSeatItemClick(adapter: RecyclerViewCommonAdapter<*>, view: View, position: Int) {
			// Only itemRoot taps count, and only for the owner or while live. The position indexes
			// giftRankItems directly.
			when (view.id) {
				R.id.itemRoot -> {
					if (ownerIdValue == UserSession.getUserId() || isLiveOn)
						liveViewModel.liveRoomShortUserInfo(
							2,
							giftRankItems[position].userId,
							roomName
						)
				}
			}
		}

		@JvmStatic
		@JvmName("onBannerClick")
		fun onBannerClickHandle(view: View) {
			// Clears IM unread status for all of IMManager.CONVERSATION_TYPES.
			IMManager.getInstance().clearUnreadStatus(IMManager.CONVERSATION_TYPES)
		}

		@JvmStatic
		@JvmName("addRoomDisposable")
		fun BaseLiveAngelActivity.addRoomDisposable(disposable: Disposable) {
			disposables.add(disposable)
		}

		@JvmStatic
		@JvmName("adjustFloatingTopMargin")
		fun BaseLiveAngelActivity.adjustFloatingTopMargin() {
			binding.slideQuickView.updateLayoutParams<FrameLayout.LayoutParams> {
				// topMargin = status bar height − 40dp. At density 3 with a 72px status bar this
				// is 72 − 120 = −48px.
				topMargin = ScreenUtils.instance.statusBarHeight - dp2px(40F).toInt()
			}
		}

		@JvmStatic
		@JvmName("onLiveRoomInfoLoaded")
		fun BaseLiveAngelActivity.onLiveRoomInfoLoadedHandle(detailsBean: LiveRoomInfoBean) {
			// Rebuilds roomUsers from the anchor list. An empty list keeps the old users. micUsers
			// is cleared but not refilled here.
			val anchorList = detailsBean.anchorList
			if (anchorList.isNotEmpty()) {
				roomUsers.clear()
				micUsers.clear()
			}
			anchorList.forEach {
				SeatUserCache.setSeatOccupied(it.userId.toInt(), false)
				val modelUserInfo = ShortUserInfoAssembleHelper.assembleLiveAnchor(it, ownerIdValue)
				roomUsers.add(modelUserInfo)
			}
			binding.sevenView.refreshSeats(ownerIdValue, roomUsers)
		}

		@JvmStatic
		@JvmName("onPkStateChanged")
		fun BaseLiveAngelActivity.onPkStateChanged(it: Boolean) {
			if (it) requestPkStatus() else requestPkStatus()
		}

		@JvmStatic
		@JvmName("onErrorLogged")
		fun BaseLiveAngelActivity.onErrorLogged(e: Throwable) {
			LogUtils.e(logTag, e)
		}

		@JvmStatic
		@JvmName("showToast")
		fun showToast(message: String) {
			ToastUtils.show(message)
		}

		@JvmStatic
		@JvmName("onRoomVersionChanged")
		fun BaseLiveAngelActivity.onRoomVersionChanged(version: Int) {
			// Example: heights 900 then 0 hide the panel; 0 then 900 only record 900.
			if (version < currentPosition) {
				hideInputPanel()
			}
			currentPosition = version
		}

		@JvmStatic
		@JvmName("onPkCountDownEvent")
		fun BaseLiveAngelActivity.onPkCountDownEvent(event: String) {
			// Acts only when the payload equals the event key; it stops the PK countdown and
			// resets the seconds.
			if (event == "key_bus_end_pk_count_down_time") {
				angelRankDisposable?.dispose()
				countdownSeconds = 0L
			}
		}

		@JvmStatic
		@JvmName("onPkEnded")
		fun BaseLiveAngelActivity.onPkEnded(it: Boolean) {
			// Ignores the flag. It clears the countdown id, stops the PK countdown and resets the
			// seconds.
			pkCountDownId = ""
			angelRankDisposable?.dispose()
			countdownSeconds = 0L
		}

		@JvmStatic
		@JvmName("onAlertDismissEvent")
		fun BaseLiveAngelActivity.onAlertDismissEvent(it: Boolean) {
			// Closes the crown dialog only for true.
			if (it) alertDialog?.dismiss()
		}
	}
}
