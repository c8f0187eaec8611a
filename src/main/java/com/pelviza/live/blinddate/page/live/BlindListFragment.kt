/*
 * Shows a two-column grid of rooms of one room type, loads it page by page with pull-to-refresh
 * and load-more, and opens the room the user taps. Each page request goes through getData to the
 * view model, and the posted list passes through updateList into displayList, the same list the
 * adapter draws. On the first page a full-width banner row with messageType 1 goes in at index 4,
 * or at the end. A tap asks for room details, and the detail observer either starts an audience
 * activity for the room type or shows a dialog that ends in a join request. The pager and
 * loadedPage counters are shared between the refresh listener and the observers, and mAdapter is
 * set in initView, which must run before initListeners uses it.
 */
package com.pelviza.live.blinddate.page.live

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentBlindListBinding
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.live.FriendLiveRoomCountBean
import com.pelviza.live.blinddate.page.MainActivity
import com.pelviza.live.blinddate.page.live.adapter.BlindListAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.AppConfig
import unnamed.ActivityNavigator
import unnamed.LogUtils as Logger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RoomEntryManager
import unnamed.ScreenUtils
import unnamed.TaskHandle
import unnamed.ToastUtil
import unnamed.ViewExtensions
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 相亲列表页
 */
class BlindListFragment : CommonFragment<FragmentBlindListBinding, ViewModelBlindList>(FragmentBlindListBinding::inflate) {

    companion object {
        /**
         * Stores the filter under "roomTypeFilter", the key initData reads back; with an empty
         * filter initData shows an error toast and never loads.
         */
        fun newInstance(roomTypeFilter: String): BlindListFragment {
            val fragment = BlindListFragment()
            val args = Bundle()
            args.putString("roomTypeFilter", roomTypeFilter)
            fragment.arguments = args
            return fragment
        }
    }

    private var mRoomTypeFilter: String = ""
    private lateinit var mAdapter: BlindListAdapter

    /**
     * The adapter holds this same instance, so the list must be changed in place and is shown only
     * after notifyDataSetChanged; assigning a new list would disconnect it from the adapter.
     */
    val displayList: ArrayList<RoomListDataBean> = ArrayList()
    /**
     * Holds only the most recently received page, without a banner row, because it is cleared on
     * every load; the banner observer rebuilds page one from it.
     */
    private val allRoomList: ArrayList<RoomListDataBean> = ArrayList()
    /**
     * The room last tapped; the detail observer, the dialogs and enterRoom all read it after the
     * detail request returns.
     */
    private var currentBean: RoomListDataBean? = null
    private var bannerList: ArrayList<AppBannerItem> = ArrayList()
    /**
     * updateList uses pager == 1 to decide between replacing and appending. Pull-to-refresh resets
     * it, and load-more sets it to the page after the last one loaded before requesting.
     */
    private var pager = 1
    /**
     * Number of the last page whose list arrived, copied from pager in the room list observer.
     * After pages 1 and 2 have loaded it is 2, so the next load-more asks for page 3; if no list
     * arrives it keeps its value and the next load-more asks for the same page.
     */
    private var loadedPage = 1

