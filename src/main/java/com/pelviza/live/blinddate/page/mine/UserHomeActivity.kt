/*
 * Shows a user's profile page, either the viewer's own or another user's. The target id comes from
 * the intent, and ViewModelUser is asked for the page data on every resume. One observed result
 * fills the album banner, profile texts, tag flows, live badge and the timeline list. Tapping the
 * live badge asks ViewModelBlindList for room details, and that observer opens a room activity
 * chosen by room type; exclusive rooms first go through a dialog and, outside mode "2", a
 * rose-balance check before the join request. Observers write shared fields such as userId,
 * liveRoomInfo, friendStatus and dynamicItems, and click handlers read them, so taps act on the
 * latest loaded data. dynamicAdapter is lateinit and is built in initViews, so that must run
 * before initListeners or the page observer touch it.
 */
package com.pelviza.live.blinddate.page.mine

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityUserHomeBinding
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.mine.UserHomePageData
import com.pelviza.live.blinddate.page.dynamic.UserDynamicListActivity
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.mine.adapter.UserHomeAlbumAdapter
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.near.DynamicDetailActivity
import com.pelviza.live.blinddate.page.near.adapter.DynamicListAdapter
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.DialogHelper
import unnamed.UpvoteHelper as DynamicPraiseHelper
import unnamed.EffectManager
import unnamed.EventBusManager
import unnamed.RoomEntryManager as ExclusiveRoomGuard
import unnamed.FriendActions
import unnamed.GiftMusicManager
import com.bumptech.glide.Glide
import unnamed.LiveRoomEnterHelper as LiveJoinHelper
import unnamed.LocalEffectChecker
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.PhotoPageHelper as PhotoPreviewHelper
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.gyf.immersionbar.ImmersionBar
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.gone
import unnamed.invisible
import unnamed.onClick
import unnamed.openPageByKtx
import unnamed.startPage
import unnamed.visible

class UserHomeActivity : CommonActivity<ActivityUserHomeBinding, ViewModelUser>(ActivityUserHomeBinding::inflate) {

    companion object {
        /**
         * Packs the user id and the live-room flag under the same keys that initParams reads back;
         * fromLivingRoom defaults to false.
         */
        fun start(
            userId: String,
            activity: Activity,
            fromLivingRoom: Boolean = false
        ) {
            val args = Bundle()
            args.putString("key_user_id", userId)
            args.putBoolean("key_from_living_room", fromLivingRoom)
            activity.startPage(UserHomeActivity::class.java, args)
        }
    }

