package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.view.View
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.dialog.pk.AuctionPKUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.MultiPkResultDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKMultiUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKSingleSenderListDialog
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.LiveRoomCallback
import unnamed.LogUtil
import unnamed.NumberFormatUtil
import unnamed.RoomHelper
import unnamed.RxCountdown
import unnamed.RxDisposable
import unnamed.TimeUtil
import unnamed.UserConfig
import unnamed.gone
import unnamed.invisible
import unnamed.visible

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {
    var pkMultiUserListDialog: PKMultiUserListDataDialog? = null
    var auctionPKUserListDataDialog: AuctionPKUserListDataDialog? = null
    var pkCountdownTime = 0L
    var auctionStartPrice = 0
    var isAnchor = false
    var currentPosition = 0
    var alertDialog: AlertDialog? = null
    var roomHelper: RoomHelper? = null
    var pkTimerDisposable: RxDisposable? = null
    var pkSingleSenderListDialog: PKSingleSenderListDialog? = null
    var atTarget = ""
    val extraParams = HashMap<String, String>()
    val pagHelper = PagHelper(this)

    // PK 剩余时间不超过该值时才显示倒计时
    val pkTimeShowThreshold: Long
    var pkType: String
    var pkMembers: ArrayList<PKMemberItem>
    var guestPkMembers: ArrayList<PKMemberItem>
    var auctionPkMembers: ArrayList<PKMemberItem>
    var hostPkMembers: ArrayList<PKMemberItem>
    var pkStatus: String
    val pkStatusRunning: String
    val pkStatusEnd: String

    override fun setLiveViewsVisibility(visibility: Int) {
        mBinding.pkSeatView.visibility = visibility
        mBinding.includeLiveTop.llTopContent.visibility = visibility
        mBinding.layoutMicSeats.visibility = visibility
        mBinding.tvRoomTitle.visibility = visibility
        mBinding.layoutBottomBar.visibility = visibility
        mBinding.bannerContainer.visibility = visibility
        mBinding.clAngleRule.visibility = visibility
        mBinding.clAngelRank.visibility = visibility
        mBinding.ivGoldRank.visibility = visibility
        // These toggles depend only on isAnchor, not on the visibility argument.
        if (isAnchor) {
            mBinding.llOwnerApplyList.visible()
            mBinding.llGuestApplyEnter.gone()
            mBinding.ivUpgrade.visible()
        } else {
            mBinding.llOwnerApplyList.gone()
            mBinding.llGuestApplyEnter.visible()
            mBinding.ivUpgrade.gone()
        }
        // This only ever shows the day-star container, and only when both fields are set and views
        // are being made visible. Hiding it happens in showLiveErrorState.
        if (dayStarUserId.isNotEmpty() && dayStarAvatar.isNotEmpty() && visibility == View.VISIBLE) {
            mBinding.containerDayStar.visible()
        }
    }

    override fun showLiveErrorState(errorMessage: String) {
        mBinding.layoutMicSeats.visibility = View.INVISIBLE
        setLiveViewsVisibility(View.INVISIBLE)
        mBinding.liveRoomStateView.visible()
        mBinding.liveRoomStateView.text = errorMessage
        mBinding.giftSeriesView.gone()
        mBinding.bannerContainer.gone()
        mBinding.containerDayStar.gone()
        mBinding.onlineRecycler.invisible()
    }

    fun shareLiveRoom() {
        liveViewModel.shareLiveRoom(roomId)
        val map: MutableMap<String, Any> = HashMap()
        val fjTime = TimeUtil.getFjStaticTime()
        map["fjTime"] = fjTime
        map["roomType"] = roomType
        // Analytics event records the time value and room type alongside the share request.
        MobclickAgent.onEventObject(this, "event_shareLiveRoom", map)
    }

    override fun onRoomStatusChanged(status: Int) {
        // View work is posted to the UI thread, since this callback is not assumed to arrive on
        // it.
        runOnUiThread { onRoomStatusChangedOnUi(this) }
    }

    @SuppressLint("CheckResult")
    override fun onLiveStarted() {
        super.onLiveStarted()
        mBinding.liveRoomStateView.gone()
        // 非房主且 followState 不为 "1" 时开启 60 秒倒计时
        if (roomOwnerId != UserConfig.currentUserId() && followState != "1") {
            RxCountdown.countdown(60L)
                .doOnSubscribe { onStayCountdownSubscribe(this, it) }
                .subscribe { onStayCountdownTick(this, it) }
        }
    }

    override fun onLiveEnded() {
        mBinding.liveRoomStateView.visible()
        mBinding.liveRoomStateView.text = "\u76f8\u4eb2\u7ed3\u675f\uff0c\u70b9\u51fb\u9000\u51fa"
        mBinding.clAngelRank.gone()
        mBinding.ivGoldRank.gone()
        mBinding.clAngleRule.gone()
        mBinding.ivAngleView.gone()
    }

    @SuppressLint("CheckResult")
    fun updateGoldPk(data: GoldPKData) {
        pkType = data.pkType
        pkStatus = data.pkStatus
        val userPkData = data.userPkData
        // Both fields empty means no PK is active: seats and sender heads return to their empty
        // images, and only the room owner sees the start controls. Execution still falls through
        // to the checks below.
        if (pkType.isEmpty() && pkStatus.isEmpty()) {
            mBinding.pkSeatView.reset()
            mBinding.containerAuction.gone()
            mBinding.containerPKMulti.gone()
            mBinding.redTopSender1.setHeadUrl(R.drawable.ic_red_empty_seat)
            mBinding.redTopSender2.setHeadUrl(R.drawable.ic_red_empty_seat)
            mBinding.redTopSender3.setHeadUrl(R.drawable.ic_red_empty_seat)
            mBinding.blueTopSender1.setHeadUrl(R.drawable.ic_blue_empty_seat)
            mBinding.blueTopSender2.setHeadUrl(R.drawable.ic_blue_empty_seat)
            mBinding.blueTopSender3.setHeadUrl(R.drawable.ic_blue_empty_seat)
            if (roomOwnerId == UserConfig.currentUserId()) {
                mBinding.containerPkTime.visible()
                mBinding.containerStartPk.visible()
                mBinding.containerPKing.gone()
            } else {
                mBinding.containerPkTime.gone()
            }
        }
        // On end, the timer is disposed and every PK list dialog is dismissed, so none keeps
        // ticking or showing figures from the finished round.
        if (pkStatus == pkStatusEnd) {
            pkTimerDisposable?.dispose()
            pkSingleSenderListDialog?.dismiss()
            pkMultiUserListDialog?.dismiss()
            auctionPKUserListDataDialog?.dismiss()
            // Only AUCTION is handled here. An ended PK of any type other than SINGLE, GROUP or
            // AUCTION changes no views in this block.
            if (pkType != "SINGLE" && pkType != "GROUP") {
                if (pkType == "AUCTION") {
                    mBinding.pkSeatView.showPkResult(pkType, userPkData)
                    mBinding.containerAuction.gone()
                    mBinding.containerPKMulti.gone()
                    mBinding.containerPKing.gone()
                    mBinding.tvPkTime.gone()
                    if (roomOwnerId == UserConfig.currentUserId()) {
                        mBinding.containerPkTime.visible()
                        mBinding.containerStartPk.visible()
                        mBinding.ivPkState.setImageResource(R.drawable.text_auctioning)
                    } else {
                        mBinding.containerPkTime.gone()
                    }
                    // The three auction seats and their amounts go back to empty and "0", so the
                    // next auction starts with no leftover bidders.
                    mBinding.auctionTopHead1.setHeadUrl(R.drawable.ic_empty_seat_auction)
                    mBinding.auctionTopHead2.setHeadUrl(R.drawable.ic_empty_seat_auction)
                    mBinding.auctionTopHead3.setHeadUrl(R.drawable.ic_empty_seat_auction)
                    mBinding.tvAuctionTopRose1.text = "0"
                    mBinding.tvAuctionTopRose1.gone()
                    mBinding.tvAuctionTopRose2.text = "0"
                    mBinding.tvAuctionTopRose2.gone()
                    mBinding.tvAuctionTopRose3.text = "0"
                    mBinding.tvAuctionTopRose3.gone()
                }
            } else {
                // Resetting to 0 lets the next running SINGLE or GROUP update start a fresh
                // countdown, because that start is guarded by pkCountdownTime == 0.
                pkCountdownTime = 0L
                mBinding.pkSeatView.showPkResult(pkType, userPkData)
                // Only GROUP gets a result dialog. SINGLE shows its result on the seat view alone.
                if (pkType == "GROUP") {
                    MultiPkResultDialog.newInstance(userPkData, data.pkType).show(supportFragmentManager)
                }
                if (roomOwnerId == UserConfig.currentUserId()) {
                    mBinding.containerPkTime.visible()
                    mBinding.containerStartPk.visible()
                    mBinding.containerPKing.gone()
                } else {
                    mBinding.containerPkTime.gone()
                }
                mBinding.containerPKMulti.gone()
                mBinding.redTopSender1.setHeadUrl(R.drawable.ic_red_empty_seat)
                mBinding.redTopSender2.setHeadUrl(R.drawable.ic_red_empty_seat)
                mBinding.redTopSender3.setHeadUrl(R.drawable.ic_red_empty_seat)
                mBinding.blueTopSender1.setHeadUrl(R.drawable.ic_blue_empty_seat)
                mBinding.blueTopSender2.setHeadUrl(R.drawable.ic_blue_empty_seat)
                mBinding.blueTopSender3.setHeadUrl(R.drawable.ic_blue_empty_seat)
            }
        } else if (pkStatus == pkStatusRunning && (pkType == "SINGLE" || pkType == "GROUP")) {
            // A running SINGLE or GROUP PK shows the in-progress controls to every viewer, not
            // just the owner.
            mBinding.containerPkTime.visible()
            mBinding.containerStartPk.gone()
            mBinding.containerPKing.visible()
        }
        // This runs after the end/running block above, so a running auction is drawn here even
        // though that block did nothing for it.
        if (pkType == "AUCTION") {
            if (pkStatus == pkStatusRunning) {
                mBinding.pkSeatView.updatePkData(mSeatUserInfoList, userPkData, pkType, pkStatus)
                mBinding.containerPKMulti.gone()
                mBinding.containerAuction.visible()
                mBinding.containerPkTime.visible()
                mBinding.containerStartPk.gone()
                mBinding.containerPKing.visible()
                mBinding.ivPkState.setImageResource(R.drawable.text_auctioning)
                mBinding.tvPkTime.text = ""
                mBinding.tvPkTime.gone()
                mBinding.tvAuctionRelation.text = data.auctionRelation
                mBinding.tvAuctionDuration.text = data.auctionDuration + "\u5929"
                mBinding.tvAuctionStartingPrice.text = "${data.auctionStartingPrice}\u73ab\u7470"
                auctionStartPrice = data.auctionStartingPrice
                // The member list is replaced on each update, not merged, so it always mirrors the
                // latest senderPkData.
                auctionPkMembers.clear()
                auctionPkMembers.addAll(data.senderPkData)
                // 出价达到起拍价的前三名显示在拍卖席位上
                data.senderPkData.sortedByDescending { it.amount }.forEachIndexed { index, item ->
                    if (item.amount >= data.auctionStartingPrice) {
                        // Entries are sorted by amount, highest first. Once one falls below the
                        // starting price, every later one does too, so seats fill from the top
                        // with no gaps.
                        if (index == 0) {
                            mBinding.auctionTopHead1.setHeadUrl(item.avatarUrl)
                            mBinding.tvAuctionTopRose1.visible()
                            mBinding.tvAuctionTopRose1.text = NumberFormatUtil.formatAmount(item.amount)
                        }
                        if (index == 1) {
                            mBinding.auctionTopHead2.setHeadUrl(item.avatarUrl)
                            mBinding.tvAuctionTopRose2.visible()
                            mBinding.tvAuctionTopRose2.text = NumberFormatUtil.formatAmount(item.amount)
                        }
                        if (index == 2) {
                            mBinding.auctionTopHead3.setHeadUrl(item.avatarUrl)
                            mBinding.tvAuctionTopRose3.visible()
                            mBinding.tvAuctionTopRose3.text = NumberFormatUtil.formatAmount(item.amount)
                        }
                    }
                }
            }
        } else if (pkType == "SINGLE" || pkType == "GROUP") {
            pkMembers.clear()
            pkMembers.addAll(data.userPkData)
            val pkEndTime = data.pkEndTime
            mBinding.ivPkState.setImageResource(R.drawable.ic_pking)
            if (pkStatus == pkStatusRunning) {
                LogUtil.d(logTag, "mSeatUserInfoList=" + mSeatUserInfoList.size)
                mBinding.pkSeatView.updatePkData(mSeatUserInfoList, userPkData, pkType, pkStatus)
                if (pkEndTime.isNotEmpty()) {
                    try {
                        // Milliseconds left until pkEndTime. For example, an end of 10:05:00 with
                        // the clock at 10:04:30 gives 30000. A date that does not parse goes to
                        // the catch and hides the timer.
                        val remaining = TimeUtil.parseToMillis(pkEndTime, "yyyy-MM-dd HH:mm:ss") - TimeUtil.currentTimeMillis()
                        // Above the threshold the timer stays hidden. Later running updates
                        // recompute remaining, so the timer appears once the remaining time drops
                        // to the threshold.
                        if (remaining > pkTimeShowThreshold) {
                            mBinding.tvPkTime.gone()
                        } else {
                            mBinding.tvPkTime.visible()
                            // The guard keeps repeated running updates from starting another
                            // countdown while pkCountdownTime is nonzero.
                            if (pkCountdownTime == 0L) {
                                RxCountdown.countdownMillis(remaining)
                                    .doOnSubscribe { onPkCountdownSubscribe(this, it) }
                                    .subscribe({ onPkCountdownTick(this, it) }, { onPkCountdownError(this, it) })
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
                        // The score bar compares summed amounts per group. For example, red 100+50
                        // against blue 80 gives 150 to 80. With an empty list the bar keeps its
                        // previous score.
                        val redTotal = userPkData.filter { it.pkUserGroup == "REDGROUP" }.map { it.amount }.sum()
                        val blueTotal = userPkData.filter { it.pkUserGroup == "BLUEGROUP" }.map { it.amount }.sum()
                        mBinding.pkScoreBar.setScore(redTotal, blueTotal)
                    }
                    // Only the first three senders per group are shown and extra entries are
                    // ignored. With fewer than three, the remaining heads keep whatever they last
                    // showed.
                    data.redGroupTopSender.forEachIndexed { index, url ->
                        if (index == 0) {
                            mBinding.redTopSender1.setHeadUrl(url)
                        }
                        if (index == 1) {
                            mBinding.redTopSender2.setHeadUrl(url)
                        }
                        if (index == 2) {
                            mBinding.redTopSender3.setHeadUrl(url)
                        }
                    }
                    data.blueGroupTopSender.forEachIndexed { index, url ->
                        if (index == 0) {
                            mBinding.blueTopSender1.setHeadUrl(url)
                        }
                        if (index == 1) {
                            mBinding.blueTopSender2.setHeadUrl(url)
                        }
                        if (index == 2) {
                            mBinding.blueTopSender3.setHeadUrl(url)
                        }
                    }
                } else if (data.pkType == "SINGLE") {
                    mBinding.containerPKMulti.gone()
                }
            }
        }
    }
}
