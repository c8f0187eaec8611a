/*
 * Renders one seat tile of a live room: it inflates a bound layout, keeps the current seat user, a
 * seat position string and one listener, and turns clicks on its parts into listener calls.
 * Callers fill it with bindSeatData, which sets user info, gift-sender heads, the stop button and
 * an optional cover. resetSeat returns it to an empty seat that shows the apply button. Video
 * arrives as a TextureView placed into flVideoContainer by setVideoSurface or addVideoView. Clicks
 * that carry a user do nothing until bindSeatData stores one, while the apply button works from
 * seatPosition alone.
 */
package com.pelviza.live.blinddate.page.live.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelviza.live.blinddate.databinding.ItemLiveSeatViewBinding
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.mengda.meihao.R
import unnamed.CacheSp
import unnamed.DefaultAvatar
import unnamed.GiftMusicManager
import com.bumptech.glide.Glide
import unnamed.LogUtils
import unnamed.ResourceFormatter
import unnamed.SeatEventListener
import unnamed.UserSession
import unnamed.gone
import unnamed.invisible
import unnamed.setOnSingleClickListener
import unnamed.visible

/**
 * 直播间座位项视图组件
 *
 * 展示座位上的用户信息（头像、昵称、年龄、城市、标签）、麦克风状态、视频画面与封面，
 * 以及送礼前三用户头像，并把座位上的点击事件分发给座位事件监听器。
 */
class LiveSeatItemView : ConstraintLayout {

    /**
     * 构造函数：用于代码中创建视图
     */
    constructor(context: Context) : super(context) {
        // Kotlin runs the property initializers after the super constructor and before this body,
        // so headViews and the other fields already exist when initView fills them.
        initView(context)
    }

    /**
     * 构造函数：用于XML布局中创建视图
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * 构造函数：用于XML布局中创建视图（带样式属性）
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    /**
     * 日志标签
     */
    private val TAG = "LiveSeatItemView"

    /**
     * 上下文对象
     */
    private lateinit var mContext: Context

    /**
     * 当前座位信息
     */
    private var seatUserInfo: ShortUserInfo? = null

    /**
     * 座位事件监听器
     */
    private var listener: SeatEventListener? = null

    /**
     * 座位位置标识
     */
    private var seatPosition: String = "-1"

    /**
     * 视图绑定对象
     */
    private lateinit var mRootView: ItemLiveSeatViewBinding

    /**
     * 头像View列表
     */
    private val headViews = arrayListOf<HeadView>()

    /**
     * 初始化视图
     *
     * 执行视图初始化操作，包括：
     * - 设置上下文对象
     * - 初始化视图绑定
     * - 设置头像View列表
     * - 配置点击事件监听器
     * - 初始化视频和礼物视图
     *
     * @param context 上下文对象
     */
    fun initView(context: Context) {
        // The context is kept for Glide loads and for the Activity check in loadVideoCover.
        this.mContext = context
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout to this view, so this ConstraintLayout is its
        // parent.
        mRootView = ItemLiveSeatViewBinding.inflate(inflater, this, true)
        // The list order matters: index 0, 1 and 2 map to the first, second and third gift heads,
        // and both binding loops put sender k into headViews[k].
        headViews.add(mRootView.threeFirstHead)
        headViews.add(mRootView.threeSecondHead)
        headViews.add(mRootView.threeThirdHead)
        // While seatUserInfo is null, either before any bind, after resetSeat or after a skipped
        // bind of seat "0", this handler and the other user-based handlers do nothing.
        mRootView.clUserDataContainer.setOnSingleClickListener {
            seatUserInfo?.let {
                listener?.onUserDataClick(it)
            }
        }
        mRootView.ivSeatMicrophone.setOnSingleClickListener {
            seatUserInfo?.let {
                listener?.onMicrophoneClick(it)
            }
        }
        mRootView.ivSeatRose.setOnClickListener {
            seatUserInfo?.let {
                listener?.onRoseClick(it)
            }
        }
        mRootView.threeGiftHeadContainer.setOnSingleClickListener{
            seatUserInfo?.let {
                listener?.onGiftHeadClick(it)
            }
        }
        mRootView.ivSeatApplyBlind.setOnSingleClickListener {
            // This handler needs no bound user. A non-empty request id equal to the logged-in id
            // goes to onRequesterApplyClick with seatPosition passed as both arguments, and every
            // other case goes to onApplySeatClick. The isNotEmpty check keeps an empty request id
            // from ever counting as a match.
            val currentRequestPasswordUserId = GiftMusicManager.getInstance().getRequestUserId()
            if (currentRequestPasswordUserId.isNotEmpty() && currentRequestPasswordUserId == UserSession.getUserId()) {
                listener?.onRequesterApplyClick(seatPosition, seatPosition)
            } else {
                listener?.onApplySeatClick(seatPosition)
            }
        }
        mRootView.ivSeatMore.setOnSingleClickListener {
            seatUserInfo?.let {
                listener?.onMoreClick(it)
            }
        }
        mRootView.ivStopLive.setOnSingleClickListener {
            seatUserInfo?.let {
                listener?.onStopLiveClick(it)
            }
        }

        mRootView.clSeatContainer.setOnSingleClickListener {
            seatUserInfo?.let {
                listener?.onSeatClick(it)
            }
        }
        // Starting from hideVideoAndGifts gives a new tile the same hidden overlays, empty video
        // container and hidden gift row that a reset produces.
        hideVideoAndGifts()
    }

