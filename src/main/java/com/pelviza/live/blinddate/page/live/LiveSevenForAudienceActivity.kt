/*
 * Runs the seven-seat live room for a user who is not the room owner: it answers the room-message
 * callbacks of BaseLiveSevenActivity, shows seat and invite dialogs, and sends seat requests
 * through liveViewModel. A seat request goes through requestSeat, which either pays for the seat
 * at once or first asks for the rose balance with action 3, and handleRoseBalance then decides.
 * The applyData result reaches onGuestStartLive, which puts the user on a seat, updates roomUsers
 * and guestUsers and starts a countdown. registerObservers ties each LiveData result to its
 * handler. The Launcher companion picks this activity or the owner activity.
 */
package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.pelviza.live.blinddate.entity.ActionRoseBalancePacket
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.CacheSp
import unnamed.DefaultAvatar
import unnamed.LiveTrace as LiveLog
import unnamed.RxTimer as RxCountDown
import unnamed.ScreenUtils
import unnamed.SeatUserCache
import io.reactivex.disposables.Disposable
import unnamed.DialogHelper as TaskHandle
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.clickWithTrigger
import unnamed.gone
import unnamed.launchActivity
import unnamed.navigateTo
import unnamed.visible

class LiveSevenForAudienceActivity : BaseLiveSevenActivity() {

	/**
	 * Holds the latest countdown subscription from onGuestStartLive. It is also added to
	 * disposables, and onDestroy disposes it before the base class runs.
	 */
	var disposable: Disposable? = null

	override fun onRoomApplyReceived(payloadBean: PayloadRoomApplyBlind) {
		// Acts only when the message names both the current user and this room; any other message
		// is ignored.
		if (payloadBean.userId == UserSession.getUserId() && payloadBean.roomName == roomName) {
			LiveLog.log(roomType, "_stopLiveByOwner")
			ToastUtils.show(getString(R.string.stop_live_by_owner))
		}
	}

	override fun onGuestApplyReceived(roomApplyBlindBean: PayloadRoomApplyBlind) {

	}

	override fun onOwnerInviteReceived(agreeBean: PayloadRoomApplyBlind) {
		// Invites for any other room are ignored, so they never open the dialog.
		if (agreeBean.roomName == roomName) {
			showGuestInviteDialog(agreeBean)
		}
	}

	override fun onApplyChanged(changedBean: PayloadRoomApplyBlind) {

	}

	override fun onOwnerClosedRoom(payloadBean: PayloadRoomApplyBlind) {
		// Only the named user leaves: that user sees the toast and the activity finishes, while
		// for any other userId nothing happens.
		if (payloadBean.userId == UserSession.getUserId()) {
			ToastUtils.show(getString(R.string.text_kickout_by_owner))
			finish()
		}
	}

	override fun onRoomApplyChanged(changedBean: PayloadRoomApplyBlind) {
		ToastUtils.showLong(getString(R.string.text_your_rose_not_enough))
	}

	override fun openMemberManager(position: String) {
	}

	override fun onEnterLiveRoomException(itemInfo: LiveAnchorItem) {
		LiveLog.log(roomType, "_enterLiveRoomExceptionAutoStop")
		stopGuestLive(itemInfo.userId, position = itemInfo.position, hasUserEnterExceptionInThisRoom = false)
	}

	override fun onSeatPositionChanged(seatPosition: String) {
		// Patrol checkers and users who are already live are turned away before any permission
		// prompt. Only when both checks pass is requestLivePermissions asked, and the confirm
		// dialog opens inside its callback.
		if (isRoomChecker) {
			ToastUtils.show(getString(R.string.text_disable_start_live_patrol_mode))
			return
		}
		if (isLiveOn) {
			ToastUtils.show(getString(R.string.text_on_seat_living))
			return
		}
		requestLivePermissions {
			// The dialog is 90% of the screen width and not cancelable, so it closes only through
			// one of its three buttons.
			AlertDialog.Builder(this@LiveSevenForAudienceActivity)
					.setContentView(R.layout.dialog_user_apply_blind_second_confirm)
					.setWidth((ScreenUtils.getScreenWidth() * 0.9).toInt())
					.setCancelable(false)
					.setOnClickListener(R.id.tvInviteUser) { _, dialog ->
						dialog.dismiss()
						launchActivity(
								activity = this@LiveSevenForAudienceActivity,
								path = InviteFriendsActivity::class.java
						)
					}
					.setOnClickListener(R.id.tvOk) { _, dialog ->
						requestSeat(seatPosition)
						dialog.dismiss()
					}
					.setOnClickListener(R.id.tvCancel) { _, dialog ->
						dialog.dismiss()
					}
					.create().apply {
						val tvInviteUser = this.getView(R.id.tvInviteUser) as TextView
						// The invite entry is only shown for female users
						if (UserSession.getSex() != "2") {
							tvInviteUser.gone()
						} else {
							tvInviteUser.visible()
						}
					}
					.show()
		}
	}