    /**
     * Backing list handed to DynamicListAdapter in initViews. It is cleared and refilled in place,
     * so the adapter always sees the current items without being replaced.
     */
    private val dynamicItems = ArrayList<DynamicItem>()
    private val photoPreviewHelper by lazy { PhotoPreviewHelper(this) }
    private val liveJoinHelper by lazy { LiveJoinHelper(this) }
    private val liveViewModel by viewModels<ViewModelBlindList>()
    private val svgaHelper by lazy { SVGAParser(this) }
    /**
     * Created eagerly with the activity and released in onDestroy.
     */
    private val pagHelper = PagHelper(this)
    private lateinit var dynamicAdapter: DynamicListAdapter
    /**
     * Assigned in initViews; upvote taps use a safe call, so they do nothing while it is still
     * null.
     */
    private var dynamicHelper: DynamicPraiseHelper? = null
    /**
     * Kept as a field so the banner click can pass the same list and page position to the photo
     * preview.
     */
    private val albumUrls = ArrayList<String>()
    /**
     * Set from the intent in initParams, then overwritten with the loaded data's userId on every
     * page response.
     */
    private var userId: String = ""
    private var nickName = ""
    /**
     * Null until the first page response, so the live-badge click and enterLiveRoom do nothing
     * before then.
     */
    private var liveRoomInfo: UserHomePageData.LiveRoomInfo? = null
    /**
     * showMorePopup offers friend deletion only when this is "1"; it is reset to "0" after a
     * successful delete.
     */
    private var friendStatus: String = ""
    private var homePageData: UserHomePageData? = null
    private var fromLivingRoom = false

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this).get(ViewModelUser::class.java)

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.white)
        return immersionBar
    }

    /**
     * Makes the animator view visible at once, then decodes the asset asynchronously. On success
     * playback starts from frame 0; decode errors are ignored, leaving the view visible with no
     * animation.
     */
    private fun playLivingSvga(name: String) {
        mBinding.ivAnimator.visible()
        svgaHelper.decodeFromAssets(name, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                mBinding.ivAnimator.setVideoItem(videoItem)
                mBinding.ivAnimator.stepToFrame(0, true)
            }

            override fun onError() {
            }
        })
    }

    /**
     * Sends a guest join request with the current user id, app mode and room name. roomName is
     * refreshed from the room-detail response before any exclusive-room path can reach here, so
     * the request uses the name the server returned.
     */
    private fun enterLiveRoom() {
        if (liveRoomInfo != null) {
            liveViewModel.guestApplyJoinRoomRequest(
                UserSession.currentUserId(),
                UserSession.appMode.currentMode(),
                liveRoomInfo!!.roomName
            )
        }
    }

    /**
     * Refills the shared list and hands that same list to the banner, so page clicks index into
     * exactly what is shown.
     */
    private fun updateAlbum(albums: List<String>) {
        albumUrls.clear()
        albumUrls.addAll(albums)
        mBinding.bannerViewPager.refreshData(albumUrls)
    }

    fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun initListeners() {
        // Inside apply, userId, nickName, avatarUrl and sex resolve to homePageData's own
        // properties, not the activity fields. Before the first load homePageData is null and the
        // tap does nothing.
        mBinding.containerGiftInfo.onClick {
            homePageData?.apply {
                GiftWallActivity.start(this@UserHomeActivity, userId, nickName, avatarUrl, sex)
            }
        }
        // On the viewer's own profile the icon opens the editor; on anyone else's it opens the
        // report, block and delete popup.
        mBinding.homeBarView.rightImage.onClick {
            if (userId == UserSession.currentUserId()) {
                openPageByKtx(EditUserDataActivity::class.java)
            } else {
                showMorePopup()
            }
        }
        // When GiftMusicManager reports active, the page just closes instead of requesting room
        // details.
        mBinding.llLiving.onClick {
            if(GiftMusicManager.getInstance().isActive()){
                finish()
            }else{
                liveRoomInfo?.let {
                    if (liveRoomInfo!!.livingStatus == "LIVING") {
                        // The result arrives in the roomDetailLiveData observer, which picks the
                        // room screen.
                        liveViewModel.roomDetail(liveRoomInfo!!.roomId,liveRoomInfo!!.roomType)
                    } else {
                        ToastUtils.show("状态异常!")
                    }
                }
            }

        }

        mBinding.llChat.onClick {
            FriendActions.startChat(this, userId, nickName)
        }

        mBinding.dynamicMoreContainer.onClick {
            UserDynamicListActivity.start(this, userId)
        }

        dynamicAdapter.setOnItemChildClickListener { _, view, position ->
            val item = dynamicItems[position]
            when (view.id) {
                R.id.dynamicRoot -> {
                    DynamicDetailActivity.start(this, item.timelineId, position)
                }
                R.id.headView -> {
                    // Jumps only when the post's author is live and both the room type and room id
                    // are present; otherwise the avatar tap is ignored.
                    if (item.livingStatus == "LIVING" && item.liveRoomType.isNotEmpty() && item.roomId.isNotEmpty()) {
                        liveJoinHelper.enterRoom(item.roomId,item.liveRoomType,"个人主页")
                    }
                }
                R.id.tvUpvote -> {
                    dynamicHelper?.upvote(item)
                }
                R.id.tvAdminPass -> {
                    // checkTimeline is called with 1 for the pass action and 0 for the delete
                    // action, along with the row position.
                    mViewModel.checkTimeline(item.timelineId, 1, position)
                }
                R.id.tvAdminDel -> {
                    mViewModel.checkTimeline(item.timelineId, 0, position)
                }
            }
        }
    }

    override fun observeViewModel() {
        mViewModel.deleteFriendSuccess.observe(this, {
            // Keeps the popup from offering deletion again without waiting for the next page load.
            friendStatus = "0"
            ToastUtils.show("操作成功!")
        })
        mViewModel.loadingState().observe(this, {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        mViewModel.toastMessage().observe(this, {
            ToastUtils.show(it)
        })
        mViewModel.addBlackTarget.observe(this, {
            ToastUtils.show("操作成功!")
        })
        // Main render path; it runs on every response, including the reload triggered by each
        // onResume.
        mViewModel.userHomePage.observe(this, {
            homePageData = it
            mBinding.tvGiftSentNum.text = it.sendGiftNum
            // With no album, a single "album_holder" entry is shown so the banner still has one
            // page.
            if (it.album.isNullOrEmpty()) {
                updateAlbum(listOf("album_holder"))
            } else {
                updateAlbum(it.album)
            }
            mBinding.tvNickName.text = it.nickName
            // A non-empty goodUserId replaces the plain ID text with the dedicated view, and the
            // two are kept mutually exclusive.
            if (!it.goodUserId.isNullOrEmpty()) {
                mBinding.goodUserView.setupDataBigSize(it.goodUserId)
                mBinding.tvUserId.gone()
                mBinding.goodUserView.visible()
            } else {
                mBinding.tvUserId.text = ResourceFormatter.format("ID：%s", it.userId)
                mBinding.tvUserId.visible()
                mBinding.goodUserView.gone()
            }
            // These fields feed the click handlers, the popup and the chat entry, so they always
            // follow the latest response.
            userId = it.userId
            nickName = it.nickName
            friendStatus = it.isFriend
            mBinding.sexAgeView.setSexAge(it.sex, it.age)
            mBinding.cityView.setCity(it.city)
            mBinding.levelView.setUserLevel(it.levelUrl)
            if (it.medalUrl.isNullOrEmpty()) {
                // Resource 0 clears any medal left over from an earlier load.
                mBinding.ivMedal.setImageResource(0)
            } else {
                Glide
                    .with(this)
                    .load(it.medalUrl)
                    .into(mBinding.ivMedal)
            }
            mBinding.tvSignature.text = it.signatureInfo
            if (it.userLabel.isNullOrEmpty()) {
                // tvLabel uses invisible and keeps its space, while ivLabel below uses gone and
                // collapses.
                mBinding.tvLabel.invisible()
                mBinding.tvLabel.text = ""
            } else {
                mBinding.tvLabel.visible()
                mBinding.tvLabel.text = it.userLabel
            }
            if (it.userLabelUrl.isNullOrEmpty()) {
                mBinding.ivLabel.gone()
                mBinding.ivLabel.setImageResource(0)
            } else {
                mBinding.ivLabel.visible()
                Glide
                    .with(this)
                    .load(it.userLabelUrl)
                    .into(mBinding.ivLabel)
            }
            val personalInfoList = it.personalInfo
            // Each of the three flows is emptied and then rebuilt, and blank strings are dropped.
            // For example, ["a", "", "b"] yields two chips. Inflating with attachToRoot false and
            // then calling addView applies the flow's layout params to each chip.
            mBinding.flowPersonalInfo.removeAllViews()
            if (!personalInfoList.isNullOrEmpty()) {
                val filteredList = personalInfoList.filter { it.isNotEmpty() }
                filteredList.forEach {
                    LayoutInflater.from(this).inflate(R.layout.flow_item_persional_info, mBinding.flowPersonalInfo, false)
                        .apply {
                            val tv = findViewById<TextView>(R.id.tvPersonalInfo)
                            tv.text = it
                        }.let {
                            mBinding.flowPersonalInfo.addView(it)
                        }
                }
            }

            val detailInfoList = it.detailInfo
            mBinding.flowDetailInfo.removeAllViews()
            if (!detailInfoList.isNullOrEmpty()) {
                val filteredList = detailInfoList.filter { it.isNotEmpty() }
                filteredList.forEach {
                    LayoutInflater.from(this).inflate(R.layout.flow_item_persional_info, mBinding.flowDetailInfo, false)
                        .apply {
                            val tv = findViewById<TextView>(R.id.tvPersonalInfo)
                            tv.text = it
                        }.let {
                            mBinding.flowDetailInfo.addView(it)
                        }
                }
            }

            val makeFriendConditionList = it.makeFriendCondition
            mBinding.flowMakeFriend.removeAllViews()
            if (!makeFriendConditionList.isNullOrEmpty()) {
                val filteredList = makeFriendConditionList.filter { it.isNotEmpty() }
                filteredList.forEach {
                    LayoutInflater.from(this).inflate(R.layout.flow_item_persional_info, mBinding.flowMakeFriend, false)
                        .apply {
                            val tv = findViewById<TextView>(R.id.tvPersonalInfo)
                            tv.text = it
                        }.let {
                            mBinding.flowMakeFriend.addView(it)
                        }
                }
            }

            liveRoomInfo = it.liveRoomInfo
            // The badge and its animation appear only when the room is live and its id, name and
            // type are all non-empty.
            if (liveRoomInfo!!.livingStatus == "LIVING"
                && liveRoomInfo!!.roomId.isNotEmpty()
                && liveRoomInfo!!.roomName.isNotEmpty()
                && liveRoomInfo!!.roomType.isNotEmpty()
            ) {
                mBinding.llLiving.visible()
                playLivingSvga("live_white.svga")
            } else {
                mBinding.llLiving.gone()
            }
            // The list is replaced wholesale on each load, followed by a full dataset refresh.
            dynamicItems.clear()
            mBinding.recyclerView.removeAllViews()
            if (!it.timeLineList.isNullOrEmpty()) {
                dynamicItems.addAll(it.timeLineList)
            }
            dynamicAdapter.notifyDataSetChanged()
            val decorateUrl = it.homePageDecorateUrl
            // The decoration effect plays only when LocalEffectChecker accepts the URL.
            // EffectManager's callback supplies a local path, which pagHelper plays into
            // pagContainer.
            if(LocalEffectChecker.isValid(decorateUrl)){
                EffectManager.getInstance().loadEffect(decorateUrl,object : EffectManager.EffectCallback{
                    override fun onEffectReady(localEffect: String, t: Any?) {
                        mBinding.pagContainer.visible()
                        pagHelper.playUrlPag(mBinding.pagContainer, this@UserHomeActivity, localEffect, 0)
                    }

                })
            }
        })
        liveViewModel.roomDetailLiveData.observe(this, {
            val worldRoomType = it.currentRoomType
            // A missing bean is replaced by a fresh LiveRoomInfoBean. The bean is tagged with the
            // source page, and its roomName is copied into liveRoomInfo for a later enterLiveRoom.
            val bean = it.liveRoomInfoBean ?: LiveRoomInfoBean()
            bean.customSource="个人主页"
            liveRoomInfo?.roomName = bean.roomName
            // If either type is missing, the room is treated as gone and the badge is hidden.
            if (bean.roomType.isNullOrEmpty() || worldRoomType.isNullOrEmpty()) {
                ToastUtils.show("该房间不存在!")
                mBinding.llLiving.gone()
                return@observe
            }

            // When the current room type differs from the bean's, the bean's type picks the
            // screen. For example, a current "HALL" and a bean "SING" open
            // LiveSingForAudienceActivity. Unknown bean types here do nothing, unlike the else
            // branch, which shows a toast.
            if (worldRoomType != bean.roomType) {
                if (bean.roomType == "EXCLUSIVE") {
                    // enterExclusiveRoom returning false falls back to the confirmation dialog,
                    // which leads to a join or a balance check.
                    if(!ExclusiveRoomGuard.getInstance().enterExclusiveRoom(bean)){
                        showExclusiveRoomDialog()
                    }
                } else if (bean.roomType == "HALL") {
                    LiveThreeForAudienceActivity.start(this,bean)
                } else if (bean.roomType == "SEVENANGEL" || bean.roomType=="SEVENFRIEND" || bean.roomType=="NINEANGEL") {
                    LiveSevenForAudienceActivity.start(this,bean)
                } else if (bean.roomType == "SING" || bean.roomType=="NINESING") {
                    LiveSingForAudienceActivity.start(this,bean)
                }else if(bean.roomType=="GLODSEVENANGEL"){
                    LiveAngelForAudienceActivity.start(this,bean)
                }
            } else {
                // Both types are equal here, so switching on worldRoomType gives the same result
                // as switching on the bean's type.
                when (worldRoomType) {
                    "SEVENANGEL","NINEANGEL","SEVENFRIEND" -> {
                        LiveSevenForAudienceActivity.start(this,bean)
                    }
                    "EXCLUSIVE" -> {
                        if(!ExclusiveRoomGuard.getInstance().enterExclusiveRoom(bean)){
                            showExclusiveRoomDialog()
                        }
                    }
                    "HALL" -> {
                        LiveThreeForAudienceActivity.start(this,bean)
                    }
                    "SING","NINESING" -> {
                        LiveSingForAudienceActivity.start(this,bean)
                    }
                    "GLODSEVENANGEL" -> {
                        LiveAngelForAudienceActivity.start(this,bean)
                    }
                    else -> {
                        ToastUtils.show("该房间不存在!")
                    }
                }
            }
        })

        // Reached from showExclusiveRoomDialog when not in mode "2".
        liveViewModel.roseBalanceLiveData.observe(this, {
            // Entering an exclusive room needs at least 20 roses
            if (it.balance.isNotEmpty() && it.balance.toInt() >= 20) {
                enterLiveRoom()
            } else {
                ToastUtils.show("余额不足")
                DialogHelper.showConfirmDialog(
                    this,
                    "专属相亲上麦后将消耗 20玫瑰/分钟，您的余额不足，是否前去充值？",
                    "玫瑰不足提醒",
                    "取消",
                    "去充值"
                ) {
                    this.openPageByKtx(RechargeActivity::class.java)
                }
            }
        })
        // Applies an upvote change from elsewhere to the matching row by timelineId; if several
        // rows share the id, the last one wins.
        LiveEventBus.get<Any>("key_dynamic_item_upvote").observe(this) {
            val data = (it as DynamicItem)
            var oldItem: DynamicItem?=null
            var changePosition = -1
            for (i in dynamicItems.indices) {
                val item = dynamicItems[i]
                if (item.timelineId == data.timelineId) {
                    oldItem = item
                    changePosition = i
                }
            }
            if (changePosition != -1 && oldItem != null) {
                // The event's praiseNum is treated as the count before the toggle. For example,
                // isPraise 1 with praiseNum 10 sets the row to 11, while isPraise 0 with 10 sets
                // it to 9.
                val newPraiseNum = if (data.isPraise==0) {
                    data.praiseNum - 1
                } else {
                    data.praiseNum + 1
                }
                oldItem.apply {
                    this.praiseNum = newPraiseNum
                    this.isPraise = data.isPraise
                }
                dynamicAdapter.notifyItemChanged(changePosition)
            }
        }
    }

    override fun initParams(): Boolean {
        // A missing extra becomes "". An empty id then closes the page and shows an error toast.
        var userId = intent.getStringExtra("key_user_id")
        if (userId == null) {
            userId = ""
        }
        fromLivingRoom = intent.getBooleanExtra("key_from_living_room", false)
        if (userId.isEmpty()) {
            closePage()
            ToastUtils.show("参数异常!")
        }
        // For id "10001" the activity finishes.
        if ("10001" == userId) {
            finish()
        }
        this.userId = userId
        // Event bus registration depends on fromLivingRoom, and onDestroy checks the same flag
        // before unregistering.
        if (fromLivingRoom) {
            EventBusManager.getInstance().register(this)
        }
        return super.initParams()
    }

    /**
     * On OK the dialog dismisses itself. In app mode "2" it joins directly; in any other mode it
     * requests the rose balance, and the roseBalanceLiveData observer decides whether to join.
     */
    private fun showExclusiveRoomDialog() {
        val dialog = AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_exclusive_room_enter_tip)
            .setOnClickListener(R.id.tvOk) { _, dialogFragment ->
                dialogFragment.dismiss()
                if (UserSession.appMode.currentMode() == "2") {
                    enterLiveRoom()
                } else {
                    if (liveRoomInfo != null) {
                        liveViewModel
                            .getRoseBalance(liveRoomInfo!!.roomId)
                    }
                }
            }
            .create()
        val tv = dialog.getView(R.id.tvPayContent) as TextView
        // The cost line follows the same mode check as the OK action: mode "2" shows the free
        // text, and any other mode shows the per-minute rose cost.
        if (UserSession.appMode.currentMode() == "2") {
            tv.text = "免费相亲"
            tv.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            tv.text = "上麦后消耗20玫瑰/分钟"
            tv.setTextColor(resources.getColor(R.color.color_999999))
        }
        dialog.show()
    }

    override fun onDestroy() {
        // Mirrors the conditional registration in initParams.
        if (fromLivingRoom) {
            EventBusManager.getInstance().unregister(this)
        }
        pagHelper.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile on every resume, so changes made on other pages, such as edits or
        // deleted posts, appear when returning here.
        mViewModel.requestUserHomePage(userId)
    }

    override fun initViews() {
        // On the viewer's own profile the bar shows the edit icon and the bottom live/chat bar is
        // hidden; others get the more icon and the bar.
        if (userId == UserSession.currentUserId()) {
            mBinding.homeBarView.rightImage.setImageResource(R.drawable.icon_user_home_edit)
            mBinding.clBottomLiveChatContainer.gone()
        } else {
            mBinding.homeBarView.rightImage.setImageResource(R.drawable.icon_user_home_more)
            mBinding.clBottomLiveChatContainer.visible()
        }
        // The adapter is bound to dynamicItems. The divider is 0.5dp high with a 55dp left and
        // 15dp right margin.
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this.context)
            dynamicAdapter = DynamicListAdapter(this@UserHomeActivity, dynamicItems)
            adapter = dynamicAdapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@UserHomeActivity)
                    .size(ScreenUtils.dpToPx(0.5f).toInt())
                    .margin(ScreenUtils.dpToPx(55f).toInt(), ScreenUtils.dpToPx(15f).toInt())
                    .color(resources.getColor(R.color.color_EEEEEE))
                    .build()
            )
            dynamicAdapter.setPhotoPageHelper(photoPreviewHelper)
            dynamicHelper = DynamicPraiseHelper(this@UserHomeActivity)
        }

        // The album banner loops without autoplay. A page tap opens the preview over albumUrls at
        // that index, which is the placeholder entry when there is no album.
        mBinding.bannerViewPager
            .setLifecycleRegistry(lifecycle)
            .setCanLoop(true)
            .setAutoPlay(false)
            .setIndicatorStyle(0)
            .setIndicatorHeight(ScreenUtils.dpToPx(3.0f).toInt())
            .setIndicatorSliderWidth(ScreenUtils.dpToPx(2.0f).toInt())
            .setPageMargin(0)
            .setIndicatorSliderColor(
                resources.getColor(R.color.alpha40_white),
                resources.getColor(R.color.white)
            )
            .setIndicatorSliderGap(3)
            .setIndicatorMargin(0, ScreenUtils.dpToPx(3.0f).toInt(), 0, ScreenUtils.dpToPx(44f).toInt())
            .setAdapter(UserHomeAlbumAdapter(this))
            .setOnPageClickListener { _, position ->
                photoPreviewHelper.show(albumUrls, position, true)
            }.create()
    }

    /**
     * The delete-friend entry and its divider show only on another user's profile when
     * friendStatus is "1". Every entry dismisses the popup right after starting its action; delete
     * and block send their requests only when their confirm dialogs are accepted.
     */
    private fun showMorePopup() {
        val view =
            layoutInflater.inflate(R.layout.pop_add_black_and_report, null)
        val pop = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        pop.isTouchable = true
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        // A background drawable is set together with outside-touchable, so taps outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(BitmapDrawable())
        val tvReport =
            view.findViewById<TextView>(R.id.tvReportPop)
        val tvBlack =
            view.findViewById<TextView>(R.id.tvBlackPop)
        val vDivider =
            view.findViewById<View>(R.id.dividerFriend)
        val tvDelFriend = view.findViewById<TextView>(R.id.tvDelFriend)
        if (userId != UserSession.currentUserId()) {
            if (friendStatus == "1") {
                vDivider.visible()
                tvDelFriend.visible()
            } else {
                vDivider.gone()
                tvDelFriend.gone()
            }
        } else {
            vDivider.gone()
            tvDelFriend.gone()
        }
        tvDelFriend.onClick {
            DialogHelper.showConfirmDialog(
                this,
                "确定要删除该好友吗?",
                "删除好友",
                "取消",
                "删除"
            ) {
                mViewModel.delFriend(userId)
            }
            pop.dismiss()
        }
        tvReport.onClick {
            // Report and block skip an empty id and the viewer's own id.
            if (userId.isNotEmpty() && userId != UserSession.currentUserId()) {
                ReportActivity.start(this, userId)
            }
            pop.dismiss()
        }
        tvBlack.onClick {
            DialogHelper.showConfirmDialog(
                this,
                "确定拉黑吗?",
                "拉黑提示"
            ) {
                if (userId.isNotEmpty() && userId != UserSession.currentUserId()) {
                    mViewModel.addBlack(userId)
                }
            }
            pop.dismiss()
        }
        pop.showAsDropDown(mBinding.homeBarView.rightImage)
    }
}