    /**
     * 重置座位视图状态
     *
     * 将座位视图重置为初始状态。
     *
     * 重置项：
     * - 隐藏视频覆盖层
     * - 隐藏视频禁用提示
     * - 隐藏送玫瑰按钮
     * - 隐藏座位更多按钮
     * - 隐藏麦克风按钮
     * - 隐藏用户数据容器
     * - 隐藏底部阴影
     * - 隐藏停止直播按钮
     * - 设置麦克风为开启状态
     */
    fun resetSeatViews() {
        // The rose, more, microphone and user-data views use invisible so they keep their layout
        // space. The cover, disable hint, shadow and stop button use gone.
        mRootView.ivVideoCover.gone()
        mRootView.ivThreeVideoDisable.gone()
        mRootView.ivSeatRose.invisible()
        mRootView.ivSeatMore.invisible()
        mRootView.ivSeatMicrophone.invisible()
        mRootView.clUserDataContainer.invisible()
        mRootView.ivBottomShadow.gone()
        mRootView.ivStopLive.gone()
        // The icon goes back to the enabled microphone, so a tile that is bound again does not
        // keep the last muted icon.
        mRootView.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
    }

    /**
     * 设置麦克风状态
     *
     * @param isDisabled 是否禁用麦克风
     */
    fun setMicrophoneDisabled(isDisabled: Boolean) {
        // Only the icon changes, and visibility is left to bindSeatData and resetSeatViews.
        if (isDisabled) {
            mRootView.ivSeatMicrophone.setImageResource(R.drawable.microphone_disable_seat_item)
        } else {
            mRootView.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
        }
    }

    /**
     * 更新视频状态显示
     *
     * 座位用户有头像时，在流类型与视频状态为 (2, 0) 或 (0, 7) 时隐藏视频封面和视频禁用提示。
     *
     * @param seatShortUserInfo 座位用户信息
     * @param uid 用户ID
     * @param streamType 流类型
     * @param userVideoStatus 用户视频状态
     */
    fun updateVideoState(
        seatShortUserInfo: ShortUserInfo?,
        uid: String,
        streamType: Int,
        userVideoStatus: Int,
    ) {
        // Nothing happens unless a user with a non-empty avatarUrl is given. The code only ever
        // hides views here. For example, streamType 2 with status 0 hides the cover and the
        // disable hint, while streamType 0 with status 5 changes nothing.
        if (seatShortUserInfo != null && seatShortUserInfo.avatarUrl.isNotEmpty()) {
            // Stream type 1 leaves both views exactly as they were.
            if (streamType == 1) return

            if (streamType == 2 && userVideoStatus == 0) {
                mRootView.ivVideoCover.gone()
                mRootView.ivThreeVideoDisable.gone()
            }

            if (streamType == 0 && userVideoStatus == 7) {
                mRootView.ivVideoCover.gone()
                mRootView.ivThreeVideoDisable.gone()
            }
        }
    }