	override fun onApplyAgreeRevoked(agreeBean: PayloadRoomApplyBlind) {
		if (agreeBean.roomName == roomName) {
			onOwnerAgreed(agreeBean)
		}
	}

	override fun stopGuestSeat(seatShortUserInfo: ShortUserInfo) {
		// Only the current user may leave their own seat, and never when that user is the owner; a
		// tap on any other seat does nothing here.
		if (seatShortUserInfo.userId == UserSession.getUserId() && ownerIdValue != seatShortUserInfo.userId) {
			TaskHandle.showConfirmDialog(
					context = this@LiveSevenForAudienceActivity,
					content = "确定要下麦吗？",
					title = "下麦提示",
					onConfirm = {
						LiveLog.log(roomType, "_onClickStopLive")
						stopGuestLive(seatShortUserInfo.userId, seatShortUserInfo.position, hasUserEnterExceptionInThisRoom = false)
					}
			)
		}
	}

	override fun onSeatMuteToggled(seatShortUserInfo: ShortUserInfo) {
		if (seatShortUserInfo.userId == UserSession.getUserId() && seatShortUserInfo.userId != ownerIdValue) {
			// Flips the flag on the given seat object, then applies the new value to the local
			// microphone, to the seat view (only when SeatUserCache.muteLocalAudio returns true)
			// and to the matching roomUsers entry. Example: muteMicrophone false becomes true, the
			// microphone is muted and the seat shows as muted.
			seatShortUserInfo.muteMicrophone = !seatShortUserInfo.muteMicrophone
			val muteMicrophone = seatShortUserInfo.muteMicrophone
			muteLocalMicrophone(muteMicrophone)
			if (SeatUserCache.muteLocalAudio(muteMicrophone))
				mBinding.sevenView.setSeatMute(muteMicrophone, seatShortUserInfo)
			roomUsers.find { it.userId == seatShortUserInfo.userId }?.apply {
				this.muteMicrophone = muteMicrophone
			}
		}
	}

	override fun onSeatUserChanged(seatShortUserInfo: ShortUserInfo) {

	}

	fun requestSeat(seatPosition: String) {
		// There are three paths. A user who is already live gets a toast. Sex "2" pays for the
		// seat at once. Every other user first asks for the balance with action 3, and
		// handleRoseBalance picks up the answer. The analytics event is sent on all three paths,
		// the already-live one included.
		if (isLiveOn) {
			ToastUtils.show("已在麦上!")
		} else if (UserSession.getSex() == "2") {
			payForSeat(seatPosition)
		} else {
			liveViewModel.myRoseBalance(3, seatPosition)
		}
		val map = HashMap<String, Any?>()
		map["fjTime"] = TimeUtils.getFjStaticTime()
		map["sex"] = UserSession.getSex()
		map["roomType"] = roomType
		MobclickAgent.onEventObject(this, "event_applyLiveBtnClick", map)
	}

	fun payForSeat(seatPosition: String) {
		// roomInfo is asserted non-null, so this call needs the room info to be loaded already.
		liveViewModel.guestApplyJoinRoomRequest(UserSession.getUserId(), seatPosition, roomInfo!!.roomName, roomType)
	}

	fun checkAndEnterRoom(agreeBean: PayloadRoomApplyBlind) {
		// Both liveRoomType and roomName must be non-empty. If either is empty, the error toast
		// shows and no join request is sent.
		if (agreeBean.liveRoomType.isNotEmpty() && agreeBean.roomName.isNotEmpty()) {
			liveViewModel.guestJoinRoomSucceed(agreeBean)
		} else {
			ToastUtils.showLong(getString(R.string.text_exit_room_when_room_type_error))
		}
	}

