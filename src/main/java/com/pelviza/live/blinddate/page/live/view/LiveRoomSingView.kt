/*
 * Shows the seats of a singing live room in either a seven-seat or a nine-seat layout. Both
 * layouts are inflated at construction, and liveRoomType decides which one is visible and which
 * set of maps every seat call uses. Each layout has a map from position key ("0" upward) to seat
 * view and a map from userId to position key. Per-user calls (state, speaking, clearing video,
 * angel icons) go from uid to position to view, while refreshSeats, onUserDown and setLiveRoomType
 * check every seat against a server seat list. Until setLiveRoomType runs, every method takes its
 * seven-seat branch, so it has to be called before seat updates for a nine-seat room.
 */
package com.pelviza.live.blinddate.page.live.view

import android.app.Activity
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
import com.pelviza.live.blinddate.databinding.LayoutLiveRoomSingViewBinding
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import unnamed.GiftMusicManager
import unnamed.OnLiveSevenSeatItemViewClickListener
import unnamed.OnRankClickListener as RankClickListener
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.SeatUserCache
import unnamed.UserSession
import unnamed.hide
import unnamed.onClick
import unnamed.show

class LiveRoomSingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Only the exact value "NINESING" selects the nine-seat layout and maps; any other value,
     * including the initial one, routes every call to the seven-seat branch.
     */
    private var liveRoomType: String = ""
    //七座麦位上用户的userId对应的麦位位置
    private val sevenSeatUidMap = HashMap<String, String>()
    //九座麦位上用户的userId对应的麦位位置
    private val nineSeatUidMap = HashMap<String, String>()
    //前5人
    var mGiftRankBefore5Adapter: GiftRankBefore5Adapter? = null
    //前5人数据
    var mGiftRankBefore5ListData: ArrayList<GiftRankItem> = ArrayList()


    /**
     * Inflated with attachToParent true, so the layout's children are added to this LinearLayout
     * during construction. This initializer and the two view maps are declared above the init
     * block, so they already exist when it runs.
     */
    private val mBinding = LayoutLiveRoomSingViewBinding.inflate(LayoutInflater.from(context), this, true)
    //七座麦位个view的map
    private val mSeatSevenPositionViewMap = HashMap<String, LiveSingSeatItemView>(7)
    /**
     * Filled in init with keys "0" to "8", the same strings that ShortUserInfo.position and
     * nineSeatUidMap values are compared against.
     */
    private val mSeatNinePositionViewMap = HashMap<String, LiveSingSeatNineItemView>(9)

    /**
     * 在台上的 View 设置不同的大小，用于适应视频的尺寸
     */
    init {
        // The width feeds both layouts: seven-seat views get width by height, while nine-seat
        // views are made square using the width for both sides.
        val verticalSeatSize = GiftMusicManager.getInstance().seatWidth()  // 获取横向麦位的宽度
        val horizonSeatSize = GiftMusicManager.getInstance().seatHeight()  // 获取横向麦位的高度

        mBinding.apply {
            // 房主
            setViewSizeLater(viewOwner, verticalSeatSize, horizonSeatSize)
            setViewSizeLater(guest1, verticalSeatSize, horizonSeatSize)
            setViewSizeLater(guest2, verticalSeatSize, horizonSeatSize)
            setViewSizeLater(guest3, verticalSeatSize, horizonSeatSize)
            setViewSizeLater(guest4, verticalSeatSize, horizonSeatSize)
            setViewSizeLater(guest5, verticalSeatSize, horizonSeatSize)
            setViewSizeLater(guest6, verticalSeatSize, horizonSeatSize)
            // Each seat index matches the string key the view gets in mSeatSevenPositionViewMap
            // below, with index 0 being the owner view.
            viewOwner.setSeatIndex(0)
            guest1.setSeatIndex(1)
            guest2.setSeatIndex(2)
            guest3.setSeatIndex(3)
            guest4.setSeatIndex(4)
            guest5.setSeatIndex(5)
            guest6.setSeatIndex(6)

            //七座麦位个对应位置的view
            mSeatSevenPositionViewMap["0"] = viewOwner
            mSeatSevenPositionViewMap["1"] = guest1
            mSeatSevenPositionViewMap["2"] = guest2
            mSeatSevenPositionViewMap["3"] = guest3
            mSeatSevenPositionViewMap["4"] = guest4
            mSeatSevenPositionViewMap["5"] = guest5
            mSeatSevenPositionViewMap["6"] = guest6

            setViewSizeLater(nine0, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine1, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine2, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine3, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine4, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine5, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine6, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine7, verticalSeatSize, verticalSeatSize)
            setViewSizeLater(nine8, verticalSeatSize, verticalSeatSize)
            nine0.setSeatIndex(0)
            nine1.setSeatIndex(1)
            nine2.setSeatIndex(2)
            nine3.setSeatIndex(3)
            nine4.setSeatIndex(4)
            nine5.setSeatIndex(5)
            nine6.setSeatIndex(6)
            nine7.setSeatIndex(7)
            nine8.setSeatIndex(8)
            //九座麦位个对应位置的view
            mSeatNinePositionViewMap["0"] = nine0
            mSeatNinePositionViewMap["1"] = nine1
            mSeatNinePositionViewMap["2"] = nine2
            mSeatNinePositionViewMap["3"] = nine3
            mSeatNinePositionViewMap["4"] = nine4
            mSeatNinePositionViewMap["5"] = nine5
            mSeatNinePositionViewMap["6"] = nine6
            mSeatNinePositionViewMap["7"] = nine7
            mSeatNinePositionViewMap["8"] = nine8


            sevenSeatUidMap.clear()
            nineSeatUidMap.clear()

            // Both upgrade buttons start unselected, and the click handlers set in
            // setOnRankClickListener ignore taps until setAngelRankInfo reports canCrown "1".
            ivUpgrade.isSelected = false
            ivUpgrade9.isSelected = false

            //初始化 前5名 adapter
            mGiftRankBefore5Adapter = GiftRankBefore5Adapter(context, mGiftRankBefore5ListData)
            // The single adapter and its backing list serve both rvGiftRank and rvGiftRank9, so
            // one setGiftRankList call refreshes the strip in whichever layout is visible.
            rvGiftRank.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvGiftRank.adapter = mGiftRankBefore5Adapter
            val dBefore5 = VerticalDividerItemDecoration.Builder(context).run {
                // A transparent 3dp divider, used only to space the rank avatars apart
                // horizontally.
                size(ScreenUtils.dp2px(3f).toInt())
                color(rvGiftRank.resources.getColor(R.color.transparent))
                build()
            }
            rvGiftRank.addItemDecoration(dBefore5)
            rvGiftRank9.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvGiftRank9.adapter = mGiftRankBefore5Adapter
            val dBefore5Nine = VerticalDividerItemDecoration.Builder(context).run {
                size(ScreenUtils.dp2px(3f).toInt())
                color(rvGiftRank9.resources.getColor(R.color.transparent))
                build()
            }
            rvGiftRank9.addItemDecoration(dBefore5Nine)

            //天使规则 7座
            ivAngelRule.onClick {
                val dialogFragment = AngelRuleDialogFragment()
                // The cast requires this view's context to be an Activity; with any other context
                // the click throws ClassCastException.
                dialogFragment.show((context as Activity).fragmentManager, "angelRuleDialogFragment")
            }
            //天使规则 9座
            ivAngelRule9.onClick {
                val dialogFragment = AngelRuleDialogFragment()
                dialogFragment.show((context as Activity).fragmentManager, "angelRuleDialogFragment")
            }


        }
    }

    /**
     * Called on every new TextureView before it goes into a seat, so remote and local video are
     * both clipped to the rounded outline.
     */
    private fun setVideoViewCorner(mRTCVideoView: TextureView) {
        mRTCVideoView.outlineProvider = VideoOutlineProvider()
        mRTCVideoView.clipToOutline = true
    }

    //视频画面圆角
    private class VideoOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rectangle is built from the view's current width and height on each query, with
            // a fixed 8dp corner radius.
            outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dp2px(8f))
        }
    }

    /**
     * Only the uid-to-position maps are emptied; seat views keep what they show, and per-uid calls
     * such as updateSeatState become no-ops until users are added back.
     */
    fun clearSeatUids() {
        sevenSeatUidMap.clear()
        nineSeatUidMap.clear()
    }

    /**
     * Removes the uid from both maps regardless of the current room type.
     */
    fun removeSeatUid(uid: String) {
        if (sevenSeatUidMap.containsKey(uid)) {
            sevenSeatUidMap.remove(uid)
        }
        if (nineSeatUidMap.containsKey(uid)) {
            nineSeatUidMap.remove(uid)
        }
    }

    //麦位操作
    fun showVideoAtSeat(seatPosition: String, uid: Int) {
        // Sets up the local user's video. Steps: enable video, create a rounded TextureView,
        // record the seat in SeatUserCache and GiftMusicManager, map uid to position in the active
        // map, attach the view, then set up local video and start preview. Example: seatPosition
        // "3", uid 1024 in a seven-seat room stores sevenSeatUidMap["1024"] = "3" and gives guest3
        // the view. An unknown position still gets the map entry but no view attached.
        SeatUserCache.enableVideo()
        val holder = TextureView(context)
        setVideoViewCorner(holder)
        SeatUserCache.bindSeatPosition(seatPosition, uid.toString())
        GiftMusicManager.getInstance().setSeatUserInfo(ShortUserInfo(position = seatPosition, userId = uid.toString()))
        if (liveRoomType == "NINESING") {
            nineSeatUidMap[uid.toString()] = seatPosition
            mSeatNinePositionViewMap[seatPosition]?.addLocalVideoView(holder)
        } else {
            sevenSeatUidMap[uid.toString()] = seatPosition
            mSeatSevenPositionViewMap[seatPosition]?.addLocalVideoView(holder)
        }
        // The TextureView is already placed in its seat view before SeatUserCache receives it.
        SeatUserCache.setupLocalVideo(holder, uid)
        SeatUserCache.startPreview()
    }

    //返回麦位列表，刷新麦位状态
    fun refreshSeats(anchorList: ArrayList<ShortUserInfo>, ownerUid: String) {
        // Works in two passes. First every seat is re-initialised, and any seat with no list entry
        // at its position is reset, with its previous user removed from the uid map. Second, each
        // listed user other than the local one is added, unless already mapped to the same
        // position.
        if (liveRoomType == "NINESING") {
            // HashMap key order is not numeric, but each position is handled on its own, so order
            // does not matter here.
            for (mapKey in mSeatNinePositionViewMap.keys) {
                mSeatNinePositionViewMap[mapKey]?.initSeat(ownerUid, mapKey)
                var isExistPosition = false
                for (shortUserInfo in anchorList) {
                    if (!shortUserInfo.position.isNullOrEmpty() && shortUserInfo.position == mapKey) {
                        isExistPosition = true
                    }
                }
                if (!isExistPosition) {
                    val shortUserInfo1 = mSeatNinePositionViewMap[mapKey]?.seatShortUserInfo
                    if (shortUserInfo1 != null) {
                        if (nineSeatUidMap.containsKey(shortUserInfo1.userId)) {
                            nineSeatUidMap.remove(shortUserInfo1.userId)
                        }
                    }
                    mSeatNinePositionViewMap[mapKey]?.resetSeat()
                }

            }
            for (shortUserInfo in anchorList) {
                // The local user is skipped, so their seat is never given a remote video view by
                // this method.
                if (shortUserInfo.userId == UserSession.getUserId()) {
                    continue
                }

                if (nineSeatUidMap.containsKey(shortUserInfo.userId)) {
                    //刷新位置
                    val seatUid = nineSeatUidMap[shortUserInfo.userId] ?: ""
                    // A user already shown at the listed position is left alone, so their existing
                    // video view is not rebuilt on every refresh.
                    if (seatUid == shortUserInfo.position) {
                        continue
                    }
                    // Example: user "77" mapped to "2" but listed at "5". Seat "2" is reset only
                    // if it still shows 77, so a seat already taken by someone else is not
                    // cleared. addSeatUser then overwrites the map entry with "5".
                    if (mSeatNinePositionViewMap[seatUid]?.seatShortUserInfo?.userId == shortUserInfo.userId) {
                        mSeatNinePositionViewMap[seatUid]?.resetSeat()
                    }
                    addSeatUser(shortUserInfo, ownerUid)
                } else {
                    addSeatUser(shortUserInfo, ownerUid)
                }
            }

        } else {
            // Same two passes as the nine-seat branch, using the seven views and sevenSeatUidMap.
            for (mapKey in mSeatSevenPositionViewMap.keys) {
                mSeatSevenPositionViewMap[mapKey]?.initSeat(ownerUid, mapKey)
                //判断该位置是否还有人在麦上
                var isExistPosition = false
                for (shortUserInfo in anchorList) {
                    if (!shortUserInfo.position.isNullOrEmpty() && shortUserInfo.position == mapKey) {
                        isExistPosition = true
                    }
                }
                if (!isExistPosition) {
                    val shortUserInfo1 = mSeatSevenPositionViewMap[mapKey]?.seatShortUserInfo
                    if (shortUserInfo1 != null) {
                        if (sevenSeatUidMap.containsKey(shortUserInfo1.userId)) {
                            sevenSeatUidMap.remove(shortUserInfo1.userId)
                        }
                    }
                    mSeatSevenPositionViewMap[mapKey]?.resetSeat()
                }
            }
            for (shortUserInfo in anchorList) {
                if (shortUserInfo.userId == UserSession.getUserId()) {
                    continue
                }
                if (sevenSeatUidMap.containsKey(shortUserInfo.userId)) {
                    //刷新位置
                    val seatUid = sevenSeatUidMap[shortUserInfo.userId] ?: ""
                    if (seatUid == shortUserInfo.position) {
                        continue
                    }
                    if (mSeatSevenPositionViewMap[seatUid]?.seatShortUserInfo?.userId == shortUserInfo.userId) {
                        mSeatSevenPositionViewMap[seatUid]?.resetSeat()
                    }
                    addSeatUser(shortUserInfo, ownerUid)
                } else {
                    addSeatUser(shortUserInfo, ownerUid)
                }
            }
        }
    }

    fun clearSeatVideo(uid: String) {
        // Lookup goes uid, then position, then view, in the active layout only. Nothing happens if
        // the uid is not mapped or its position has no view.
        if (liveRoomType == "NINESING") {
            if (nineSeatUidMap.containsKey(uid)) {
                val posisiton = nineSeatUidMap[uid] ?: ""
                if (mSeatNinePositionViewMap.containsKey(posisiton)) {
                    mSeatNinePositionViewMap[posisiton]?.clearVideo(uid)
                }
            }

        } else {
            if (sevenSeatUidMap.containsKey(uid)) {
                val position = sevenSeatUidMap[uid] ?: ""
                if (mSeatSevenPositionViewMap.containsKey(position)) {
                    mSeatSevenPositionViewMap[position]?.clearVideo(uid)
                }
            }

        }
    }

    //是否禁麦
    fun setSeatMute(isMute: Boolean, seatShortUserInfo: ShortUserInfo) {
        // Matched by the info's position rather than by uid, so it works even for a user missing
        // from the uid maps. At most one key can be equal to the position.
        if (liveRoomType == "NINESING") {
            for (positionKey in mSeatNinePositionViewMap.keys) {
                if (positionKey == seatShortUserInfo.position) {
                    val itemView = mSeatNinePositionViewMap[positionKey] ?: continue
                    itemView.setMute(isMute)
                }
            }

        } else {
            for (positionKey in mSeatSevenPositionViewMap.keys) {
                if (positionKey == seatShortUserInfo.position) {
                    val itemView = mSeatSevenPositionViewMap[positionKey] ?: continue
                    itemView.setMute(isMute)
                }
            }

        }
    }

    //刷新麦位状态
    fun updateSeatState(seatShortUserInfo: ShortUserInfo?, uid: String, seatState: Int, isControl: Int) {
        // Does nothing for users absent from the active uid map; seatState and isControl are
        // passed to the seat view unchanged.
        if (liveRoomType == "NINESING") {
            if (nineSeatUidMap.containsKey(uid)) {
                val posisiton = nineSeatUidMap[uid] ?: ""
                if (mSeatNinePositionViewMap.containsKey(posisiton)) {
                    mSeatNinePositionViewMap[posisiton]?.updateSeatState(seatShortUserInfo, uid, seatState, isControl)
                }
            }

        } else {
            if (sevenSeatUidMap.containsKey(uid)) {
                val posisiton = sevenSeatUidMap[uid] ?: ""
                if (mSeatSevenPositionViewMap.containsKey(posisiton)) {
                    mSeatSevenPositionViewMap[posisiton]?.updateSeatState(seatShortUserInfo, uid, seatState, isControl)
                }
            }

        }
    }

    //刷新说话状态
    fun updateSeatSpeaking(seatShortUserInfo: ShortUserInfo?, uid: String, isSpeaking: Boolean) {
        // Same uid-to-position-to-view lookup as updateSeatState, forwarding the speaking flag.
        if (liveRoomType == "NINESING") {
            if (nineSeatUidMap.containsKey(uid)) {
                val posisiton = nineSeatUidMap[uid] ?: ""
                if (mSeatNinePositionViewMap.containsKey(posisiton)) {
                    mSeatNinePositionViewMap[posisiton]?.updateSpeaking(seatShortUserInfo, uid, isSpeaking)
                }
            }
        } else {
            if (sevenSeatUidMap.containsKey(uid)) {
                val posisiton = sevenSeatUidMap[uid] ?: ""
                if (mSeatSevenPositionViewMap.containsKey(posisiton)) {
                    mSeatSevenPositionViewMap[posisiton]?.updateSpeaking(seatShortUserInfo, uid, isSpeaking)
                }
            }

        }
    }

    /**
     * 下麦
     */
    fun onUserDown(willDownUid: String, ownerUid: String, userInfoList: ArrayList<ShortUserInfo>) {
        //从队列中移除该userid
        if (!willDownUid.isNullOrEmpty() && sevenSeatUidMap.containsKey(willDownUid)) {
            // The leaving user is removed from both maps whatever the room type.
            sevenSeatUidMap.remove(willDownUid)
        }
        //从队列中移除该userid
        if (!willDownUid.isNullOrEmpty() && nineSeatUidMap.containsKey(willDownUid)) {
            nineSeatUidMap.remove(willDownUid)
        }

        // Because this return comes after the map removals, an empty list still unregisters the
        // user but leaves every seat view untouched.
        if (userInfoList.isEmpty()) {
            return
        }
        if (liveRoomType == "NINESING") {
            // Unlike refreshSeats, this only resets seats that have no listed user; it neither
            // calls initSeat nor adds anyone.
            for (mapKey in mSeatNinePositionViewMap.keys) {
                //判断该位置是否还有人在麦上
                var isExistPosition = false
                for (shopUserInfo in userInfoList) {
                    if (!shopUserInfo.position.isNullOrEmpty() && shopUserInfo.position == mapKey) {
                        isExistPosition = true
                    }
                }
                if (!isExistPosition) {
                    val seatItemView = mSeatNinePositionViewMap[mapKey] ?: continue
                    seatItemView.resetSeat()
                }
            }
        } else {
            for (mapKey in mSeatSevenPositionViewMap.keys) {
                //判断该位置是否还有人在麦上
                var isExistPosition = false
                for (shopUserInfo in userInfoList) {
                    if (!shopUserInfo.position.isNullOrEmpty() && shopUserInfo.position == mapKey) {
                        isExistPosition = true
                    }
                }
                if (!isExistPosition) {
                    val seatItemView = mSeatSevenPositionViewMap[mapKey] ?: continue
                    seatItemView.resetSeat()
                }

            }
        }


    }

    /**
     * 房主信息
     */

    fun updateOwnerInfo(ownerUid: String, ownerInfoBean: LiveAnchorItem) {
        // Upgrade buttons are shown only when the current user is the owner, while the rank and
        // rule buttons are shown to everyone in both layouts.
        if (ownerUid == UserSession.getUserId()) {
            mBinding.ivUpgrade.show()
            mBinding.ivUpgrade9.show()
        } else {
            mBinding.ivUpgrade.hide()
            mBinding.ivUpgrade9.hide()
        }
        mBinding.ivAngelRank.show()
        mBinding.ivAngelRank9.show()
        mBinding.ivAngelRule.show()
        mBinding.ivAngelRule9.show()

        // Owner name and avatar are set only for the nine-seat layout; nothing in this method
        // writes the owner's name into the seven-seat layout.
        if (liveRoomType == "NINESING") {
            mBinding.tvOwnerName9.text = ResourceFormatter.ellipsize(4, ownerInfoBean.nickName)
            mBinding.ownerHeadView9.setHeadUrl(ownerInfoBean.avatarUrl)

        }
    }

    /**
     * 设置控件大小
     */

    private fun setViewSizeLater(view: View, verticalSeatSize: Int, horizonSeatSize: Int) {
        // Posted, so the change runs after the current work on the main thread. The first size
        // argument becomes the width and the second the height. The layout params must be
        // MarginLayoutParams, otherwise the cast throws. Horizontal margins are reset to 0.
        view.post {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.width = verticalSeatSize
            params.height = horizonSeatSize
            params.leftMargin = 0
            params.rightMargin = 0
            view.layoutParams = params
        }
    }

    fun setGiftRankList(list: List<GiftRankItem>, totalCount: String) {
        // An empty list keeps the previous ranking instead of clearing it, and an empty totalCount
        // keeps the previous text in both layouts.
        if (list.isNotEmpty()) {
            mGiftRankBefore5ListData.clear()
            mGiftRankBefore5ListData.addAll(list)
            mGiftRankBefore5Adapter?.notifyDataSetChanged()
        }
        if (totalCount.isNotEmpty()) {
            mBinding.tvOnlineMore.text = totalCount
            mBinding.tvOnlineMore9.text = totalCount
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured here with this view's raw specs and then measured again by
        // LinearLayout's own pass.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    //添加麦位
    private fun addSeatUser(seatShortUserInfo: ShortUserInfo, ownerUid: String) {
        // Used for remote users only. It creates a fresh rounded TextureView each time, maps
        // userId to position, attaches the view if the position has a seat, and refreshes the seat
        // with isVideoReady false. It then applies muteMicrophone and starts the remote stream.
        // Example: userId "5012" at position "4" goes into the seat keyed "4".
        val mRTCVideoView = TextureView(context)
        setVideoViewCorner(mRTCVideoView)
        SeatUserCache.bindSeatPosition(seatShortUserInfo.position, seatShortUserInfo.userId)

        if (liveRoomType == "NINESING") {
            nineSeatUidMap[seatShortUserInfo.userId] = seatShortUserInfo.position
            mSeatNinePositionViewMap[seatShortUserInfo.position]?.addRemoteVideoView(mRTCVideoView)
            refreshSeatUser(seatShortUserInfo, ownerUid, false)
            mSeatNinePositionViewMap[seatShortUserInfo.position]?.setMute(seatShortUserInfo.muteMicrophone)
        } else {
            sevenSeatUidMap[seatShortUserInfo.userId] = seatShortUserInfo.position
            mSeatSevenPositionViewMap[seatShortUserInfo.position]?.addRemoteVideoView(mRTCVideoView)
            refreshSeatUser(seatShortUserInfo, ownerUid, false)
            mSeatSevenPositionViewMap[seatShortUserInfo.position]?.setMute(seatShortUserInfo.muteMicrophone)
        }
        // userId.toInt() throws NumberFormatException for a non-numeric userId, so remote user ids
        // must be numeric strings.
        SeatUserCache.setupRemoteVideo(mRTCVideoView, seatShortUserInfo.userId.toInt())
        SeatUserCache.startRemoteVideo(seatShortUserInfo.userId.toInt())
    }


    //更新天使标签icon
    fun updateAngelIcons(showAngelIcon: String, list: List<TopThreeAdoreBean.SeatUserInfo>) {
        // A seat's icon is updated only if the user is mapped and the seat view at that position
        // currently shows the same userId. This guards against a map entry left behind after the
        // seat changed hands. Users in the list who are not seated are ignored.
        if (liveRoomType == "NINESING") {
            for (seatUserInfo in list) {
                //该用户是否在麦上
                if (nineSeatUidMap.containsKey(seatUserInfo.userId)) {
                    val posisiton = nineSeatUidMap[seatUserInfo.userId] ?: ""
                    if (mSeatNinePositionViewMap.containsKey(posisiton)) {
                        val seatItemView = mSeatNinePositionViewMap[posisiton] ?: continue
                        if (seatItemView.seatShortUserInfo != null
                            && seatItemView.seatShortUserInfo?.userId == seatUserInfo.userId
                        ) {
                            seatItemView.updateAngelIcon(showAngelIcon, seatUserInfo)
                        }
                    }
                }
            }
        } else {
            for (seatUserInfo in list) {
                //该用户是否在麦上
                if (sevenSeatUidMap.containsKey(seatUserInfo.userId)) {
                    val posisiton = sevenSeatUidMap[seatUserInfo.userId] ?: ""
                    if (mSeatSevenPositionViewMap.containsKey(posisiton)) {
                        val seatItemView = mSeatSevenPositionViewMap[posisiton] ?: continue
                        if (seatItemView.seatShortUserInfo != null
                            && seatItemView.seatShortUserInfo?.userId == seatUserInfo.userId
                        ) {
                            seatItemView.updateAngelIcon(showAngelIcon, seatUserInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes by the info's position in the active layout; a position with no view is a no-op.
     */
    fun refreshSeatUser(seatShortUserInfo: ShortUserInfo, ownerUid: String, isVideoReady: Boolean) {
        if (liveRoomType == "NINESING") {
            mSeatNinePositionViewMap[seatShortUserInfo.position]?.refreshSeatUser(seatShortUserInfo, ownerUid, isVideoReady)
        } else {
            mSeatSevenPositionViewMap[seatShortUserInfo.position]?.refreshSeatUser(seatShortUserInfo, ownerUid, isVideoReady)
        }
    }

    /**
     * Stores the type first so that refreshSeatUser, called inside the loops, routes to the
     * matching layout. It then switches which container is visible and re-initialises every seat.
     * Listed users are refreshed with isVideoReady true, including the local user, and seats with
     * nobody are reset. It neither touches the uid maps nor creates video views.
     */
    fun setLiveRoomType(
        liveRoomType: String,
        ownerUid: String,
        userInfoList: ArrayList<ShortUserInfo>,
        isVideoReady: Boolean
    ) {
        this.liveRoomType = liveRoomType
        if ("NINESING" == liveRoomType) {
            mBinding.liveRoomNineView.show()
            mBinding.liveRoomSevenView.hide()
            //刷新麦位状态
            for (mapKey in mSeatNinePositionViewMap.keys) {
                mSeatNinePositionViewMap[mapKey]?.initSeat(ownerUid, mapKey)
                var isExitPositon = false
                for (shortUserInfo in userInfoList) {
                    if (!shortUserInfo.position.isNullOrEmpty() && shortUserInfo.position == mapKey) {
                        refreshSeatUser(shortUserInfo, ownerUid, true)
                        isExitPositon = true
                    }
                }
                if (!isExitPositon) {
                    val seatItemView = mSeatNinePositionViewMap[mapKey] ?: continue
                    seatItemView.resetSeat()
                }
            }


        } else {
            mBinding.liveRoomNineView.hide()
            mBinding.liveRoomSevenView.show()
            //刷新麦位状态
            for (mapKey in mSeatSevenPositionViewMap.keys) {
                mSeatSevenPositionViewMap[mapKey]?.initSeat(ownerUid, mapKey)
                //判断该位置是否还有人在麦上
                var isExitPositon = false
                for (shortUserInfo in userInfoList) {
                    if (!shortUserInfo.position.isNullOrEmpty() && shortUserInfo.position == mapKey) {
                        refreshSeatUser(shortUserInfo, ownerUid, true)
                        isExitPositon = true
                    }
                }
                if (!isExitPositon) {
                    val seatItemView = mSeatSevenPositionViewMap[mapKey] ?: continue
                    seatItemView.resetSeat()
                }
            }
        }
    }


    //设置天使榜信息 （皇冠是否可点、插队价格）
    fun setAngelRankInfo(it: TopThreeAdoreBean) {
        // canCrown "1" selects both upgrade buttons, which is the condition the click handlers
        // check before calling onUpgradeClick.
        mBinding.ivUpgrade.isSelected = it.canCrown == "1"
        mBinding.ivUpgrade9.isSelected = it.canCrown == "1"

        // Example: price "520" sets the long seven-seat label and the shorter nine-seat label. An
        // empty price clears and hides both labels.
        if (it.jumpQueueDistancePrice.isNotEmpty()) {
            mBinding.tvOverTakePrice.show()
            mBinding.tvOverTakePrice.text = "当前插队需${it.jumpQueueDistancePrice}玫瑰"
            mBinding.tvOverTakePrice9.show()
            mBinding.tvOverTakePrice9.text = "插队${it.jumpQueueDistancePrice}玫瑰"
        } else {
            mBinding.tvOverTakePrice.text = ""
            mBinding.tvOverTakePrice.hide()
            mBinding.tvOverTakePrice9.text = ""
            mBinding.tvOverTakePrice9.hide()
        }
    }

    //点击麦位触发的回调
    fun setOnLiveSevenSeatItemViewClickListener(listenerSeven: OnLiveSevenSeatItemViewClickListener) {
        // The same listener goes to all 16 seat views, the 7 seven-seat ones and the 9 nine-seat
        // ones, whichever layout is visible.
        for (mapKey in mSeatSevenPositionViewMap.keys) {
            mSeatSevenPositionViewMap[mapKey]?.setOnLiveSevenSeatItemViewClickListener(listenerSeven)
        }
        for (mapKey in mSeatNinePositionViewMap.keys) {
            mSeatNinePositionViewMap[mapKey]?.setOnLiveSevenSeatItemViewClickListener(listenerSeven)
        }
    }

    //事件监听
    fun setOnRankClickListener(listener: RankClickListener) {
        // Replaces any earlier click handlers; the two upgrade buttons forward only while
        // selected.
        with(mBinding) {
            ivUpgrade.onClick {
                if (ivUpgrade.isSelected) listener.onUpgradeClick()
            }
            ivUpgrade9.onClick {
                if (ivUpgrade9.isSelected) {
                    listener.onUpgradeClick()
                }
            }
            //查看天使榜
            ivAngelRank.onClick { listener.onAngelRankClick() }
            //九座
            ivAngelRank9.onClick { listener.onAngelRankClick() }
            //日榜
            tvDayRank.onClick { listener.onDayRankClick() }
            //周榜
            tvWeeklyRank.onClick { listener.onWeeklyRankClick() }
            //9座 日榜
            tvDayRank9.onClick { listener.onDayRankClick() }
            //9座 周榜
            tvWeeklyRank9.onClick { listener.onWeeklyRankClick() }
            tvOnlineMore.onClick { listener.onOnlineMoreClick() }
            //9座
            tvOnlineMore9.onClick { listener.onOnlineMoreClick() }

        }

        // One adapter backs both rank strips, so a tap on an avatar in either strip reaches this
        // handler. The position indexes the shared mGiftRankBefore5ListData.
        mGiftRankBefore5Adapter?.setOnItemChildClickListener { adapter, view, position ->
            // 点击礼物榜头像
            if (view.id == R.id.itemRoot) {
                listener.onGiftRankUserClick(mGiftRankBefore5ListData[position].userId)
            }
        }
    }

}