    /**
     * 显示或隐藏视频禁用提示
     */
    fun updateThreeVideoDisable(seatShortUserInfo: ShortUserInfo?, uid: String, isCloseSpeak: Boolean) {
        // Clearing the image with resource 0 when hiding keeps the disable drawable from
        // reappearing on a later visible() without a new setImageResource.
        if (isCloseSpeak) {
            mRootView.ivThreeVideoDisable.visible()
            mRootView.ivThreeVideoDisable.setImageResource(R.drawable.three_seat_live_disable)
        } else {
            mRootView.ivThreeVideoDisable.gone()
            mRootView.ivThreeVideoDisable.setImageResource(0)
        }
    }

    /**
     * 重置座位为无数据状态
     *
     * 将座位视图重置为空座位状态，不绑定任何用户数据。
     *
     * 重置项：
     * - 显示申请按钮
     * - 隐藏视频和礼物
     * - 清空座位用户信息
     * - 隐藏礼物容器
     * - 清空头像UI
     * - 清除视频封面
     */
    fun resetSeat() {
        // The apply button is shown first. hideVideoAndGifts does not touch it, so it stays
        // visible after the rest is hidden.
        showApplyButton()
        hideVideoAndGifts()
        // Dropping the stored user silences all the user-based click handlers.
        seatUserInfo = null
        LogUtils.debug(TAG, "视图重置 resetSeatWithNoData $seatPosition")
        mRootView.threeGiftHeadContainer.invisible()
        // Each head URL is cleared as well as hidden, so a later partial bind cannot show a stale
        // avatar.
        headViews.forEach {
            it.setHeadUrl(null)
            it.gone()
        }
        // This also drops the cover bitmap, which hideVideoAndGifts only hides.
        clearVideoInteractionUi()
    }