	@SuppressLint("CheckResult")
	fun onGuestStartLive(agreeBean: PayloadRoomApplyBlind) {
		// Prepares the seat cache and live state first. Then it builds this user's seat info from
		// agreeBean.position and the owner id and draws it on the seat.
		SeatUserCache.prepareGuestLive()
		startLiveState()
		LiveLog.log(roomType, "_guest_start_live success")
		val guestUser = ShortUserInfoAssembleHelper.assembleFromUserInfoManager(agreeBean.position, ownerIdValue)
		mBinding.sevenView.updateSeatUser(guestUser, ownerIdValue,true)
		// An existing entry for this user is swapped for the freshly assembled one, in roomUsers
		// and in guestUsers.
		SeatUserCache.findUser(guestUser.userId, roomUsers)?.apply {
			roomUsers.remove(this)
			guestUsers.remove(this)
			roomUsers.add(guestUser)
			guestUsers.add(guestUser)
		} ?: apply {
			roomUsers.add(guestUser)
			guestUsers.add(guestUser)
		}
		releaseBeauty()
		// The seat video is bound to the current user id converted with toInt.
		mBinding.sevenView.showSeatVideo(agreeBean.position, UserSession.getUserId().toInt())
		liveViewModel.liveRoomShortUserInfo(4, guestUser.userId, roomName)
		// The top-three adore data is fetched only when the assembled user has no topGiftSender
		// yet.
		if (guestUser.topGiftSender.isEmpty()) {
			liveViewModel.liveSevenRoomTopThreeAdore(agreeBean.roomName)
		}
		checkFloatWindow()
		if (roomWelcome.isNotEmpty())
			sendWelcomeMessage()
		// The subscription is stored as soon as it is subscribed, so onDestroy can dispose it even
		// before the first tick.
		RxCountDown.countDown(300L).doOnSubscribe {
			storeDisposable(it)
		}.subscribe { time: Long ->
			onTimeTick(time)
		}
	}

	private fun onTimeTick(time: Long) {
		// Any tick with time 1 or more is ignored; only a value below 1 sends the red pack
		// message.
		if (time < 1)
			sendRedPackMessage("JOINLIVEROOMPACK")
	}

	private fun storeDisposable(handle: Disposable) {
		disposable = handle
		disposables.add(handle)
	}

	fun showGuestInviteDialog(bean: PayloadRoomApplyBlind) {
		// Stamps the current user id on the bean before a confirm passes it to userJoinRoom.
		bean.customSelfUid = UserSession.getUserId()
		AlertDialog.Builder(this@LiveSevenForAudienceActivity)
				.setContentView(R.layout.dialog_seven_room_invite_guest_blind)
				.setText(R.id.tvOwnerNickName, bean.ownerNickName)
				.setCanceledOnTouchOutside(false)
				.setCancelable(true)
				.setOnClickListener(R.id.tv_cancel) { _, dialog ->
					dialog.dismiss()
				}
				.setOnClickListener(R.id.tv_ok) { _, dialog ->
					dialog.dismiss()
					// Live state is checked when the button is tapped, not when the dialog opened.
					if (isLiveOn) {
						ToastUtils.show("已在麦上!")
					} else {
						requestLivePermissions {
							liveViewModel.userJoinRoom(bean.roomName, bean.position, bean, roomType)
						}
					}
				}
				.create().apply {
					val iv = getView(R.id.headView) as HeadView
					val label = getView(R.id.ivUserLabel) as ImageView
					val positionView = getView(R.id.tvPosition) as TextView
					// Example: position "3" shows as "3号麦".
					positionView.text = bean.position + "号麦"
					// An empty owner avatar falls back to DefaultAvatar for the owner's sex.
					// Otherwise a resize query that fits 300 by 300 is appended to the URL.
					if (bean.ownerAvatarUrl.isEmpty()) {
						iv.setHeadUrl(DefaultAvatar.forSex(bean.ownerSex))
					} else {
						iv.setHeadUrl(bean.ownerAvatarUrl + "?x-oss-process=image/resize,m_lfit,h_300,w_300")
					}
					// The label image depends on ownerSex: "2" gets one drawable and every other
					// value gets the other.
					if (bean.ownerSex == "2") {
						label.setImageResource(R.drawable.text_hongniang)
					} else {
						label.setImageResource(R.drawable.text_yuelao)
					}
				}
				.show()
	}

	override fun initListeners() {
		super.initListeners()
		mBinding.llGuestApplyEnter.clickWithTrigger {
			// The general apply entry skips the seat picker and passes "-1" as the seat position
			// to requestSeat, after the same patrol check and permission request.
			if (isRoomChecker) {
				ToastUtils.show(getString(R.string.text_disable_start_live_patrol_mode))
				return@clickWithTrigger
			}
			requestLivePermissions {
				requestSeat("-1")
			}
		}
	}

