/*
 * Lists friends' rooms page by page and sends the viewer into the room they tap. Pull-to-refresh
 * and load-more both call requestRoomPage. The friendRoomLiveData observer then fills roomList,
 * the same list the adapter draws, replacing its contents on page 1 and appending on later pages.
 * A tap on a living room asks the view model for room details, and the roomDetailLiveData observer
 * routes the viewer by room type to an audience activity or to a permission dialog. Taps store
 * selectedRoom and detail responses store selectedRoomInfo, and the dialog buttons and the
 * rose-balance observer read these fields later, so they act on the most recently tapped room.
 */
package com.pelviza.live.blinddate.page.rec

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLiveroomsForFriendBinding
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.RoomDetailPacket
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.live.adapter.FriendLiveRoomListAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RoomEntryManager as RoomPermissionManager
import com.opensource.svgaplayer.SVGAParser
import unnamed.ScreenUtils
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.navigate
import unnamed.show

class LiveRoomForFriendActivity :
    CommonActivity<ActivityLiveroomsForFriendBinding, ViewModelBlindList>(ActivityLiveroomsForFriendBinding::inflate) {

    /**
     * Built over roomList itself, so in-place changes to that list followed by
     * notifyDataSetChanged are what update the screen.
     */
    private lateinit var mAdapter: FriendLiveRoomListAdapter
    /**
     * Set on every row tap, before the detail request goes out. Later read for the room name in
     * join requests and for the roomId in the balance lookup.
     */
    private var selectedRoom: RoomListDataBean? = null
    /**
     * Holds the room info from the latest detail response; the training-room dialog joins the room
     * named here.
     */
    private var selectedRoomInfo: LiveRoomInfoBean? = null
    /**
     * Never reassigned, only cleared and refilled, because the adapter keeps a reference to this
     * exact instance.
     */
    private val roomList: ArrayList<RoomListDataBean> = ArrayList()
    /**
     * 1-based. Refresh resets it to 1 and load-more sets it to the page after the last one
     * loaded before requesting. The friendRooms observer reads it to decide whether to replace the
     * list or append to it.
     */
    private var page = 1
    /**
     * The value of page when the last list response arrived. For example, after pages 1 and 2 have
     * answered it is 2, so the next load-more asks for page 3; a refresh answer sets it back to 1.
     */
    private var loadedPage = 1

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle(getString(R.string.page_title_friend_room))
        return builder
    }

    override fun createViewModel(): ViewModelBlindList {
        // Scoped to this activity, so the same view model and its LiveData are returned across
        // configuration changes.
        return ViewModelProvider(this)[ViewModelBlindList::class.java]
    }

    override fun initViews() {
        val recyclerView = mBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        mAdapter = FriendLiveRoomListAdapter(
            recyclerView.context,
            roomList,
            svgaParser = SVGAParser.shareParser())
        recyclerView.adapter = mAdapter
        // No scrolled-off rows are kept in the view cache, so a row scrolled back into view is
        // bound again through convert.
        recyclerView.setItemViewCacheSize(0)
        // The divider is 0.5dp thick and inset 75dp on the left and 15dp on the right.
        val builder =
            HorizontalDividerItemDecoration.Builder(this).size(ScreenUtils.dpToPx(0.5f).toInt())
                .margin(
                    ScreenUtils.dpToPx(75f).toInt(), ScreenUtils.dpToPx(15f).toInt()
                ).color(recyclerView.resources.getColor(R.color.color_EEEEEE))
        recyclerView.addItemDecoration(builder.build())
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableOverScrollDrag(false)
        // Starts the first load through the refresh listener, so page 1 is requested the same way
        // a pull would request it.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestRoomPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the response arrives: to the one after the last
                // page answered, even an empty one, so a failed page is asked for again.
                page = loadedPage + 1
                requestRoomPage(page)
            }
        })
        // The position indexes roomList directly, which is valid because the adapter draws that
        // same list.
        mAdapter.setOnItemClickListener { position -> onRoomItemClick(position) }
    }

    /**
     * A room whose livingStatus is exactly "LIVING" needs its details before entry, and the result
     * comes back in roomDetailLiveData. Any other status opens the host's home page instead.
     */
    private fun onRoomItemClick(position: Int) {
        val roomListDataBean = roomList[position]
        selectedRoom = roomListDataBean
        if (roomListDataBean.livingStatus == "LIVING") {
            viewModel.roomDetail(roomListDataBean.roomId, roomListDataBean.roomType)
        } else {
            UserHomeActivity.start(
                roomListDataBean.userId,
                this
            )
        }
    }

    override fun observeViewModel() {
        // Ends both the load-more and the refresh indicators, whichever one is running.
        viewModel.refreshFinished.observe(this) {
            mBinding.refreshLayout.finishLoadMore()
            mBinding.refreshLayout.finishRefresh()
        }
        viewModel.friendRoomLiveData.observe(this) { bean ->
            loadedPage = page
            val list = bean.friendList
            if (list.isEmpty()) {
                //数据为空时处理
                if (page == 1) {
                    roomList.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.friendEmptyContainer.show()
                    mBinding.recyclerView.hide()
                } else {
                    // An empty later page keeps the rows already shown and marks that there is
                    // nothing more to load.
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                //设置下拉刷新结束
                if (page == 1) {
                    mBinding.friendEmptyContainer.hide()
                    mBinding.recyclerView.show()
                    mBinding.refreshLayout.finishRefresh()
                    // Page 1 replaces the list and later pages append to it: 20 rows plus a 10-row
                    // page 2 gives 30 rows.
                    roomList.clear()
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
                roomList.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
        }
        // Tags the room with a source label, then routes the viewer. A null or empty type on
        // either side shows a not-found toast. When the two types differ, the info's roomType
        // decides the route, and a type with no match does nothing. When they match, an unknown
        // type shows the not-found toast.
        viewModel.roomDetailLiveData.observe(this) { bean: RoomDetailPacket? ->
            val currentRoomType = bean!!.currentRoomType
            selectedRoomInfo = bean.liveRoomInfoBean!!
            selectedRoomInfo!!.customSource = "好友房间"
            if (selectedRoomInfo!!.roomType.isNullOrEmpty() || currentRoomType.isNullOrEmpty()) {
                ToastUtils.show("该房间不存在!")
            } else if (currentRoomType != selectedRoomInfo!!.roomType) {
                when (selectedRoomInfo!!.roomType) {
                    "HALL" -> {
                        //3人房
                        LiveThreeForAudienceActivity.start(
                            this, selectedRoomInfo!!
                        )
                    }
                    "SEVENFRIEND", "SEVENANGEL", "NINEANGEL" -> {
                        //七人相亲、七人天使房
                        LiveSevenForAudienceActivity.start(
                            this,
                            selectedRoomInfo!!
                        )
                    }
                    "SING", "NINESING" -> {
                        //九人唱歌
                        LiveSingForAudienceActivity.start(
                            this, selectedRoomInfo!!
                        )
                    }
                    "TRAIN" -> {
                        //培训室 用户没有培训权限不能进入
                        if (!RoomPermissionManager.getInstance().enterTrainRoom(selectedRoomInfo!!)) {
                            showTrainEnterDialog()
                        }
                    }
                    "GLODSEVENANGEL" -> {
                        //为金七天使
                        LiveAngelForAudienceActivity.start(
                            this,
                            selectedRoomInfo!!
                        )
                    }
                    "EXCLUSIVE" -> {
                        //专属相亲 用户没有专属相亲权限不能进入
                        if (!RoomPermissionManager.getInstance().enterExclusiveRoom(selectedRoomInfo!!)) {
                            showExclusiveRoomDialog()
                        }
                    }
                }
            } else {
                // Both types are equal in this branch, so the routes match the branch above. The
                // one difference is the else case, which shows the toast.
                when (currentRoomType) {
                    "HALL" -> {
                        //3人房
                        LiveThreeForAudienceActivity.start(
                            this, selectedRoomInfo!!
                        )
                    }
                    "SEVENFRIEND", "SEVENANGEL", "NINEANGEL" -> {
                        //七人房 七人天使，九人天使 跳转七人房
                        LiveSevenForAudienceActivity.start(
                            this, selectedRoomInfo!!
                        )
                    }
                    "SING", "NINESING" -> {
                        //九人唱歌房
                        LiveSingForAudienceActivity.start(
                            this, selectedRoomInfo!!
                        )
                    }
                    "TRAIN" -> {
                        //培训室 用户没有培训权限不能进入
                        if (!RoomPermissionManager.getInstance().enterTrainRoom(selectedRoomInfo!!)) {
                            showTrainEnterDialog()
                        }
                    }
                    "GLODSEVENANGEL" -> {
                        //为金七天使
                        LiveAngelForAudienceActivity.start(
                            this, selectedRoomInfo!!
                        )
                    }
                    "EXCLUSIVE" -> {
                        //专属相亲 用户没有专属相亲权限不能进入
                        if (!RoomPermissionManager.getInstance().enterExclusiveRoom(selectedRoomInfo!!)) {
                            showExclusiveRoomDialog()
                        }
                    }
                    else -> {
                        ToastUtils.show("该房间不存在!")
                    }
                }
            }
        }
        viewModel.roseBalanceLiveData.observe(
            this
        ) { bean: RoseBalance? ->
            if (bean!!.balance.isNotEmpty() && bean.balance.toInt() >= 20) {
                requestEnterSelectedRoom()
            } else {
                ToastUtils.show("余额不足")
                TaskHandle.showConfirm(
                    this,
                    "专属相亲上麦后将消耗 20玫瑰/分钟，您的余额不足，是否前去充值？",
                    "玫瑰不足提醒",
                    "取消",
                    "去充值",
                ) {
                    // The trailing lambda of the confirm dialog opens the recharge page.
                    navigate(RechargeActivity::class.java)
                }
            }
        }
    }

    private fun requestEnterSelectedRoom() {
        // Joins with the tapped row's room name and the session's own user type; does nothing if
        // no row has been tapped.
        selectedRoom?.apply {
            viewModel.guestApplyJoinRoomRequest(UserSession.userId(), UserSession.userType(), roomName)
        }
    }

    private fun enterCurrentRoom(userType: String) {
        // Unlike requestEnterSelectedRoom, the caller supplies the user type and the room name
        // comes from the latest detail response.
        selectedRoomInfo?.apply {
            viewModel.guestApplyJoinRoomRequest(UserSession.userId(), userType, roomName)
        }
    }

    private fun requestRoomPage(page: Int) {
        // The one request path for both refresh and load-more; its answer arrives in
        // friendRoomLiveData.
        viewModel.friendRoomList(page)
    }

    /**
     * 专属相亲进房提示弹窗
     */
    private fun showExclusiveRoomDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_exclusive_room_enter_tip)
        // User type "2" joins at once. Other users first have their rose balance fetched for the
        // room, and the roseBalance observer continues from there.
        builder.setOnClickListener(R.id.tvOk) { _, dialog: AlertDialog ->
            dialog.dismiss()
            if (UserSession.userType() == "2") {
                requestEnterSelectedRoom()
            } else {
                selectedRoom?.apply {
                    viewModel.getRoseBalance(roomId)
                }
            }
        }
        val dialog = builder.create()
        val tvContent: TextView = dialog.getView(R.id.tvPayContent) as TextView
        // The dialog text matches the OK button's behaviour: free for type "2", and a
        // 20-roses-per-minute cost for everyone else.
        if (UserSession.userType() == "2") {
            tvContent.text = "免费相亲"
            tvContent.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            tvContent.text = "上麦后消耗20玫瑰/分钟"
            tvContent.setTextColor(resources.getColor(R.color.color_999999))
        }
        dialog.show()
    }

    /**
     * 培训室进房申请弹窗
     */
    private fun showTrainEnterDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_train_apply_enter_room)
        // The OK button sends a join request with user type "404" for the room from the latest
        // detail response, then closes the dialog.
        builder.setOnClickListener(R.id.tvOk) { _, dialog: AlertDialog ->
            enterCurrentRoom("404")
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }
}