    /**
     * 绑定座位数据
     *
     * 将座位用户信息绑定到视图上，更新所有UI元素。
     *
     * @param seatShortUserInfo 座位用户信息
     * @param ownerUid 房主用户ID
     * @param showVideoCover 是否显示视频覆盖层
     *
     * 绑定内容：
     * - 0号位用户不是房主时不绑定
     * - 保存座位用户信息
     * - 显示底部阴影
     * - 显示送玫瑰按钮
     * - 加载用户头像
     * - 设置用户昵称、年龄、城市
     * - 处理更多操作按钮显示
     * - 加载用户标签
     * - 显示用户数据容器
     * - 显示麦克风按钮
     * - 处理礼物头像显示
     * - 处理停止直播按钮显示
     * - 显示视频覆盖层
     */
    fun bindSeatData(
        seatShortUserInfo: ShortUserInfo,
        ownerUid: String,
        showVideoCover: Boolean
    ) {
        // Seat "0" is bound only for the owner. An early return leaves every view and the stored
        // user as they were.
        if (seatShortUserInfo.position == "0" && seatShortUserInfo.userId != ownerUid) {
            return
        }
        seatUserInfo = seatShortUserInfo
        mRootView.ivBottomShadow.visible()
        mRootView.ivSeatRose.visible()
        if (seatShortUserInfo.avatarUrl.isNotEmpty()) {
            // The OSS query asks for the avatar fitted into 100x100. An empty URL falls back to
            // the sex-based default resource.
            mRootView.threeHeadViewLayer.setAvatarUrl(seatShortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100",seatShortUserInfo.avatarStrokeUrl,)
        } else {
            mRootView.threeHeadViewLayer.setAvatarRes(DefaultAvatar.getBySex(seatShortUserInfo.sex),seatShortUserInfo.avatarStrokeUrl)
        }
        // A name longer than 5 characters keeps its first 4 and gets "...". For example, a
        // 6-character name shows 4 characters plus "...", while a 5-character name is shown whole.
        val realNickName = if (seatShortUserInfo.nickName.length > 5) {
            StringBuilder(seatShortUserInfo.nickName.substring(0, 4)).append("...").toString()
        } else {
            seatShortUserInfo.nickName
        }
        mRootView.tvSeatName.text = realNickName
        mRootView.tvSeatAge.text =
            if (seatShortUserInfo.age.isNotEmpty()) ResourceFormatter.format("%s岁", seatShortUserInfo.age) else ""
        // substring(0..2) is an inclusive range, so it keeps 3 characters. A 4-character city
        // shows 3 characters plus "...", and a 3-character city is shown whole.
        val city = if (seatShortUserInfo.city.length > 3) {
            StringBuilder(seatShortUserInfo.city.substring(0..2)).append("...")
                .toString()
        } else {
            seatShortUserInfo.city
        }
        mRootView.tvSeatCity.text = city

        // The more button appears only when the logged-in user is the owner and the seat holds
        // someone else.
        if (ownerUid == UserSession.getUserId() && seatShortUserInfo.userId != ownerUid) {
            mRootView.ivSeatMore.visible()
        } else {
            mRootView.ivSeatMore.gone()
        }

        // The label image replaces the age and city group only on the owner's own seat with a
        // label URL. Otherwise the image is cleared with 0 and the group is shown.
        if (seatShortUserInfo.userLabelUrl.isNotEmpty() && ownerUid == seatShortUserInfo.userId) {
            mRootView.ivUserLabel.visible()
            Glide.with(context).load(seatShortUserInfo.userLabelUrl).into(mRootView.ivUserLabel)
            mRootView.userGroupData.gone()
        } else {
            mRootView.ivUserLabel.setImageResource(0)
            mRootView.ivUserLabel.gone()
            mRootView.userGroupData.visible()
        }
        mRootView.clUserDataContainer.visible()
        mRootView.ivSeatMicrophone.visible()
        // 如果当前座位的用户年龄为空，那么隐藏年龄相关的UI
        if (seatShortUserInfo.age.isEmpty()) {
            mRootView.tvSeatAge.gone()
            mRootView.dividerSeatAgeCity.gone()
        } else {
            mRootView.tvSeatAge.visible()
            mRootView.dividerSeatAgeCity.visible()
        }
        // 有送礼前三用户时展示他们的头像
        val topGiftSender = seatShortUserInfo.topGiftSender
        // A null list and an empty list both take the else branch and hide the row with invisible.
        if (topGiftSender != null && topGiftSender.isNotEmpty()) {
            mRootView.threeGiftHeadContainer.visible()
            //加载头像
            run breaker@{
                // k counts down from 2 to 0, and return@breaker leaves the labelled run once k
                // reaches 0. Head k shows topGiftSender[k] when it exists, or else it is cleared
                // and gone. With 2 senders, head 2 is gone and heads 1 and 0 are shown. Entries
                // past the third are ignored.
                var k = 2
                do {
                    val headView = headViews[k]
                    if (k < topGiftSender.size) {
                        val headUrl = topGiftSender[k]
                        headView.visibility = View.VISIBLE
                        headView.setHeadUrl(headUrl)
                    } else {
                        headView.visibility = View.GONE
                        headView.setHeadUrl(null)
                    }
                    if (k == 0) return@breaker
                    --k
                } while (true)
            }
        } else {
            mRootView.threeGiftHeadContainer.invisible()
        }

        // The owner sees a stop button on every other user's seat but not on their own. A
        // non-owner sees it only on their own seat.
        if (ownerUid == UserSession.getUserId()) {
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                mRootView.ivStopLive.gone()
            } else {
                mRootView.ivStopLive.visible()
            }
        } else {
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                mRootView.ivStopLive.visible()
            } else {
                mRootView.ivStopLive.gone()
            }
        }
        // When showVideoCover is false the cover is not touched, so it keeps whatever state
        // earlier calls left it in. The cover loads at 200x200, larger than the 100x100 head.
        if (showVideoCover) {
            mRootView.ivVideoCover.visible()
            if (seatShortUserInfo.avatarUrl.isNotEmpty()) {
                Glide.with(mContext)
                    .load(seatShortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
                    .into(mRootView.ivVideoCover)
            } else {
                Glide.with(mContext).load(DefaultAvatar.getBySex(seatShortUserInfo.sex)).into(mRootView.ivVideoCover)
            }
        }

    }

