/*
 * Arranges seven seat views (one owner seat and six guest seats) for a live room and sends seat,
 * video, PK and top-three badge updates to the right seat. Two maps drive it:
 * mSeatPositionViewMap, filled once in the constructor, maps the position strings "0" to "6" to
 * seat views, and mSeatUidPositionMap, filled by seatUser and moveUserToSeat, maps user id strings
 * to positions. Many update methods look up uid, then position, then view, and do nothing if
 * either lookup misses. Video goes through SeatUserCache: seatUser sets up local video with a
 * preview, and moveUserToSeat sets up remote video.
 */
package com.pelviza.live.blinddate.page.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.mengda.meihao.R
import unnamed.GiftMusicManager
import unnamed.LiveRoomCallback
import unnamed.SeatUserCache

class LiveRoomAngelView : LinearLayout {
    lateinit var mRootView: View
    /**
     * Holds exactly seven entries, position string to seat view, so the initial capacity of 7
     * matches the seat count.
     */
    val mSeatPositionViewMap = HashMap<String, LiveAngelSeatItemView>(7)
    // uid, position
    var mSeatUidPositionMap = HashMap<String, String>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the layout into this view, sizes every seat, gives each seat an index from 0 to 6,
     * and registers it under the same index as a string key. Callers later address seats by those
     * strings.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_live_room_angel_view, this, true)
        val viewOwner = mRootView.findViewById<LiveAngelSeatItemView>(R.id.view_owner)
        val screenWidth = GiftMusicManager.getInstance().screenWidth
        val screenHeight = GiftMusicManager.getInstance().screenHeight
        val guest1View = mRootView.findViewById<LiveAngelSeatItemView>(R.id.guest1)
        val guest2View = mRootView.findViewById<LiveAngelSeatItemView>(R.id.guest2)
        val guest3View = mRootView.findViewById<LiveAngelSeatItemView>(R.id.guest3)
        val guest4View = mRootView.findViewById<LiveAngelSeatItemView>(R.id.guest4)
        val guest5View = mRootView.findViewById<LiveAngelSeatItemView>(R.id.guest5)
        val guest6View = mRootView.findViewById<LiveAngelSeatItemView>(R.id.guest6)
        // Sizing is posted, so each seat takes its screen-sized width and height only after the
        // constructor returns and the queued runnable runs.
        postSeatLayout(viewOwner, screenWidth, screenHeight)
        postSeatLayout(guest1View, screenWidth, screenHeight)
        postSeatLayout(guest2View, screenWidth, screenHeight)
        postSeatLayout(guest3View, screenWidth, screenHeight)
        postSeatLayout(guest4View, screenWidth, screenHeight)
        postSeatLayout(guest5View, screenWidth, screenHeight)
        postSeatLayout(guest6View, screenWidth, screenHeight)
        viewOwner.setSeatIndex(0)
        guest1View.setSeatIndex(1)
        guest2View.setSeatIndex(2)
        guest3View.setSeatIndex(3)
        guest4View.setSeatIndex(4)
        guest5View.setSeatIndex(5)
        guest6View.setSeatIndex(6)
        mSeatPositionViewMap["0"] = viewOwner
        mSeatPositionViewMap["1"] = guest1View
        mSeatPositionViewMap["2"] = guest2View
        mSeatPositionViewMap["3"] = guest3View
        mSeatPositionViewMap["4"] = guest4View
        mSeatPositionViewMap["5"] = guest5View
        mSeatPositionViewMap["6"] = guest6View
        // The uid map starts empty, so no seat is linked to a user until seatUser or
        // moveUserToSeat runs.
        mSeatUidPositionMap.clear()
    }

    /**
     * Passes the same callback to all seven seats, because the set of seats is fixed by the
     * constructor.
     */
    fun setOnLiveSevenSeatItemViewClickListener(listenerSeven: LiveRoomCallback) {
        for (v in mSeatPositionViewMap.values) {
            v.setOnLiveSevenSeatItemViewClickListener(listenerSeven)
        }
    }

    fun postSeatLayout(itemView: LiveAngelSeatItemView, width: Int, height: Int) {
        // Sets width and height to the full screen size from GiftMusicManager and zeroes both side
        // margins. The cast throws if the seat's parent does not give it MarginLayoutParams.
        itemView.post {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            itemView.layoutParams = layoutParams
        }
    }

    /**
     * @param seatPosition 座位位置
     * @param userId   上麦用户ID
     */
    fun seatUser(seatPosition: String, userId: Int) {
        // Handles the local user taking a seat, in this order: enable video, bind position to uid
        // in SeatUserCache, record the seat in GiftMusicManager, map uid to position, attach a new
        // TextureView to the seat, then set up local video on that TextureView and start the
        // preview.
        SeatUserCache.enableVideo()
        val videoView = TextureView(context)
        SeatUserCache.bindSeatPosition(seatPosition, userId.toString())
        GiftMusicManager.getInstance().setMySeatInfo(ShortUserInfo(position = seatPosition, userId = userId.toString()))
        mSeatUidPositionMap[userId.toString()] = seatPosition
        val view = mSeatPositionViewMap[seatPosition]
        view?.attachVideoView(videoView)
        SeatUserCache.setupLocalVideo(videoView, userId)
        SeatUserCache.startPreview()
    }

    /**
     * 切换座位
     */
    fun moveUserToSeat(seatPosition: String, userId: Int) {
        // If the user already holds a different seat, that seat is cleared and the old mapping is
        // dropped. For example, uid 42 moving from "2" to "5" clears seat 2 and leaves 42 mapped
        // to "5". If the target seat is the same one, the seat is not cleared and only its video
        // view is replaced.
        if (mSeatUidPositionMap.containsKey(userId.toString())) {
            val item = mSeatUidPositionMap[userId.toString()]
            mSeatUidPositionMap.remove(userId.toString())
            if (item != null && mSeatPositionViewMap.containsKey(item) && item != seatPosition) {
                val view = mSeatPositionViewMap[item]
                view?.clearUser()
            }
        }
        val videoView = TextureView(context)
        SeatUserCache.bindSeatPosition(seatPosition, userId.toString())
        mSeatUidPositionMap[userId.toString()] = seatPosition
        val view = mSeatPositionViewMap[seatPosition]
        view?.replaceVideoView(videoView)
        // The remote stream for userId is rendered into the new TextureView, and only then is
        // remote video started.
        SeatUserCache.setupRemoteVideo(videoView, userId)
        SeatUserCache.startRemoteVideo(userId)
    }

    /**
     * 退出房间
     */
    fun onUserLeave(uid: String) {
        // Only the seat view is told about the departure. The uid keeps its entry in
        // mSeatUidPositionMap until removeOfflineSeats or moveUserToSeat removes it.
        if (mSeatUidPositionMap.containsKey(uid)) {
            val position = mSeatUidPositionMap[uid] ?: ""
            if (mSeatPositionViewMap.containsKey(position)) {
                val view = mSeatPositionViewMap[position]
                view?.onUserLeave()
            }
        }
    }

    fun updatePkScore(
        seatUserInfoList: ArrayList<ShortUserInfo>,
        userPkList: List<PKMemberItem>,
        pkType: String,
        mPKStatus: String
    ) {
        // An empty seat list or PK list leaves every seat view unchanged.
        if (seatUserInfoList.isEmpty() || userPkList.isEmpty()) {
            return
        }
        // 先按照分数降序，比较时间戳升序
        val maxScore = if(pkType == "SINGLE") {
            userPkList
                .sortedWith(AmountDescSortComparator())
                .let { it.fold(it.first().amount) { max, element ->
                    if(max < element.amount) {
                        element.amount
                    }else {
                        max
                    }
                } }
        }else {
            0
        }
        // Only members who hold a seat are updated. A PK entry whose userId is not in the uid map
        // is skipped.
        for (uid in mSeatUidPositionMap.keys) {
            for (item in userPkList) {
                if (item.userId == uid) {
                    val position = mSeatUidPositionMap[uid] ?: ""
                    if (mSeatPositionViewMap.containsKey(position)) {
                        val view = mSeatPositionViewMap[position]
                        view?.updatePk(item, pkType, maxScore)
                    }
                }
            }
        }
    }


    fun showPkResult(pkType: String, userPkList: ArrayList<PKMemberItem>) {
        // 数据不完整 执行默认操作
        if (userPkList.isEmpty() || pkType != "SINGLE") {
            // When the list is empty or the type is not "SINGLE", every seat, occupied or not,
            // gets playPag with an empty name.
            for (item in mSeatPositionViewMap.values) {
                item.playPag("")
            }
            return
        }
        // 先按照分数降序，比较时间戳升序
        val maxScore = userPkList.sortedWith(AmountDescComparator()).maxOf { it.amount }
        val minScore = userPkList.minOf { it.amount }
        val isTie = maxScore == minScore
        val winUsers = ArrayList<PKMemberItem>()
        // Every member with the top amount counts as a winner, so a shared top score gives several
        // winners.
        userPkList.forEach { item ->
            if (item.amount == maxScore) {
                winUsers.add(item)
            }
        }
        // Among several winners, the earliest sendTimestamp wins. With one winner this stays 0 and
        // is not used.
        var winMinTimestamp = 0L
        if (winUsers.size > 1) {
            val minTimestampObj = winUsers.fold(winUsers.first().sendTimestamp) { min, item ->
                if(min > item.sendTimestamp) {
                    item.sendTimestamp
                }else {
                    min
                }
            }
            winMinTimestamp = minTimestampObj
        }
        // Example: A has 80 at time 100, B has 80 at time 90, C has 50. B plays win, and A and C
        // play fail. If all three had 60, each would play tie. Members without a seat get no
        // animation, and two winners with the same earliest timestamp would both play win.
        for (uid in mSeatUidPositionMap.keys) {
            for (item in userPkList) {
                if (item.userId == uid) {
                    val position = mSeatUidPositionMap[uid] ?: ""
                    if (mSeatPositionViewMap.containsKey(position)) {
                        val view = mSeatPositionViewMap[position]
                        if(isTie) {
                            view?.playPag("angel_pk_tie.pag")
                        }else if(item.amount == maxScore) {
                            if (winUsers.size > 1) {
                                if(item.sendTimestamp == winMinTimestamp) {
                                    view?.playPag("angel_pk_win.pag")
                                }else {
                                    view?.playPag("angel_pk_fail.pag")
                                }
                            }else {
                                view?.playPag("angel_pk_win.pag")
                            }
                        }else {
                            view?.playPag("angel_pk_fail.pag")
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty list returns at once and leaves all seats as they are. Otherwise each seat gets the
     * owner uid and its own position, and each seat whose position matches no non-empty
     * item.position is cleared. The uid map is not changed.
     */
    fun refreshSeats(ownerUid: String, userInfoList: ArrayList<ShortUserInfo>) {
        if (userInfoList.isEmpty()) {
            return
        }
        for (position in mSeatPositionViewMap.keys) {
            val view = mSeatPositionViewMap[position]
            view?.updateOwner(ownerUid, position)
            // 是否找到了位置
            var find = false
            for (item in userInfoList) {
                if (item.position.isNotEmpty()) {
                    if (item.position == position) {
                        find = true
                    }
                }
            }
            if (!find) {
                val view = mSeatPositionViewMap[position]
                view?.clearUser()
            }
        }
    }

    /**
     * The leaving uid's mapping is removed first, even when the list is empty. After that, seats
     * missing from the list are cleared as in refreshSeats, but without an owner update.
     */
    fun removeOfflineSeats(
        willDownUid: String,
        ownerUid: String,
        userInfoList: ArrayList<ShortUserInfo>
    ) {
        if(willDownUid.isNotEmpty()) {
            if (mSeatUidPositionMap.containsKey(willDownUid)) {
                mSeatUidPositionMap.remove(willDownUid)
            }
        }
        if (userInfoList.isEmpty()) {
            return
        }
        for (position in mSeatPositionViewMap.keys) {
            // 是否找到了位置
            var find = false
            for (item in userInfoList) {
                if (item.position.isNotEmpty()) {
                    if (item.position == position) {
                        find = true
                    }
                }
            }
            if (!find) {
                val view = mSeatPositionViewMap[position]
                view?.clearUser()
            }
        }
    }

    /**
     * Calls clearSeat on all seven views. Neither map is changed.
     */
    fun resetSeats() {
        for (view in mSeatPositionViewMap.values) {
            view.clearSeat()
        }
    }

    /**
     * Only the view whose key equals the given position is updated. A position outside "0" to "6"
     * changes nothing.
     */
    fun setSeatMicState(enable: Boolean, seatShortUserInfo: ShortUserInfo) {
        for (position in mSeatPositionViewMap.keys) {
            if (position == seatShortUserInfo.position) {
                val view = mSeatPositionViewMap[position]
                view?.setMicState(enable)
            }
        }
    }

    /**
     * The seat is found by uid, so this does nothing for a user not registered through seatUser or
     * moveUserToSeat.
     */
    fun updateSeatStatus(seatShortUserInfo: ShortUserInfo?, uid: String, scoreStatus: Boolean) {
        if (mSeatUidPositionMap.containsKey(uid)) {
            val position = mSeatUidPositionMap[uid] ?: ""
            if (mSeatPositionViewMap.containsKey(position)) {
                val view = mSeatPositionViewMap[position]
                view?.updateStatus(seatShortUserInfo, uid, scoreStatus)
            }
        }
    }

    /**
     * Looks up the seat by uid in the same way as updateSeatStatus, so an unmapped uid is ignored.
     */
    fun updateSeatInfo(seatShortUserInfo: ShortUserInfo?, uid: String, activityStatus: Int, exceedStatus: Int) {
        if (mSeatUidPositionMap.containsKey(uid)) {
            val position = mSeatUidPositionMap[uid] ?: ""
            if (mSeatPositionViewMap.containsKey(position)) {
                val view = mSeatPositionViewMap[position]
                view?.updateInfo(seatShortUserInfo, uid, activityStatus, exceedStatus)
            }
        }
    }

    /**
     * Finds the seat directly by the info's position and does not read or update the uid map.
     */
    fun refreshSeatView(
        seatShortUserInfo: ShortUserInfo,
        ownerUid: String,
        scoreStatus: Boolean
    ) {
        val view = mSeatPositionViewMap[seatShortUserInfo.position]
        view?.refreshView(seatShortUserInfo, ownerUid, scoreStatus)
    }

    /**
     * Unlike refreshSeats, there is no early return, so an empty list clears every seat. If
     * several items share a position, that seat is refreshed once for each, and the last item
     * wins.
     */
    fun refreshAllSeats(
        ownerUid: String,
        userInfoList: ArrayList<ShortUserInfo>,
        scoreStatus: Boolean
    ) {
        for (position in mSeatPositionViewMap.keys) {
            val view = mSeatPositionViewMap[position]
            view?.updateOwner(ownerUid, position)
            // 是否找到了位置
            var find = false
            for (item in userInfoList) {
                if (item.position.isNotEmpty()) {
                    if (item.position == position) {
                        refreshSeatView(item, ownerUid, scoreStatus)
                        find = true
                    }
                }
            }
            if (!find) {
                val view = mSeatPositionViewMap[position]
                view?.clearUser()
            }
        }
    }

    /**
     * Children are measured with this view's own specs before LinearLayout's own pass, which
     * measures them again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Orders members by amount, highest first. sortedWith is stable, so equal amounts keep their
     * input order.
     */
    class AmountDescComparator : Comparator<PKMemberItem> {
        override fun compare(o1: PKMemberItem, o2: PKMemberItem): Int {
            return compareValues(o2.amount, o1.amount)
        }
    }

    /**
     * Uses the same descending amount order as AmountDescComparator.
     */
    class AmountDescSortComparator : Comparator<PKMemberItem> {
        override fun compare(o1: PKMemberItem, o2: PKMemberItem): Int {
            return compareValues(o2.amount, o1.amount)
        }
    }

    /**
     * Updates a seat only when the uid map points to it and the user shown there still has the
     * same userId. A stale mapping to a seat now shown with another user is skipped.
     */
    fun updateTopThreeAngelIcon(showAngelIcon: String, list: List<TopThreeAdoreBean.SeatUserInfo>) {
        for(item in list) {
            if (mSeatUidPositionMap.containsKey(item.userId)) {
                val position = mSeatUidPositionMap[item.userId] ?: ""
                if (mSeatPositionViewMap.containsKey(position)) {
                    val view = mSeatPositionViewMap[position]
                    val seatShortUserInfo = view?.seatShortUserInfo
                    if(seatShortUserInfo != null && seatShortUserInfo.userId == item.userId) {
                        view?.updateTopThreeIcon(showAngelIcon, item)
                    }
                }
            }
        }
    }
}