	override fun registerObservers() {
		super.registerObservers()
		// Each observer is bound to this activity's lifecycle, so its handler runs only while the
		// activity is active.
		liveViewModel.applyData.observe(this@LiveSevenForAudienceActivity, Observer {
			handleRoomApplyBlind(it)
		})
		liveViewModel.micRequestSent.observe(this@LiveSevenForAudienceActivity, Observer {
			handleApplySent(it)
		})
		liveViewModel.inviteAgreeData.observe(this@LiveSevenForAudienceActivity, Observer {
			handleInviteAgree(it)
		})
		liveViewModel.joinRoomFailed.observe(this@LiveSevenForAudienceActivity, Observer {
			refreshAfterAction(it)
		})
		liveViewModel.roseBalanceAction.observe(this@LiveSevenForAudienceActivity, Observer {
			handleRoseBalance(it)
		})
	}

	private fun handleRoseBalance(it: ActionRoseBalancePacket) {
		val roseBalance = it.roseBalance
		val action = it.action
		// Action 4 stores the free-apply count in CacheSp and shows it. Action 3 settles a pending
		// seat request from requestSeat.
		if (action == 4) {
			hasFreeTimes = roseBalance.hasFreeTimes
			CacheSp.put("key_user_free_apply_bind_count", roseBalance.hasFreeTimes)
			updateFreeTimes(hasFreeTimes)
		}
		val seatPosition = it.seatPosition
		val rose = roseBalance.balance
		if (action == 3) {
			// Because && binds tighter than ||, the seat is paid for when free times are above 0,
			// or when the balance is above 20. Example: hasFreeTimes "0" with balance "25" pays;
			// "0" with "20" shows the toast and opens LiveRechargeActivity.
			if (roseBalance.hasFreeTimes.isNotEmpty() && roseBalance.hasFreeTimes.toInt() > 0 || !rose.isNullOrEmpty() && rose.toInt() > 20) {
				payForSeat(seatPosition)
			} else {
				ToastUtils.show("余额不足!")
				navigateTo(LiveRechargeActivity::class.java)
			}
		}
	}

	private fun refreshAfterAction(it: Boolean) {
		// Every join-failure result, true or false, resets the live state.
		stopLiveState()
	}

	private fun handleInviteAgree(inviteAgreeBean: PayloadRoomApplyBlind) {
		requestLivePermissions {
			checkAndEnterRoom(inviteAgreeBean)
		}
	}

	private fun handleApplySent(it: Boolean) {
		if (it) {
			// On success the apply button text changes and the description shows, so the pending
			// request stays visible.
			mBinding.tvApplyEnter.text = getString(R.string.text_had_apply)
			mBinding.tvApplyDes.visible()
			ToastUtils.show(getString(R.string.text_blind_apply_sent))
		} else {
			ToastUtils.show(getString(R.string.text_blind_apply_fail))
		}
	}

	private fun handleRoomApplyBlind(it: PayloadRoomApplyBlind) {
		// Sex "1" users also refresh their free times with action 4. The guest start itself
		// happens for every user.
		if (UserSession.getSex() == "1") {
			liveViewModel.myRoseBalance(4, "")
		}
		onGuestStartLive(it)
	}

	override fun onDestroy() {
		// The countdown is disposed before super.onDestroy runs.
		disposable?.dispose()
		super.onDestroy()
	}

	companion object Launcher {

		@JvmStatic
		fun start(activity: Activity?, liveInfo: Parcelable, startLiveModel: Parcelable? = null) {
			// A null activity does nothing. The patrol flag is read from CacheSp, with false as
			// the default, and startLiveModel is added only when it is given.
			activity?.apply {
				val bundle = Bundle()
				bundle.putParcelable("key_create_live_room_info", liveInfo)
				if (startLiveModel != null) {
					bundle.putParcelable("key_start_live_user_info", startLiveModel)
				}
				val storageCheck = CacheSp.get("key_administrator_patrol", false)
				bundle.putBoolean("key_live_room_checker", storageCheck)
				// The anchor on position "0" is the room owner
				val ownerId = if (liveInfo is LiveRoomInfoBean) {
					(liveInfo.anchorList.find { it.position == "0" })?.userId
							?: ""
				} else {
					""
				}
				// The owner id comes only from a LiveRoomInfoBean anchor at position "0". When it
				// equals the current user id, the owner activity opens with the same bundle;
				// otherwise this activity opens.
				if (ownerId == UserSession.getUserId()) {
					launchActivity(
							activity = this,
							path = LiveSevenForOwnerActivity::class.java,
							extras = bundle
					)
				} else {
					launchActivity(
							activity = this,
							path = LiveSevenForAudienceActivity::class.java,
							extras = bundle
					)
				}
			}
		}

	}
}