    override fun createViewModel(): ViewModelBlindList {
        return ViewModelProvider(this).get(ViewModelBlindList::class.java)
    }

    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pager = 1
                getData(pager)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pager = loadedPage + 1
                getData(pager)
            }
        })

        // The position indexes displayList, so it counts the banner row when one sits before the
        // tapped room.
        mAdapter.setOnItemClickListener { position -> clickRoomItem(position) }
    }

    override fun observeData() {

        viewModel.bannerLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                bannerList.clear()
                bannerList.addAll(list)
                // Banners can arrive before or after the rooms. On the first page, rebuilding from
                // allRoomList places the banner without waiting for another room load. On later
                // pages the banner is inserted into the list already shown.
                if (pager == 1) {
                    updateList(allRoomList)
                } else {
                    // Keeps at most one banner row. With 2 rooms shown the banner goes in at index
                    // 2, the end; with 10 rooms it goes in at index 4, after the first two grid
                    // rows.
                    if (displayList.none { it.messageType == 1 }) {
                        displayList.add(minOf(4, displayList.size), RoomListDataBean(messageType = 1, bannerList = bannerList))
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

        // Ends both the refresh and the load-more animation whatever the value, so the spinner
        // stops even on loads that post no list.
        viewModel.refreshFinished.observe(this) { finish ->
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }

        viewModel.roomListLiveData.observe(this) { list ->
            loadedPage = pager
            allRoomList.clear()
            allRoomList.addAll(list)
            updateList(allRoomList)
        }

        viewModel.roomDetailLiveData.observe(this) { packet ->
            val liveRoomInfoBean = packet.liveRoomInfoBean!!
            liveRoomInfoBean.customSource = "相亲模块卡片"
            // Copies the server's room name onto the tapped item, because enterRoom sends
            // currentBean's roomName in the join request.
            currentBean?.let {
                it.roomName = liveRoomInfoBean.roomName
            }
            val currentRoomType = packet.currentRoomType
            // Either type being missing or empty is treated as a room that does not exist.
            if (liveRoomInfoBean.roomType.isNullOrEmpty() || currentRoomType.isNullOrEmpty()) {
                ToastUtil.show("该房间不存在!")
            } else {
                // When the requested and returned types agree, the requested type picks the
                // screen; otherwise the server's roomType decides. For example, a tapped
                // SEVENANGEL room that comes back as EXCLUSIVE follows the exclusive path below.
                // Unknown types get a toast here but nothing in the mismatch branch.
                if (currentRoomType == liveRoomInfoBean.roomType) {
                    when (currentRoomType) {
                        "SEVENFRIEND", "SEVENANGEL" -> {
                            LiveSevenForAudienceActivity.start(mActivity, liveRoomInfoBean)
                        }
                        "HALL" -> {
                            LiveThreeForAudienceActivity.start(mActivity, liveRoomInfoBean)
                        }
                        "NINESING" -> {
                            LiveSingForAudienceActivity.start(mActivity, liveRoomInfoBean)
                        }
                        "TRAIN" -> {
                            // When the manager does not enter the room, the user is offered an
                            // apply dialog that ends in enterRoom.
                            if (!RoomEntryManager.getInstance().enterTrainRoom(liveRoomInfoBean)) {
                                showTrainApplyTip()
                            }
                        }
                        "NINEANGEL" -> {
                            LiveSevenForAudienceActivity.start(mActivity, liveRoomInfoBean)
                        }
                        "EXCLUSIVE" -> {
                            // When the manager does not enter the room, a dialog explains the cost
                            // before joining.
                            if (!RoomEntryManager.getInstance().enterExclusiveRoom(liveRoomInfoBean)) {
                                showExclusiveRoomTip()
                            }
                        }
                        "GLODSEVENANGEL" -> {
                            LiveAngelForAudienceActivity.start(mActivity, liveRoomInfoBean)
                        }
                        "SING" -> {
                            LiveSingForAudienceActivity.start(mActivity, liveRoomInfoBean)
                        }
                        else -> {
                            ToastUtil.show("该房间不存在!")
                        }
                    }
                } else {
                    if (liveRoomInfoBean.roomType == "EXCLUSIVE") {
                        if (!RoomEntryManager.getInstance().enterExclusiveRoom(liveRoomInfoBean)) {
                            showExclusiveRoomTip()
                        }
                    } else if (liveRoomInfoBean.roomType == "HALL") {
                        LiveThreeForAudienceActivity.start(mActivity, liveRoomInfoBean)
                    } else if (liveRoomInfoBean.roomType == "SEVENANGEL" ||
                        liveRoomInfoBean.roomType == "SEVENFRIEND" ||
                        liveRoomInfoBean.roomType == "NINEANGEL"
                    ) {
                        LiveSevenForAudienceActivity.start(mActivity, liveRoomInfoBean)
                    } else if (liveRoomInfoBean.roomType == "GLODSEVENANGEL") {
                        LiveAngelForAudienceActivity.start(mActivity, liveRoomInfoBean)
                    } else if (liveRoomInfoBean.roomType == "TRAIN") {
                        if (!RoomEntryManager.getInstance().enterTrainRoom(liveRoomInfoBean)) {
                            showTrainApplyTip()
                        }
                    } else if (liveRoomInfoBean.roomType == "SING" || "NINESING" == liveRoomInfoBean.roomType) {
                        LiveSingForAudienceActivity.start(mActivity, liveRoomInfoBean)
                    }
                }
            }
        }

        viewModel.roseBalanceLiveData.observe(this) { roseBalanceBean ->
            if (roseBalanceBean.balance.isNotEmpty() && Integer.parseInt(roseBalanceBean.balance) >= 20) {
                enterRoom("1")
            } else {
                ToastUtil.show("余额不足")
                TaskHandle.showConfirmDialog(mActivity, "专属相亲上麦后将消耗 20玫瑰/分钟，您的余额不足，是否前去充值？", "玫瑰不足提醒", "取消", "去充值") {
                    ActivityNavigator.start(mActivity, RechargeActivity::class.java)
                }
            }
        }
        viewModel.friendLiveRoomCountLiveData.observe(this) { bean ->
            showFriendRoomCount(bean)
        }
    }

    override fun initData() {
        arguments?.apply {
            // Falls back to an empty string when the argument is absent, which the check below
            // rejects.
            mRoomTypeFilter = getString("roomTypeFilter", "")
        }
        
        Logger.debug(logTag, "mRoomTypeFilter:$mRoomTypeFilter")
        // autoRefresh fires onRefresh, which sets pager to 1 and requests the first page.
        if (mRoomTypeFilter.isNotEmpty()) {
            // 首次加载列表
            mBinding.refreshLayout.autoRefresh()
        } else {
            ToastUtil.show("参数异常")
        }
    }

    override fun initView() {
        // Two columns: room cards take one span each, and the span lookup below gives the banner
        // row both.
        val layoutManager = GridLayoutManager(mBinding.recyclerView.context, 2, RecyclerView.VERTICAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        mAdapter = BlindListAdapter(mBinding.recyclerView.context, displayList)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.recyclerView.addItemDecoration(
            RecyclerGridDivider(
                mBinding.recyclerView.context,
                ScreenUtils.dp2px(10),
                R.color.white
            )
        )

        // 轮播图占满一整行
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (displayList[position].messageType == 1) {
                    return layoutManager.spanCount
                }
                return 1
            }
        }
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // With auto load-more off, the next page loads only when the user pulls up past the end.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
    }

    private fun getData(pageNo: Int) {
        viewModel.blindList(pageNo, mRoomTypeFilter)
    }

    /**
     * pager decides between replacing (page one) and appending (later pages). An empty first page
     * shows the banner alone when there is one and the error view otherwise; an empty later page
     * only ends the load-more state.
     */
    private fun updateList(list: List<RoomListDataBean>?) {
        if (list.isNullOrEmpty()) {
            if (pager == 1) {
                // 加载第一页列表
                displayList.clear()

                mBinding.refreshLayout.finishRefresh()

                if (bannerList.isNotEmpty()) {
                    ViewExtensions.show(mBinding.recyclerView)
                    ViewExtensions.hide(mBinding.llError)
                    // 轮播图
                    val bannerBean = RoomListDataBean(messageType = 1, bannerList = bannerList)
                    displayList.add(bannerBean)
                    mAdapter.notifyDataSetChanged()
                } else {
                    ViewExtensions.hide(mBinding.recyclerView)
                    ViewExtensions.show(mBinding.llError)
                }
            } else {
                // 加载下一页
                mBinding.refreshLayout.finishLoadMore()
            }
        } else {
            if (pager == 1) {
                // 加载第一页列表
                mBinding.refreshLayout.finishRefresh()
                displayList.clear()
                ViewExtensions.show(mBinding.recyclerView)
                ViewExtensions.hide(mBinding.llError)
            } else {
                // 加载下一页
                mBinding.refreshLayout.finishLoadMore()
            }
            // On later pages the new rooms are appended after any banner row already placed among
            // the first page.
            displayList.addAll(list)
            if (pager == 1) {
                if (bannerList.isNotEmpty()) {
                    // With 10 rooms the banner goes in at index 4, so it becomes the third grid
                    // row; with 3 rooms it is appended at index 3.
                    if (displayList.size >= 4) {
                        // 轮播图
                        val bannerBean = RoomListDataBean(messageType = 1, bannerList = bannerList)
                        displayList.add(4, bannerBean)
                    } else {
                        // 轮播图
                        val bannerBean = RoomListDataBean(messageType = 1, bannerList = bannerList)
                        displayList.add(bannerBean)
                    }
                }
            }

            mAdapter.notifyDataSetChanged()
        }
    }

    private fun clickRoomItem(index: Int) {
        // The index counts the banner row, and a roomType not listed below sends no detail
        // request.
        currentBean = displayList[index]
        when (currentBean?.roomType) {
            "SING" -> {
                // The tapped item's roomType is passed along with the room id; the detail observer
                // later compares the packet's currentRoomType with the server's roomType.
                viewModel.roomDetail(currentBean!!.roomId,"SING")
            }
            "HALL" -> {
                viewModel.roomDetail(currentBean!!.roomId,"HALL")
            }
            "GLODSEVENANGEL" -> {
                viewModel.roomDetail(currentBean!!.roomId,"GLODSEVENANGEL")
            }
            "NINESING" -> {
                viewModel.roomDetail(currentBean!!.roomId,"NINESING")
            }
            "TRAIN" -> {
                viewModel.roomDetail(currentBean!!.roomId,"TRAIN")
            }
            "SEVENANGEL" -> {
                viewModel.roomDetail(currentBean!!.roomId,"SEVENANGEL")
            }
            "SEVENFRIEND" -> {
                viewModel.roomDetail(currentBean!!.roomId,"SEVENFRIEND")
            }
            "EXCLUSIVE" -> {
                viewModel.roomDetail(currentBean!!.roomId,"EXCLUSIVE")
            }
            "NINEANGEL" -> {
                viewModel.roomDetail(currentBean!!.roomId,"NINEANGEL")
            }
        }
    }

    private fun showExclusiveRoomTip() {
        // Without a tapped room nothing is shown, since both confirm paths need currentBean.
        if (currentBean != null) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setContentView(R.layout.dialog_exclusive_room_enter_tip)
            builder.setOnClickListener(R.id.tvOk) { view, alertDialog ->
                if (AppConfig.userType.value() == "2") {
                    enterRoom("2")
                } else {
                    viewModel.getRoseBalance(currentBean!!.roomId)
                }
                alertDialog.dismiss()
            }
            val alertDialog = builder.create()
            // The same line of text reads as free for user type "2" and shows the per-minute cost
            // for everyone else, matching the branch taken on confirm.
            val textView = alertDialog.getView<TextView>(R.id.tvPayContent)
            if (AppConfig.userType.value() == "2") {
                textView.text = "免费相亲"
                textView.setTextColor(resources.getColor(R.color.color_333333))
            } else {
                textView.text = "上麦后消耗20玫瑰/分钟"
                textView.setTextColor(resources.getColor(R.color.color_999999))
            }
            alertDialog.show()
        }
    }

    private fun showTrainApplyTip() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setContentView(R.layout.dialog_train_apply_enter_room)
        builder.setOnClickListener(R.id.tvOk) { view, alertDialog ->
            enterRoom("404")
            alertDialog.dismiss()
        }
        builder.create().show()
    }

    private fun enterRoom(userType: String) {
        currentBean?.let {
            // Sends the current user id, the given type and the room name, which the detail
            // observer refreshed from the server. Nothing is sent when no room has been tapped.
            viewModel.guestApplyJoinRoomRequest(AppConfig.currentUserId(), userType, it.roomName)
        }
    }

    private fun showFriendRoomCount(bean: FriendLiveRoomCountBean) {
        // The count reaches the floating room view only when this fragment sits inside
        // MainActivity; elsewhere it is dropped.
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).updateFloatingRoom(bean)
        }
    }
}
