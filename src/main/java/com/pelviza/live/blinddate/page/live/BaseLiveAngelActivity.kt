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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CacheSp
import unnamed.Disposable
import unnamed.IMManager
import unnamed.LiveRoomApi
import unnamed.LiveRoomCallback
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

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {
	var pkMultiUserListDialog: PKMultiUserListDataDialog? = null
	var auctionPkUserListDialog: AuctionPKUserListDataDialog? = null
	var initDisposable: Disposable? = null
	var mBinding: ActivityBaseLiveAngelBinding? = null
	var isAnchor = false
	var liveRoomHelper: LiveRoomListener? = null
	val singleTypeCode = "1"
	val currentUserId = "2"
	val liveRoomApi = ServiceLocator.getInstance().get(LiveRoomApi::class.java)
	var currentPosition = 0
	var badgeTextView: TextView? = null
	var badgeContainer: FrameLayout? = null
	var mUnReadObserver: IUnReadMessageObserver? = null
	var giftRankAdapter: GiftRankBefore5Adapter? = null
	var alertDialog: AlertDialog? = null
	var controller: TaskHandle? = null
	var angelDialog: Disposable? = null
	var angelRankDisposable: Disposable? = null
	var pkCountDownId = ""
	var countdownSeconds: Long = 0
	var lastRoomState = 0
	var pkSingleSenderListDialog: PKSingleSenderListDialog? = null
	var crownStatus = "0"
	var atTarget = ""
	val extraParams = HashMap<String, String>()
	var giftRankItems = arrayListOf<GiftRankItem>()
	val pagHelper = PagHelper(this)
	/**
	 * 99 hours in milliseconds: 99 * 60 * 60 * 1000 = 356,400,000.
	 */
	val maxDurationMillis = 99L * 60 * 60 * 1000 // 99小时
	var pendingUid = ""
	var firstPkMembers = arrayListOf<PKMemberItem>()
	var secondPkMembers = arrayListOf<PKMemberItem>()
	var thirdPkMembers = arrayListOf<PKMemberItem>()
	var fourthPkMembers = arrayListOf<PKMemberItem>()

	companion object {
		@JvmStatic
		@JvmName("relayBlindApply")
		fun BaseLiveAngelActivity.onBlindApplyReceived(blind: PayloadRoomApplyBlind) = showAgreeLoversDialog(blind)

		@JvmStatic
		@JvmName("refreshOwnerUid")
		fun BaseLiveAngelActivity.onOwnerStateRefreshed() {
			binding.sevenView.setOwnerUid(UserSession.getUserId())
		}

		@JvmStatic
		@JvmName("relayRoomRefresh")
		fun BaseLiveAngelActivity.onRoomRefreshEvent() = showCloseLiveDialog()

		@JvmStatic
		@JvmName("setOwnerUidText")
		fun BaseLiveAngelActivity.onOwnerUidTextSet(uid: Int) {
			binding.sevenView.setOwnerUid("$uid")
		}

		@JvmStatic
		@JvmName("relayRoomUpdate")
		fun BaseLiveAngelActivity.onRoomUpdateEvent() = showMessageInput()

		@JvmStatic
		@JvmName("onRtcChannelJoined")
		fun BaseLiveAngelActivity.onRtcChannelJoined(uid: Int, channel: String) {
			// Every seat in roomUsers is passed false before the join is handled. A userId that is
			// not a decimal integer makes toInt() throw.
			for (seatInfo in roomUsers) {
				SeatUserCache.instance.setSeatOccupied(seatInfo.userId.toInt(), false)
			}
			setLiveState(0)
			binding.liveRoomStateView.gone()
			LogUtils.i(logTag, "onRtcJoinChannelSuccess: uid=$uid,mOwnerUid=${getOwnerIdValue()},channel=$channel")
			if (uid.toString() == UserSession.getUserId()) {
				if (getLiveRoomPkType().isNotEmpty()) requestPkStatus()
			}
			// The owner start-up steps run only when the joined uid is the owner and the local
			// user is also the owner.
			if (uid.toString() == getOwnerIdValue() && getOwnerIdValue() == UserSession.getUserId()) {
				startLiveState()
				releaseBeauty()
				binding.sevenView.updateState("0", uid)
				startFaceCheckTimer()
				checkFloatWindow()
			}
		}

		@JvmStatic
		@JvmName("onRtcRoleChanged")
		fun onRtcRoleChanged(type: Int, activity: BaseLiveAngelActivity) {
			if (type == 2) {
				activity.binding.sevenView.setOwnerUid(UserSession.getUserId())
			}
		}

		@JvmStatic
		@JvmName("onRtcUserAudioChanged")
		fun BaseLiveAngelActivity.onRtcUserAudioVolumeChanged(uid: Int, mute: Boolean) {
			val modelUserInfo = roomUsers.firstOrNull { it.userId == uid.toString() }
			binding.sevenView.updateVideoState(modelUserInfo, uid.toString(), mute)
		}

		@JvmStatic
		@JvmName("onRtcUserSizeChanged")
		fun BaseLiveAngelActivity.onRtcUserVideoSizeChanged(uid: Int, x: Int, y: Int) {
			val modelUserInfo = roomUsers.firstOrNull { it.userId == uid.toString() }
			binding.sevenView.updateVolume(modelUserInfo, uid.toString(), x, y)
		}

		@JvmStatic
		@JvmName("onRtcUserJoined")
		fun BaseLiveAngelActivity.onRtcUserJoined(uid: Int) {
			setLiveState(0)
			binding.liveRoomStateView.gone()
			if (uid.toString() != getOwnerIdValue()) {
				val firstOrNull = micUsers.firstOrNull { it.userId.toInt() == uid }
				// A uid already waiting in micUsers is only removed from that list. Any other
				// non-owner uid sends updateMicSeat with type 1.
				if (null != firstOrNull) micUsers.remove(firstOrNull)
				else liveViewModel.updateMicSeat(1, uid.toString(), roomName)
				// When pendingUid is "SINGLE", the PK status is requested right away. Because the
				// value is also non-empty, the delayed request below fires as well.
				if (pendingUid == "SINGLE") {
					requestPkStatus()
				}
				if (UserSession.getUserId() == getOwnerIdValue() && isVideoReady) {
					onGuestJoined()
				}
				// Any non-empty pendingUid asks for the PK status again after 1000 ms.
				if (pendingUid.isNotEmpty()) {
					coroutineScope.launch {
						delay(1000L)
						requestPkStatus()
					}
				}
			} else {
				binding.sevenView.updateOwnerState("0", uid)
				SeatUserCache.instance.setSeatOccupied(uid, false)
			}
		}

		@JvmStatic
		@JvmName("onRtcUserMuteChanged")
		fun onRtcUserMuteChanged(uid: Int, activity: BaseLiveAngelActivity, mute: Boolean) {
			val modelUserInfo = SeatUserCache.instance.findSeat(uid.toString(), activity.roomUsers)
			// If no seat matches the uid, nothing changes and nothing is logged.
			modelUserInfo?.also {
				it.muteMicrophone = mute
				LogUtils.i(activity.logTag, "UserMuteAudio $mute")
				activity.binding.sevenView.updateMuteState(it.muteMicrophone, it)
			}
		}

		@JvmStatic
		@JvmName("onRtcUserOffline")
		fun onRtcUserOffline(type: Int, uid: Int, activity: BaseLiveAngelActivity) {
			with(activity) {
				when (type) {
					// Types 0 and 2 are handled the same way, type 1 on its own, and all other
					// types are ignored.
					0, 2 -> {
						// 离开
						SeatUserCache.instance.setSeatOccupied(uid, true)
						SeatUserCache.instance.markActive(uid.toString())
						SeatUserCache.instance.resetSeat(uid)
						// Only a guest leaving, neither the local user nor the owner, updates the
						// apply button and the seats. Otherwise the floating, quick-send and PK
						// views are hidden.
						if (uid.toString() != UserSession.getUserId() && uid.toString() != getOwnerIdValue()) {
							val modelUserInfo = SeatUserCache.instance.findSeat(uid.toString(), roomUsers)
							if (null != modelUserInfo) {
								if (UserSession.getSex() == "2") {
									binding.tvApplyEnter.text = "免费相亲"
									binding.tvApplyDes.gone()
								} else {
									// If no count has been cached, "0" is used.
									hasFreeTimes = CacheSp.get("key_user_free_apply_bind_count", "0")
									updateApplyButton(hasFreeTimes)
								}
								removeUser(modelUserInfo.userId)
								// The seat view is refreshed only while at least one user remains
								// after the removal.
								if (roomUsers.isNotEmpty())
									binding.sevenView.updateSeatUser(
										modelUserInfo.userId,
										getOwnerIdValue(),
										roomUsers
									)
							}
							// Once a guest has left, the PK status is re-requested after 500 ms if
							// pendingUid is set.
							if (pendingUid.isNotEmpty()) {
								coroutineScope.launch {
									delay(500L)
									requestPkStatus()
								}
							}
						} else {
							binding.redFloat.floatRootView.gone()
							binding.quickSendContainer.gone()
							binding.containerPK.gone()
							openDefaultPanel(1)
						}
					}

					1 -> {
						// A guest going offline is dropped from micUsers and the room info is
						// fetched again. The owner going offline quits the room.
						if (uid.toString() != getOwnerIdValue()) {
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
			angelDialog = disposable
			disposables.add(disposable)
		}

		@JvmStatic
		@JvmName("onCountDownTick")
		fun BaseLiveAngelActivity.onCountDownTick(time: Long) {
			// Any tick at or below zero sends the guide message, so each such tick sends it once.
			if (time < 1L) {
				sendGuideJoinGroupMessage()
			}
		}

		@JvmStatic
		@JvmName("onSeatItemClick")
		fun BaseLiveAngelActivity.onSeatItemClick(adapter: RecyclerViewCommonAdapter, view: View, position: Int) {
			when (view.id) {
				R.id.itemRoot -> {
					// Only the owner, or anyone while isLiveOn is true, can update a seat. A
					// position outside giftRankItems throws.
					if (getOwnerIdValue() == UserSession.getUserId() || isLiveOn)
						liveViewModel.updateMicSeat(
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
				// Example: a 24dp status bar gives 24dp - 40dp = -16dp. Any status bar shorter
				// than 40dp makes this margin negative.
				topMargin = ScreenUtils.instance.statusBarHeight - dp2px(40F).toInt()
			}
		}

		@JvmStatic
		@JvmName("onLiveRoomInfoLoaded")
		fun BaseLiveAngelActivity.onLiveRoomInfoLoadedHandle(detailsBean: LiveRoomInfoBean) {
			val anchorList = detailsBean.anchorList
			// An empty anchorList keeps the current roomUsers and micUsers, and the seats are
			// redrawn from that old list.
			if (anchorList.isNotEmpty()) {
				roomUsers.clear()
				micUsers.clear()
			}
			anchorList.forEach {
				SeatUserCache.instance.setSeatOccupied(it.userId.toInt(), false)
				val modelUserInfo = ShortUserInfoAssembleHelper.assembleLiveAnchor(it, getOwnerIdValue())
				roomUsers.add(modelUserInfo)
			}
			binding.sevenView.refreshSeats(getOwnerIdValue(), roomUsers)
		}

		@JvmStatic
		@JvmName("onPkStateChanged")
		fun BaseLiveAngelActivity.onPkStateChanged(it: Boolean) {
			if (it) onPkStarted() else onPkStopped()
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
			// The input panel is hidden only when the version drops below the stored one. An equal
			// or higher version is just stored.
			if (version < currentPosition) {
				hideInputPanel()
			}
			currentPosition = version
		}

		@JvmStatic
		@JvmName("onPkCountDownEvent")
		fun BaseLiveAngelActivity.onPkCountDownEvent(event: String) {
			// Only this event key stops the rank countdown and zeroes the seconds. Other events
			// are ignored.
			if (event == "key_bus_end_pk_count_down_time") {
				angelRankDisposable?.dispose()
				countdownSeconds = 0L
			}
		}

		@JvmStatic
		@JvmName("onPkEnded")
		fun BaseLiveAngelActivity.onPkEnded(it: Boolean) {
			// The countdown id, its disposable and the seconds are reset the same way whatever
			// flag is passed.
			pkCountDownId = ""
			angelRankDisposable?.dispose()
			countdownSeconds = 0L
		}

		@JvmStatic
		@JvmName("onAlertDismissEvent")
		fun BaseLiveAngelActivity.onAlertDismissEvent(it: Boolean) {
			if (it) alertDialog?.dismiss()
		}
	}
}
