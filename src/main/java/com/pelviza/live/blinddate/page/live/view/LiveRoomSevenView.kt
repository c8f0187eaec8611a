/*
 * A LinearLayout that holds two seat grids, one with seven seats and one with nine, and shows one
 * of them depending on the room type last passed to updateSeats. Each grid has two maps: seat
 * views keyed by position strings, built once in init, and user ids mapped to positions, filled
 * when video is attached and pruned when seats empty. Most public methods branch on roomType equal
 * to "NINEANGEL", find the user's position, then the seat view, and forward the call to that view.
 * Until updateSeats sets roomType, every call takes the seven-seat branch. Seat video goes through
 * SeatUserCache, with one new rounded TextureView per seat, and one gift-rank adapter feeds two
 * horizontal lists.
 */
package com.pelviza.live.blinddate.page.live.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.databinding.LayoutLiveRoomSevenViewBinding
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.util.concurrent.ConcurrentHashMap
import unnamed.GiftMusicManager
import unnamed.LiveRoomCallback
import unnamed.OnRankClickListener as LiveSeatCallback
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.SeatUserCache
import unnamed.UserSession
import unnamed.clickShakeAble
import unnamed.gone
import unnamed.invisible
import unnamed.visible

/**
 * Only one grid container is visible at a time, but both grids stay populated with seat views, so
 * listener registration and map clears reach both.
 */
class LiveRoomSevenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts empty and is set only by updateSeats. Any value other than "NINEANGEL", the empty
     * string included, selects the seven-seat branch everywhere.
     */
    private var roomType = ""
    /**
     * Assigned on the first line of init, before any other member touches the layout.
     */
    private lateinit var mBinding: LayoutLiveRoomSevenViewBinding
    /**
     * Keys are "0" to "6" and values are the seven seat views. Entries are added only in init, so
     * a lookup with any other position string returns null and the caller's safe call skips it.
     */
    private val mSeatSevenPositionViewMap: ConcurrentHashMap<String, LiveSevenSeatItemView>
    private val mSeatNinePositionViewMap: ConcurrentHashMap<String, LiveSevenSeatNineItemView>

    // 座位和用户ID的映射  KEY 为userId VALUE 为position
    private val mSeatSevenUidPositionMap = ConcurrentHashMap<String, String>()
    /**
     * Works the same way as the seven-seat map for the nine-seat grid. Because userId is the key,
     * a user holds at most one position per grid, and a later put for the same user overwrites the
     * earlier position.
     */
    private val mSeatNineUidPositionMap = ConcurrentHashMap<String, String>()

    /**
     * The adapter is given this list and holds it, so setGiftRankData refills it in place rather
     * than replacing it, and the rank click handler indexes it by adapter position.
     */
    var mGiftRankBefore5ListData = ArrayList<GiftRankItem>()
    /**
     * A single adapter instance is attached to both the seven-seat and nine-seat recyclers, so one
     * notify refreshes both lists.
     */
    var mGiftRankBefore5Adapter: GiftRankBefore5Adapter? = null


    init {
        // Passing this with attachToParent set to true inflates the layout directly into this
        // view.
        mBinding = LayoutLiveRoomSevenViewBinding.inflate(LayoutInflater.from(context), this, true)

        // The numbers are initial capacities that match the seat counts of each grid.
        mSeatSevenPositionViewMap = ConcurrentHashMap<String, LiveSevenSeatItemView>(7)
        mSeatNinePositionViewMap = ConcurrentHashMap<String, LiveSevenSeatNineItemView>(9)

        // The seven-seat views get width by height, while the nine-seat views below get width by
        // width, which makes them square.
        val width = GiftMusicManager.getInstance().getSeatItemWidth()
        val height = GiftMusicManager.getInstance().getSeatItemHeight()

        // Sizing is deferred through post, because layoutParams are applied from the message queue
        // rather than during construction.
        mBinding.viewOwner.postItemViewSize(width, height)
        mBinding.guest1.postItemViewSize(width, height)
        mBinding.guest2.postItemViewSize(width, height)
        mBinding.guest3.postItemViewSize(width, height)
        mBinding.guest4.postItemViewSize(width, height)
        mBinding.guest5.postItemViewSize(width, height)
        mBinding.guest6.postItemViewSize(width, height)

        // Each index passed to setSeatIndex equals that view's key in the position map below, so
        // the view and the map agree on the seat number.
        mBinding.viewOwner.setSeatIndex(0)
        mBinding.guest1.setSeatIndex(1)
        mBinding.guest2.setSeatIndex(2)
        mBinding.guest3.setSeatIndex(3)
        mBinding.guest4.setSeatIndex(4)
        mBinding.guest5.setSeatIndex(5)
        mBinding.guest6.setSeatIndex(6)

        // These keys must match the ShortUserInfo.position values from the server, because every
        // seat lookup compares against them as strings.
        mSeatSevenPositionViewMap["0"] = mBinding.viewOwner
        mSeatSevenPositionViewMap["1"] = mBinding.guest1
        mSeatSevenPositionViewMap["2"] = mBinding.guest2
        mSeatSevenPositionViewMap["3"] = mBinding.guest3
        mSeatSevenPositionViewMap["4"] = mBinding.guest4
        mSeatSevenPositionViewMap["5"] = mBinding.guest5
        mSeatSevenPositionViewMap["6"] = mBinding.guest6

        // Height is passed as width here, so every nine-seat view becomes a square of width
        // pixels.
        mBinding.nine0.postItemViewSize(width, width)
        mBinding.nine1.postItemViewSize(width, width)
        mBinding.nine2.postItemViewSize(width, width)
        mBinding.nine3.postItemViewSize(width, width)
        mBinding.nine4.postItemViewSize(width, width)
        mBinding.nine5.postItemViewSize(width, width)
        mBinding.nine6.postItemViewSize(width, width)
        mBinding.nine7.postItemViewSize(width, width)
        mBinding.nine8.postItemViewSize(width, width)

        mBinding.nine0.setSeatIndex(0)
        mBinding.nine1.setSeatIndex(1)
        mBinding.nine2.setSeatIndex(2)
        mBinding.nine3.setSeatIndex(3)
        mBinding.nine4.setSeatIndex(4)
        mBinding.nine5.setSeatIndex(5)
        mBinding.nine6.setSeatIndex(6)
        mBinding.nine7.setSeatIndex(7)
        mBinding.nine8.setSeatIndex(8)

        mSeatNinePositionViewMap["0"] = mBinding.nine0
        mSeatNinePositionViewMap["1"] = mBinding.nine1
        mSeatNinePositionViewMap["2"] = mBinding.nine2
        mSeatNinePositionViewMap["3"] = mBinding.nine3
        mSeatNinePositionViewMap["4"] = mBinding.nine4
        mSeatNinePositionViewMap["5"] = mBinding.nine5
        mSeatNinePositionViewMap["6"] = mBinding.nine6
        mSeatNinePositionViewMap["7"] = mBinding.nine7
        mSeatNinePositionViewMap["8"] = mBinding.nine8

        mSeatSevenUidPositionMap.clear()
        mSeatNineUidPositionMap.clear()

        // Both upgrade icons start unselected, and the click handlers in setOnRankClickListener
        // ignore taps until setAngelRankInfo selects them.
        mBinding.ivUpgrade.isSelected = false
        mBinding.ivUpgrade9.isSelected = false


        // 在线用户
        mGiftRankBefore5Adapter = GiftRankBefore5Adapter(context, mGiftRankBefore5ListData)
        // The adapter is created just above because both initialisers attach that same instance.
        init7SevenUserOnlineAdapter()
        init9OnlineUserAdapter()
        // Each grid has its own rule icon, and both open the same dialog.
        mBinding.ivAngelRule.clickShakeAble {
            AngelRuleDialog().singleShow()
        }

        mBinding.ivAngelRule9.clickShakeAble {
            AngelRuleDialog().singleShow()
        }
    }

    private fun init7SevenUserOnlineAdapter() {
        // The list scrolls horizontally in layout order, not reversed.
        mBinding.onlineRecycler.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        mBinding.onlineRecycler.adapter = mGiftRankBefore5Adapter
        val builder = VerticalDividerItemDecoration.Builder(context)
        // Adds a 6 dp transparent divider, which works only as a gap between items.
        builder.size(ScreenUtils.dp2px(6f).toInt())
        builder.color(mBinding.onlineRecycler.resources.getColor(R.color.transparent))
        mBinding.onlineRecycler.addItemDecoration(builder.build())
    }

    private fun init9OnlineUserAdapter() {
        mBinding.onlineRecycler9.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        mBinding.onlineRecycler9.adapter = mGiftRankBefore5Adapter
        val builder = VerticalDividerItemDecoration.Builder(context)
        builder.size(ScreenUtils.dp2px(6f).toInt())
        builder.color(mBinding.onlineRecycler9.resources.getColor(R.color.transparent))
        mBinding.onlineRecycler9.addItemDecoration(builder.build())
    }

    /**
     * clipToOutline is what applies the rounded outline to the video content; the outline provider
     * alone does not clip the drawing.
     */
    private fun setVideoViewCorner(view: TextureView) {
        view.outlineProvider = CornerOutlineProvider()
        view.clipToOutline = true
    }

    /**
     * 视频视图圆角
     */
    private class CornerOutlineProvider : ViewOutlineProvider() {
        /**
         * Covers the view's full current bounds with a 6 dp corner radius. Bounds are read on each
         * call, so the corners keep their size when the seat is resized.
         */
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dp2px(6f))
        }
    }

    /**
     * 重置座位
     */
    fun resetSeatViews() {
        // Hides the PK views only on seats of the active grid; the other grid is left untouched.
        if (roomType == "NINEANGEL") {
            mSeatNinePositionViewMap.values.forEach { view ->
                view.hidePkViews()
            }
        } else {
            mSeatSevenPositionViewMap.values.forEach { view ->
                view.hidePkViews()
            }
        }
    }

    /**
     * 清空映射
     */
    fun clearSeatMaps() {
        // Clears only the user-to-position maps. Seat views keep their content and video until
        // they are reset separately.
        mSeatSevenUidPositionMap.clear()
        mSeatNineUidPositionMap.clear()
    }


    /**
     * 清除用户id和座位
     * @param uid String 需要清空的用户id
     */
    fun removeUserFromMaps(uid: String) {
        // Removes the user from both grids whatever the room type, and resets no view.
        if (mSeatSevenUidPositionMap.containsKey(uid)) {
            mSeatSevenUidPositionMap.remove(uid)
        }
        if (mSeatNineUidPositionMap.containsKey(uid)) {
            mSeatNineUidPositionMap.remove(uid)
        }
    }

    /**
     * 用户视频视图
     * @param seatPosition String
     * @param uid Int
     */
    fun showSeatVideo(
        seatPosition: String, uid: Int
    ) {
        // Sets up the current user's own seat. Video is enabled and the seat is bound in the cache
        // and stored as my seat before the mapping is written. Local video setup and preview start
        // only after the TextureView has been attached to the seat.
        SeatUserCache.enableVideo()
        val seatVideoView = TextureView(context)
        setVideoViewCorner(seatVideoView)
        SeatUserCache.bindSeatPosition(
            seatPosition, uid.toString()
        )
        GiftMusicManager.getInstance().setMySeatInfo(
            ShortUserInfo(position = seatPosition, userId = uid.toString())
        )
        // If seatPosition is not a key of the active grid, itemView is null and nothing is
        // attached, yet the mapping is still recorded and the preview still starts.
        if (roomType == "NINEANGEL") {
            mSeatNineUidPositionMap[uid.toString()] = seatPosition
            val itemView = mSeatNinePositionViewMap[seatPosition]
            itemView?.attachSurfaceView(seatVideoView)
        } else {
            mSeatSevenUidPositionMap[uid.toString()] = seatPosition
            val itemView = mSeatSevenPositionViewMap[seatPosition]
            itemView?.attachSurfaceView(seatVideoView)
        }
        SeatUserCache.setupLocalVideo(seatVideoView, uid)
        SeatUserCache.startPreview()
    }

    /**
     * 刷新座位上的人
     * @param anchorList ArrayList<ShortUserInfo>
     * @param ownerUid String
     */
    fun refreshSeats(
        anchorList: ArrayList<ShortUserInfo>,
        ownerUid: String,
    ) {
        // Works in two passes. The first pass walks every seat and empties the seats no anchor
        // claims, dropping the mapping of the user bound to that view. The second pass places each
        // other anchor who is unmapped or mapped to a different seat. Example: user "42" is mapped
        // to "3" and now sits at "5", with nobody at "3". Pass one resets seat "3" and unmaps 42,
        // and pass two then adds 42 at "5".
        if (roomType == "NINEANGEL") {
            // 9次元，用户下麦或者换麦
            mSeatNinePositionViewMap.keys.forEach {
                val itemView = mSeatNinePositionViewMap[it]
                itemView?.setSeatOwnerIcon(ownerUid, it)

                var isFind = false
                for (element in anchorList) {
                    // Anchors with an empty position never claim a seat, so any seat they held
                    // before gets reset.
                    if (element.position.isNotEmpty() && element.position == it) {
                        isFind = true
                    }
                }
                if (!isFind) {
                    // 移除该坑位用户的映射
                    val seatInfo = mSeatNinePositionViewMap[it]?.seatShortUserInfo
                    seatInfo?.takeIf {
                        mSeatNineUidPositionMap.containsKey(it.userId)
                    }?.let {
                        mSeatNineUidPositionMap.remove(it.userId)
                    }
                    // 无效的坑位
                    mSeatNinePositionViewMap[it]?.postResetSeat()
                }
            }
            // 用户上麦 or 换麦位
            anchorList.forEach {
                // The current user is skipped, because their own seat and local preview are set up
                // by showSeatVideo.
                if (it.userId != UserSession.getUserId()) {
                    // 非自己
                    if (mSeatNineUidPositionMap.containsKey(it.userId)) {
                        val seatPosition = mSeatNineUidPositionMap[it.userId]
                        // Already mapped at the same seat: nothing to redo. Mapped elsewhere: the
                        // old seat is reset, unless another anchor now claims it, before the user
                        // is added at the new position.
                        if (seatPosition == it.position) {
                            // The labelled return works like continue: it skips only this anchor,
                            // and the loop goes on with the next one.
                            return@forEach
                        }
                        // 1、下麦处理
                        if (anchorList.none { a -> a.position == seatPosition }) {
                            mSeatNinePositionViewMap[seatPosition]?.postResetSeat()
                        }
                        // 2、上麦
                        addSeatUser(it, ownerUid)
                    } else {
                        // 1、上麦
                        addSeatUser(it, ownerUid)
                    }
                }
            }
        } else {
            // 7次元，用户下麦或者换麦
            mSeatSevenPositionViewMap.keys.forEach {
                // The seven-seat branch mirrors the nine-seat branch, but resets seats through
                // scheduleReset instead of postResetSeat.
                val itemView = mSeatSevenPositionViewMap[it]
                itemView?.setSeatOwnerIcon(ownerUid, it)

                var isFind = false
                for (element in anchorList) {
                    if (element.position.isNotEmpty() && element.position == it) {
                        isFind = true
                    }
                }
                if (!isFind) {
                    // 移除该坑位用户的映射
                    mSeatSevenPositionViewMap[it]?.seatShortUserInfo?.takeIf {
                        mSeatSevenUidPositionMap.containsKey(it.userId)
                    }?.let {
                        mSeatSevenUidPositionMap.remove(it.userId)
                    }
                    // 无效的坑位
                    mSeatSevenPositionViewMap[it]?.scheduleReset()
                }
            }
            // 用户上麦 or 换麦位
            anchorList.forEach {
                // The current user is skipped here too, so remote video is never set up for the
                // user's own id.
                if (it.userId != UserSession.getUserId()) {
                    // 非自己
                    if (mSeatSevenUidPositionMap.containsKey(it.userId)) {
                        val seatPosition = mSeatSevenUidPositionMap[it.userId]
                        if (seatPosition == it.position) {
                            return@forEach
                        }
                        // 1、下麦处理 (unless another anchor now claims the old seat)
                        if (anchorList.none { a -> a.position == seatPosition }) {
                            mSeatSevenPositionViewMap[seatPosition]?.scheduleReset()
                        }
                        // 2、上麦
                        addSeatUser(it, ownerUid)
                    } else {
                        // 1、上麦
                        addSeatUser(it, ownerUid)
                    }
                }
            }
        }
    }

    /**
     * 重置用户所在坑位的视频
     * @param uid String
     */
    fun clearUserSeat(uid: String) {
        // An unmapped user falls back to the empty string, which is never a seat key, so the call
        // does nothing.
        if (roomType == "NINEANGEL") {
            if (mSeatNineUidPositionMap.containsKey(uid)) {
                val seatPosition = mSeatNineUidPositionMap[uid] ?: ""
                if (mSeatNinePositionViewMap.containsKey(seatPosition)) {
                    val itemView = mSeatNinePositionViewMap[seatPosition]
                    // The nine-seat view takes resetVideoCover and the seven-seat view takes
                    // clearCover, each given the user id.
                    itemView?.resetVideoCover(uid)
                }
            }
        } else {
            if (mSeatSevenUidPositionMap.containsKey(uid)) {
                val seatPosition = mSeatSevenUidPositionMap[uid] ?: ""
                if (mSeatSevenPositionViewMap.containsKey(seatPosition)) {
                    val itemView = mSeatSevenPositionViewMap[seatPosition]
                    itemView?.clearCover(uid)
                }
            }
        }
    }

    /**
     * 设置座位上人的麦克风---禁麦或者开麦播放镜头
     * @param mute Boolean
     * @param seatShortUserInfo ShortUserInfo
     */
    fun setSeatMute(mute: Boolean, seatShortUserInfo: ShortUserInfo) {
        // Scanning the keys for equality amounts to a direct lookup by position. A position that
        // is no seat key changes nothing, and mute is forwarded unchanged to the view.
        if (roomType == "NINEANGEL") {
            // 9次元
            mSeatNinePositionViewMap.keys.forEach {
                if (it == seatShortUserInfo.position) {
                    mSeatNinePositionViewMap[it]?.setMicrophoneIcon(mute)
                }
            }
        } else {
            // 7次元
            mSeatSevenPositionViewMap.keys.forEach {
                if (it == seatShortUserInfo.position) {
                    mSeatSevenPositionViewMap[it]?.setMicrophoneEnabled(mute)
                }
            }
        }
    }


    /**
     * 更新用户所在坑位的视图
     * @param shortUserInfo ShortUserInfo?
     * @param uid String
     * @param sx Int
     * @param sy Int
     */
    fun updateSeatPkInfo(
        shortUserInfo: ShortUserInfo?, uid: String, sx: Int, sy: Int
    ) {
        // Found only through the uid map, so a user who has no mapping, such as one never given
        // video, gets no update. sx and sy are passed through unchanged.
        if (roomType == "NINEANGEL") {
            if (mSeatNineUidPositionMap.containsKey(uid)) {
                val seatPosition = mSeatNineUidPositionMap[uid] ?: ""
                if (mSeatNinePositionViewMap.containsKey(seatPosition)) {
                    val itemView = mSeatNinePositionViewMap[seatPosition]
                    itemView?.updateVideoVisibility(shortUserInfo, uid, sx, sy)
                }
            }
        } else {
            if (mSeatSevenUidPositionMap.containsKey(uid)) {
                val seatPosition = mSeatSevenUidPositionMap[uid] ?: ""
                if (mSeatSevenPositionViewMap.containsKey(seatPosition)) {
                    val itemView = mSeatSevenPositionViewMap[seatPosition]
                    itemView?.updateVideoCover(shortUserInfo, uid, sx, sy)
                }
            }
        }
    }

    /**
     * 更新用户所在坑位的视频状态
     * @param liveRoomType String
     * @param shortUserInfo ShortUserInfo?
     * @param uid String
     * @param isOut Boolean
     */
    fun updateSeatPkState(liveRoomType: String, shortUserInfo: ShortUserInfo?, uid: String, isOut: Boolean) {
        // The branch is chosen from the stored roomType, while the liveRoomType argument is only
        // forwarded to the seat view.
        if (roomType == "NINEANGEL") {
            if (mSeatNineUidPositionMap.containsKey(uid)) {
                val seatPosition = mSeatNineUidPositionMap[uid] ?: ""
                if (mSeatNinePositionViewMap.containsKey(seatPosition)) {
                    val itemView = mSeatNinePositionViewMap[seatPosition]
                    itemView?.updateVideoDisable(liveRoomType, shortUserInfo, uid, isOut)
                }
            }
        } else {
            // 7次元
            if (mSeatSevenUidPositionMap.containsKey(uid)) {
                val seatPosition = mSeatSevenUidPositionMap[uid] ?: ""
                if (mSeatSevenPositionViewMap.containsKey(seatPosition)) {
                    val itemView = mSeatSevenPositionViewMap[seatPosition]
                    itemView?.updateVideoDisableState(liveRoomType, shortUserInfo, uid, isOut)
                }
            }
        }
    }

    /**
     * 单人pk计算
     * @param userPkList ArrayList<PKMemberItem>
     */
    fun showPkResult(pkType: String, userPkList: ArrayList<PKMemberItem>) {
        // Picks a winner by the largest amount; when several share that maximum, the earliest
        // sendTimestamp wins. The round is a tie when a single entry has amount 0 or less, or when
        // every amount is equal. Example: A=50 at t200, B=50 at t100, C=10. Max and min differ, A
        // and B both match the maximum, and maxTime is 100, so B wins while A and C fail. With 30
        // and 30, both seats show a tie.
        if (roomType == "NINEANGEL") {
            // 9次元
            if (userPkList.isNotEmpty() && pkType == "SINGLE") {
                // 倒序
                val sortedList = userPkList.sortedByDescending { it.amount }
                // 获取最大值，或者最大的时间
                val maxAmount = sortedList.maxBy { it.amount }
                // Read only when more than one entry shares the maximum, so the initial 0 never
                // decides a result.
                var maxTime: Long = 0
                // 收集所有 amount 值等于 maxAmount 的项
                val matchingItems = ArrayList<PKMemberItem>()
                for (item in sortedList) {
                    if (item.amount == maxAmount.amount) {
                        matchingItems.add(item)
                    }
                }
                if (matchingItems.size > 1) {
                    // 找到最小的 sendTimestamp
                    maxTime = matchingItems.minOf { it.sendTimestamp }
                }
                // 获取最小值
                val minAmount = sortedList.minBy { it.amount }
                // A tie overrides the timestamp rule, so equal amounts across all entries never
                // produce a winner.
                val isTieGame = when {
                    userPkList.size == 1 -> {
                        maxAmount.amount <= 0
                    }

                    else -> {
                        maxAmount.amount == minAmount.amount
                    }
                }
                // Only PK entries whose user is mapped to a seat get a result, and entries for
                // unseated users are ignored.
                mSeatNineUidPositionMap.keys.forEach { uid ->
                    userPkList.forEach {
                        if (it.userId == uid) {
                            val seatId = mSeatNineUidPositionMap[uid]
                            if (mSeatNinePositionViewMap.containsKey(seatId)) {
                                val itemView = mSeatNinePositionViewMap[seatId]
                                if (isTieGame) {
                                    itemView?.showSinglePkResult(R.drawable.ic_angle_single_tie)
                                } else {
                                    if (it.amount == maxAmount.amount) {
                                        if (matchingItems.size > 1) {
                                            // Matching on the smallest timestamp lets two tied
                                            // users with the same sendTimestamp both show as
                                            // winners.
                                            if (it.sendTimestamp == maxTime) {
                                                itemView?.showSinglePkResult(R.drawable.ic_angle_single_win)
                                            } else {
                                                itemView?.showSinglePkResult(R.drawable.ic_angle_single_fail)
                                            }
                                        } else {
                                            itemView?.showSinglePkResult(R.drawable.ic_angle_single_win)
                                        }
                                    } else {
                                        itemView?.showSinglePkResult(R.drawable.ic_angle_single_fail)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // When the list is empty or the PK type is not "SINGLE", every seat of the active
                // grid gets showSinglePkResult with 0 instead of a drawable id.
                mSeatNinePositionViewMap.values.forEach { it ->
                    it.showSinglePkResult(0)
                }
            }
        } else {
            // 7次元
            if (userPkList.isNotEmpty() && pkType == "SINGLE") {
                // 倒序
                val sortedList = userPkList.sortedByDescending { it.amount }
                // 获取最大值，或者最大的时间
                val maxAmount = sortedList.maxBy { it.amount }
                // The seven-seat scoring repeats the nine-seat rules exactly, using the seven-seat
                // maps.
                var maxTime: Long = 0
                // 收集所有 amount 值等于 maxAmount 的项
                val matchingItems = ArrayList<PKMemberItem>()
                for (item in sortedList) {
                    if (item.amount == maxAmount.amount) {
                        matchingItems.add(item)
                    }
                }
                if (matchingItems.size > 1) {
                    // 找到最小的 sendTimestamp
                    maxTime = matchingItems.minOf { it.sendTimestamp }
                }
                // 获取最小值
                val minAmount = sortedList.minBy { it.amount }
                val isTieGame = when {
                    userPkList.size == 1 -> {
                        maxAmount.amount <= 0
                    }

                    else -> {
                        maxAmount.amount == minAmount.amount
                    }
                }
                // As in the nine-seat branch, results reach only users with a seven-seat mapping.
                mSeatSevenUidPositionMap.keys.forEach { uid ->
                    userPkList.forEach {
                        if (it.userId == uid) {
                            val seatId = mSeatSevenUidPositionMap[uid]
                            if (mSeatSevenPositionViewMap.containsKey(seatId)) {
                                val itemView = mSeatSevenPositionViewMap[seatId]
                                if (isTieGame) {
                                    itemView?.showSinglePkResult(R.drawable.ic_angle_single_tie)
                                } else {
                                    if (it.amount == maxAmount.amount) {
                                        if (matchingItems.size > 1) {
                                            if (it.sendTimestamp == maxTime) {
                                                itemView?.showSinglePkResult(R.drawable.ic_angle_single_win)
                                            } else {
                                                itemView?.showSinglePkResult(R.drawable.ic_angle_single_fail)
                                            }
                                        } else {
                                            itemView?.showSinglePkResult(R.drawable.ic_angle_single_win)
                                        }
                                    } else {
                                        itemView?.showSinglePkResult(R.drawable.ic_angle_single_fail)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Every seven-seat view gets 0 when no single-PK scoring applies.
                mSeatSevenPositionViewMap.values.forEach { it ->
                    it.showSinglePkResult(0)
                }
            }
        }
    }

    /**
     * 下麦用户取消坐标
     * @param willDownUid String 将要下麦的用户id
     */
    fun removeLeavingUsers(
        willDownUid: String,
        ownerUid: String,
        userInfoList: ArrayList<ShortUserInfo>,
    ) {
        // The leaving user's mapping is dropped from both grids whatever the room type. An empty
        // id skips this step.
        if (willDownUid.isNotEmpty() && mSeatSevenUidPositionMap.containsKey(willDownUid)) {
            mSeatSevenUidPositionMap.remove(willDownUid)
        }
        if (willDownUid.isNotEmpty() && mSeatNineUidPositionMap.containsKey(willDownUid)) {
            mSeatNineUidPositionMap.remove(willDownUid)
        }
        // With an empty list the method returns before any reset, so an empty seat list never
        // clears the seats.
        if (userInfoList.isEmpty()) return
        // Seats with no matching position in the list are reset. Unlike refreshSeats, this neither
        // unmaps their other users nor places anyone new.
        if (roomType == "NINEANGEL") {
            // 9次元，用户下麦
            mSeatNinePositionViewMap.keys.forEach {
                var isFind = false
                for (element in userInfoList) {
                    if (element.position.isNotEmpty() && element.position == it) {
                        isFind = true
                    }
                }
                if (!isFind) {
                    // 无效的坑位
                    mSeatNinePositionViewMap[it]?.postResetSeat()
                }
            }
        } else {
            // 7次元，用户下麦
            mSeatSevenPositionViewMap.keys.forEach {
                var isFind = false
                for (element in userInfoList) {
                    if (element.position.isNotEmpty() && element.position == it) {
                        isFind = true
                    }
                }
                if (!isFind) {
                    // 无效的坑位
                    mSeatSevenPositionViewMap[it]?.scheduleReset()
                }
            }
        }
    }

    /**
     * 更新天使单排，天使升级，天使规则,排行榜UI
     * @param liveRoomType String
     */
    fun updateRankViews(liveRoomType: String, ownerUid: String, ownerInfoBean: LiveAnchorItem) {
        // Both angel room types show the rank and rule icons, and any other type hides all of
        // them.
        if (liveRoomType == "SEVENANGEL" || liveRoomType == "NINEANGEL") {
            // 显示天使排行
            mBinding.ivAngelRank.visible()
            mBinding.ivAngelRank9.visible()
            // 显示天使规则
            mBinding.ivAngelRule.visible()
            mBinding.ivAngelRule9.visible()
            // When the viewer is not the owner, the seven-seat upgrade icon is made invisible and
            // keeps its space, while the nine-seat one is removed from layout.
            if (ownerUid == UserSession.getUserId()) {
                // 显示天使升级
                mBinding.ivUpgrade.visible()
                mBinding.ivUpgrade9.visible()
            } else {
                // 隐藏天使升级
                mBinding.ivUpgrade.invisible()
                mBinding.ivUpgrade9.gone()
            }
            // Only the nine-seat layout shows owner details. The nickname is ellipsized with a
            // length argument of 4.
            if (liveRoomType == "NINEANGEL") {
                // 房主信息
                mBinding.tvOwnerNickName.text = ResourceFormatter.ellipsize(4, ownerInfoBean.nickName)
                mBinding.ownerHeadView.setHeadUrl(ownerInfoBean.avatarUrl)
            }
        } else {
            // 隐藏天使排行
            mBinding.ivAngelRank.gone()
            mBinding.ivAngelRank9.gone()
            // 隐藏天使规则
            mBinding.ivAngelRule.gone()
            mBinding.ivAngelRule9.gone()
            // 隐藏天使升级
            mBinding.ivUpgrade.invisible()
            mBinding.ivUpgrade9.gone()
        }
    }

    /**
     * 设置坑位大小
     * @param width Int
     * @param height Int
     */
    private fun View.postItemViewSize(width: Int, height: Int) {
        // post queues the sizing on the view's message queue, so it runs after the current
        // construction pass, when layoutParams from the inflated layout are in place.
        post { applyItemViewSize(this, width, height) }
    }

    /**
     * 设置坑位大小
     * @param itemView View
     * @param width Int
     * @param height Int
     */
    private fun applyItemViewSize(itemView: View, width: Int, height: Int) {
        // The cast requires the parent to give MarginLayoutParams and throws a ClassCastException
        // otherwise. Setting layoutParams again is what requests a new layout with the new size.
        var layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = width
        layoutParams.height = height
        // Horizontal margins are zeroed so the seats sit edge to edge at exactly the computed
        // width.
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        itemView.layoutParams = layoutParams
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every child is measured against this view's specs before the LinearLayout's own
        // measurement runs.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * 设置贡献榜单
     * @param list List<GiftRankItem>
     */
    fun setGiftRankData(list: List<GiftRankItem>, totalCount: String) {
        // An empty list leaves the previous ranking on screen instead of clearing it, and an empty
        // totalCount leaves both count labels unchanged.
        val isRankEmpty = list.isEmpty()
        if (!isRankEmpty) {
            mGiftRankBefore5ListData.clear()
            mGiftRankBefore5ListData.addAll(list)
            mGiftRankBefore5Adapter?.notifyDataSetChanged()
        }
        if (totalCount.isNotEmpty()) {
            mBinding.tvOnlineMore.text = totalCount
            mBinding.tvOnlineMore9.text = totalCount
        }
    }

    /**
     * 非自己
     * @param it ShortUserInfo
     * @param ownerUid String
     */
    private fun addSeatUser(it: ShortUserInfo, ownerUid: String) {
        // Sets up a remote user's seat. The seat is bound in the cache and the mapping recorded,
        // the video view attached, and the mic state and user info applied. Remote video is
        // started only after that. userId is parsed with toInt, which throws NumberFormatException
        // for non-numeric ids.
        val seatVideoView = TextureView(context)
        setVideoViewCorner(seatVideoView)
        SeatUserCache.bindSeatPosition(
            it.position, it.userId
        )
        if (roomType == "NINEANGEL") {
            mSeatNineUidPositionMap[it.userId] = it.position
            val itemSeat = mSeatNinePositionViewMap[it.position]
            itemSeat?.addVideoView(seatVideoView)
            itemSeat?.setMicrophoneIcon(it.muteMicrophone)
        } else {
            mSeatSevenUidPositionMap[it.userId] = it.position
            val itemSeat = mSeatSevenPositionViewMap[it.position]
            itemSeat?.attachVideoView(seatVideoView)
            // The seven-seat setMicrophoneEnabled and the nine-seat setMicrophoneIcon both receive
            // muteMicrophone unchanged.
            itemSeat?.setMicrophoneEnabled(it.muteMicrophone)
        }
        // isRefresh is false here, because the seat is being filled for a user who just arrived.
        updateSeatUser(it, ownerUid, false)
        SeatUserCache.setupRemoteVideo(seatVideoView, it.userId.toInt())
        SeatUserCache.startRemoteVideo(it.userId.toInt())
    }

    /**
     * 更新坑位图标---天使标响
     * @param showAngelIcon String
     * @param list MutableList<TopThreeAdoreBean.SeatUserInfo>
     */
    fun updateAngelIcons(
        showAngelIcon: String, list: MutableList<TopThreeAdoreBean.SeatUserInfo>
    ) {
        // Besides the map lookup, the seat view's currently bound user must equal the item's user,
        // so a stale mapping to a seat now held by someone else updates nothing.
        if (roomType == "NINEANGEL") {
            for (item in list) {
                if (mSeatNineUidPositionMap.containsKey(item.userId)) {
                    val seatPosition = mSeatNineUidPositionMap[item.userId] ?: ""
                    if (mSeatNinePositionViewMap.containsKey(seatPosition)) {
                        val itemSeat = mSeatNinePositionViewMap[seatPosition]
                        if ((itemSeat?.seatShortUserInfo?.userId) == item.userId) {
                            itemSeat?.updateAdoreInfo(showAngelIcon, item)
                        }
                    }
                }
            }
        } else {
            for (item in list) {
                if (mSeatSevenUidPositionMap.containsKey(item.userId)) {
                    val seatPosition = mSeatSevenUidPositionMap[item.userId] ?: ""
                    if (mSeatSevenPositionViewMap.containsKey(seatPosition)) {
                        val itemSeat = mSeatSevenPositionViewMap[seatPosition]
                        if ((itemSeat?.seatShortUserInfo?.userId) == item.userId) {
                            itemSeat?.bindAdoreSeat(showAngelIcon, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新坑位图标---天使升级
     */
    fun setAngelRankInfo(it: TopThreeAdoreBean) {
        // The value "1" selects both upgrade icons, and any other value deselects them, which
        // turns off their click handlers.
        mBinding.ivUpgrade.isSelected = it.canCrown == "1"
        mBinding.ivUpgrade9.isSelected = it.canCrown == "1"
    }

    /**
     * LISTENER
     * @param listenerSeven LiveRoomCallback
     */
    fun setOnLiveSevenSeatItemViewClickListener(listenerSeven: LiveRoomCallback) {
        // The listener goes to all seven and all nine seat views whatever the room type, so it
        // keeps working after a switch between layouts.
        mSeatSevenPositionViewMap.values.forEach { seatItemView ->
            seatItemView.setOnLiveSevenSeatItemViewClickListener(listenerSeven)
        }
        if (mSeatNinePositionViewMap.values.isNotEmpty()) {
            mSeatNinePositionViewMap.values.forEach { seatItemView ->
                seatItemView.setOnLiveSevenSeatItemViewClickListener(listenerSeven)
            }
        }
    }


    /**
     * 设置天使升级、排行榜、在线用户的点击监听
     *
     */
    fun setOnRankClickListener(listener: LiveSeatCallback) {
        // Taps reach onUpgradeClick only while the icon is selected, and that state is set by
        // setAngelRankInfo.
        mBinding.ivUpgrade.clickShakeAble {
            if (mBinding.ivUpgrade.isSelected) {
                listener.onUpgradeClick()
            }
        }
        mBinding.ivUpgrade9.clickShakeAble {
            if (mBinding.ivUpgrade9.isSelected) {
                listener.onUpgradeClick()
            }
        }
        mBinding.ivAngelRank.clickShakeAble {
            listener.onDayRankClick()
        }
        mBinding.ivAngelRank9.clickShakeAble {
            listener.onDayRankClick()
        }
        // The day and weekly labels of both grids map to the same two callbacks.
        mBinding.tvDayRank.clickShakeAble {
            listener.onDayRankClick()
        }
        mBinding.tvWeeklyRank.clickShakeAble {
            listener.onWeeklyRankClick()
        }
        mBinding.tvDayRank9.clickShakeAble {
            listener.onDayRankClick()
        }
        mBinding.tvWeeklyRank9.clickShakeAble {
            listener.onWeeklyRankClick()
        }
        mBinding.tvOnlineMore.clickShakeAble {
            listener.onOnlineMoreClick()
        }
        mBinding.tvOnlineMore9.clickShakeAble {
            listener.onOnlineMoreClick()
        }
        // Only taps on the child with id itemRoot are forwarded, and position indexes the shared
        // rank list to get the user id.
        mGiftRankBefore5Adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.itemRoot) {
                listener.onGiftRankUserClick(mGiftRankBefore5ListData[position].userId)
            }
        }
    }

    /**
     * 更新坑位用户信息
     * @param seatShortUserInfo ShortUserInfo
     * @param ownerUid String
     */
    fun updateSeatUser(seatShortUserInfo: ShortUserInfo, ownerUid: String, isRefresh: Boolean) {
        // The seat is chosen by the info's position in the active grid. An unknown position does
        // nothing, and the uid maps are not touched.
        if (roomType == "NINEANGEL") {
            mSeatNinePositionViewMap[seatShortUserInfo.position]?.bindSeatUser(seatShortUserInfo, ownerUid, isRefresh)
        } else {
            mSeatSevenPositionViewMap[seatShortUserInfo.position]?.bindSeatUser(seatShortUserInfo, ownerUid, isRefresh)
        }
    }

    /**
     * 更新坑位pk信息
     * @param seatUserInfoList ArrayList<ShortUserInfo>
     * @param userPkList List<PKMemberItem>
     * @param pkType String
     * @param mPKStatus String
     */
    fun updatePkSeats(
        seatUserInfoList: ArrayList<ShortUserInfo>, userPkList: List<PKMemberItem>, pkType: String,
        mPKStatus: String
    ) {
        // Nothing is updated when either list is empty.
        if (seatUserInfoList.isEmpty()) {
            return
        }
        if (userPkList.isEmpty()) {
            return
        }
        // Despite its name, this value holds the highest amount when the PK type is "SINGLE" and
        // stays 0 otherwise. Example: amounts 80 and 20 send 80 to both seats.
        var maxTime = 0
        if (pkType == "SINGLE") {
            // 倒序
            val sortedList = userPkList.sortedByDescending { it.amount }
            // 获取最大值
            val maxItem = sortedList.maxBy { it.amount }
            maxTime = maxItem.amount
        }
        if (roomType == "NINEANGEL") {
            // Only PK entries whose user is mapped to a seat in the active grid reach a seat view.
            mSeatNineUidPositionMap.keys.forEach { uid ->
                userPkList.forEach {
                    if (it.userId == uid) {
                        val seatId = mSeatNineUidPositionMap[uid]
                        if (mSeatNinePositionViewMap.containsKey(seatId)) {
                            val itemSeat = mSeatNinePositionViewMap[seatId]
                            itemSeat?.updatePkInfo(it, pkType, maxTime)
                        }
                    }
                }
            }
        } else {
            mSeatSevenUidPositionMap.keys.forEach { uid ->
                userPkList.forEach {
                    if (it.userId == uid) {
                        val seatId = mSeatSevenUidPositionMap[uid]
                        if (mSeatSevenPositionViewMap.containsKey(seatId)) {
                            val itemSeat = mSeatSevenPositionViewMap[seatId]
                            itemSeat?.updatePkInfo(it, pkType, maxTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新房间麦位数据
     * @param liveRoomType String 七次元or九次元
     * @param ownerUid String 房主uid
     * @param userInfoList ArrayList<ShortUserInfo> 正在麦位上的用户
     * @param refresh Boolean 是否是刷新坑位
     */
    fun updateSeats(
        liveRoomType: String, ownerUid: String, userInfoList: ArrayList<ShortUserInfo>, refresh: Boolean
    ) {
        // This is the only writer of roomType, so it has to run before the other methods can
        // address the nine-seat grid. It switches the visible container and, for every seat,
        // refreshes the owner icon. It then binds each list entry whose position equals the key,
        // forwarding the refresh flag, and resets seats that have no match.
        roomType = liveRoomType
        if (liveRoomType == "NINEANGEL") {
            mBinding.liveRoomNineView.visible()
            mBinding.liveRoomSevenView.gone()
            mSeatNinePositionViewMap.keys.forEach {
                val itemView = mSeatNinePositionViewMap[it]
                itemView?.setSeatOwnerIcon(ownerUid, it)
                var isFind = false
                // If two entries share a position, both are bound in list order, so the later one
                // is what the seat finally shows.
                for (element in userInfoList) {
                    if (element.position.isNotEmpty() && element.position == it) {
                        // 更新坑位内容, 包括坑位头像姓名等
                        updateSeatUser(element, ownerUid, refresh)
                        isFind = true
                    }
                }
                if (!isFind) {
                    // 无效的坑位
                    mSeatNinePositionViewMap[it]?.postResetSeat()
                }
            }
        } else {
            // The seven-seat path is identical except that it resets unmatched seats through
            // scheduleReset.
            mBinding.liveRoomNineView.gone()
            mBinding.liveRoomSevenView.visible()
            mSeatSevenPositionViewMap.keys.forEach {
                mSeatSevenPositionViewMap[it]?.setSeatOwnerIcon(ownerUid, it)
                var isFind = false
                for (element in userInfoList) {
                    if (element.position.isNotEmpty() && element.position == it) {
                        // 更新坑位内容, 包括坑位头像姓名等
                        updateSeatUser(element, ownerUid, refresh)
                        isFind = true
                    }
                }
                // Unlike refreshSeats, unmatched seats are reset here without removing their uid
                // mappings, and no video is attached.
                if (!isFind) {
                    // 无效的坑位
                    mSeatSevenPositionViewMap[it]?.scheduleReset()
                }
            }
        }
    }

}