    /**
     * 显示申请按钮
     */
    fun showApplyButton() {
        mRootView.ivSeatApplyBlind.visible()
    }

    /**
     * 隐藏视频和礼物
     */
    fun hideVideoAndGifts() {
        resetSeatViews()
        // Removing the children detaches any TextureView that a video method added.
        if (mRootView.flVideoContainer.childCount > 0) {
            mRootView.flVideoContainer.removeAllViews()
        }
        mRootView.ivVideoCover.gone()
        mRootView.threeGiftHeadContainer.invisible()
    }

    /**
     * 设置座位项背景
     *
     * @param backgroundResId 背景资源ID
     */
    fun setSeatItemBackground(@DrawableRes backgroundResId: Int) {
        mRootView.ivBackground.setImageResource(backgroundResId)
    }

    /**
     * 设置座位位置
     *
     * @param seatPosition 位置标识
     */
    fun setItemViewSeatPosition(seatPosition: String) {
        // Until this is called the position stays "-1", and that is the value the apply click
        // reports.
        this.seatPosition = seatPosition
    }

    /**
     * 获取当前座位短用户信息
     *
     * @return 座位短用户信息对象，如果未设置则返回null
     */
    fun getSeatShortUserInfo(): ShortUserInfo? {
        return this.seatUserInfo
    }

    /**
     * 设置邀请按钮数据
     *
     * @param drawable 邀请按钮的Drawable对象
     */
    fun setInviteButtonData(drawable: Drawable?) {
        mRootView.ivSeatApplyBlind.setImageDrawable(drawable)
    }

    /**
     * 设置座位点击监听器
     *
     * @param listenerThree 座位事件监听器
     */
    fun setOnLiveSeatItemViewClickListener(listenerThree: SeatEventListener) {
        // Only one listener is held, and each call replaces the previous one.
        this.listener = listenerThree
    }

    /**
     * 设置视频Surface视图
     *
     * 将指定的Surface视图添加到视频容器中，并清除之前的内容。
     *
     * @param surfaceView Surface视图对象
     */
    fun setVideoSurface(surfaceView: TextureView) {
        // Clearing first means the container holds only this surface. A width and height of -1 is
        // MATCH_PARENT, so the surface fills the container.
        mRootView.flVideoContainer.visible()
        mRootView.flVideoContainer.removeAllViews()
        val videoLayoutParams = FrameLayout.LayoutParams(-1, -1)
        mRootView.flVideoContainer.addView(surfaceView, videoLayoutParams)
    }

    /**
     * 添加视频视图到容器中
     *
     * 将指定的视频视图添加到视频容器中，并加载当前座位用户的视频封面。
     *
     * @param videoView 视频视图对象
     */
    fun addVideoView(videoView: TextureView) {
        // Unlike setVideoSurface, this does not clear the container, so the view is added beside
        // any existing children. The cover is then loaded only if a user is bound.
        val videoLayout = FrameLayout.LayoutParams(-1, -1)
        mRootView.flVideoContainer.addView(videoView, videoLayout)
        mRootView.flVideoContainer.visible()
        seatUserInfo?.let {
            loadVideoCover(it)
        }

    }

    /**
     * 更新邀请按钮显示
     *
     * 显示规则：
     * - 用户类型为"2"：显示免费邀请按钮
     * - 其他：根据免费申请次数决定显示
     *   - 有免费申请次数：显示免费邀请按钮
     *   - 无免费申请次数：显示非免费邀请按钮
     */
    fun updateInviteButton() {
        // User type "2" always gets the free icon. Other users get it from the cached count, which
        // defaults to "0".
        if (UserSession.getUserType() == "2") {
            mRootView.ivSeatApplyBlind
                .setImageDrawable(
                    AppCompatResources.getDrawable(
                        mContext,
                        R.drawable.icon_seat_apply_free
                    )
                )
        } else {
            val freeApplyBindCount = CacheSp.get(
                "key_user_free_apply_bind_count",
                "0"
            )
            // A null, empty or "0" count shows the not-free icon. Any other string, for example
            // "3", shows the free icon.
            if (freeApplyBindCount.isNullOrEmpty() || freeApplyBindCount == "0") {
                mRootView.ivSeatApplyBlind.setImageDrawable(
                    AppCompatResources.getDrawable(
                        mContext,
                        R.drawable.icon_seat_apply_not_free
                    )
                )
            } else {
                mRootView.ivSeatApplyBlind.setImageDrawable(
                    AppCompatResources.getDrawable(
                        mContext,
                        R.drawable.icon_seat_apply_free
                    )
                )
            }
        }
    }

    /**
     * 隐藏申请按钮
     */
    fun hideApplyButton() {
        mRootView.ivSeatApplyBlind.gone()
    }

    /**
     * 清除视频封面
     */
    fun clearVideoInteractionUi() {
        // Resource 0 clears the drawable, so a later visible() shows no stale avatar.
        mRootView.ivVideoCover.setImageResource(0)
        mRootView.ivVideoCover.visibility = View.GONE
    }

    /**
     * 更新申请按钮显示
     *
     * @param position 座位位置
     *
     * 显示规则：
     * - 当前用户类型与该位置一致：更新邀请按钮
     * - 否则：隐藏邀请按钮
     */
    fun updateApplyButton(position: String) {
        // The user type string is compared with the position string. For example, type "2" at
        // position "2" refreshes the icon, and any other pairing hides the button.
        if (UserSession.getUserType() == position) {
            updateInviteButton()
        } else {
            hideApplyButton()
        }
    }

    /**
     * 加载视频封面
     *
     * 页面未结束时，加载用户头像作为视频封面。
     *
     * @param seatShortUserInfo 用户信息对象
     *
     * 显示规则：
     * - 有头像URL：显示用户头像
     * - 无头像URL：按性别显示默认头像
     */
    fun loadVideoCover(seatShortUserInfo: ShortUserInfo) {
        // The cover loads only when the stored context is an Activity that is neither finishing
        // nor destroyed. Glide.with rejects a destroyed Activity. Any other context skips the load
        // and leaves the cover as it was.
        if (mContext is Activity) {
            val activity = mContext as Activity
            if (activity.isFinishing || activity.isDestroyed) return
            mRootView.ivVideoCover.visible()
            if (seatShortUserInfo.avatarUrl.isNotEmpty()) {
                Glide.with(mContext).load(seatShortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
                    .into(mRootView.ivVideoCover)
            } else {
                Glide.with(mContext).load(DefaultAvatar.getBySex(seatShortUserInfo.sex)).into(mRootView.ivVideoCover)
            }
        }
    }

    /**
     * 绑定送礼前三用户头像
     *
     * @param info 座位用户信息，包含前三用户头像列表
     */
    fun bindTopThreeAvatars(info: TopThreeAdoreBean.SeatUserInfo) {
        // A null list and an empty list both hide the row.
        info.avatarUrlList?.let { headUrl ->
            if (headUrl.isNotEmpty()) {
                mRootView.threeGiftHeadContainer.visible()

                // The loop is the same countdown as in bindSeatData, but missing slots become
                // INVISIBLE rather than GONE, so the shown heads keep the spacing of a full row.
                run breaker@{
                    var i = 2
                    do {
                        val headView = headViews[i]
                        if (i < headUrl.size) {
                            val url = headUrl[i]
                            headView.visibility = View.VISIBLE
                            headView.setHeadUrl(url)
                        } else {
                            headView.setVisibility(View.INVISIBLE)
                            headView.setHeadUrl(null)
                        }
                        if (i == 0) return@breaker
                        --i
                    } while (true)
                }
            } else {
                mRootView.threeGiftHeadContainer.invisible()
            }
        } ?: run {
            mRootView.threeGiftHeadContainer.invisible()
        }
    }
}
