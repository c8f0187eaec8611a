/*
 * Shows a paged feed of DynamicItem entries in a pull-to-refresh RecyclerView backed by
 * ViewModelUser. Refresh and load-more gestures call dynamicList with a page number. The
 * dynamicListData observer then replaces dataList for page 1 or appends to it for later pages,
 * while pageIndex and loadedPage track which page was requested and which last arrived. Item
 * clicks open a live room, a user page or a detail screen, send upvotes, or ask the view model to
 * delete or approve a post, and that result edits dataList in place. LiveEventBus events keep
 * upvote counts, removals and post-publish refreshes in step with other screens.
 */
package com.pelviza.live.blinddate.page.near

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentDynamicListBinding
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.near.adapter.DynamicListAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.PhotoPageHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.LiveRoomEnterHelper as RoomHelper
import unnamed.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import unnamed.ToastUtils
import unnamed.UpvoteHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.jeremyliao.liveeventbus.LiveEventBus

class DynamicListFragment :
    CommonFragment<FragmentDynamicListBinding, ViewModelUser>(
        FragmentDynamicListBinding::inflate
    ) {

    /**
     * Passed to DynamicListAdapter in initView; every change made to it here is followed by a
     * notify call on adapter.
     */
    private val dataList = ArrayList<DynamicItem>()
    private lateinit var adapter: DynamicListAdapter
    /**
     * pageIndex is the page last requested, and loadedPage copies it only when dynamicListData
     * delivers. After page 2 arrives, a load-more asks for page 3, and if page 3 never delivers,
     * the next load-more asks for page 3 again.
     */
    private var pageIndex = 1
    private var loadedPage = 1
    private val adapterListener by lazy {
        PhotoPageHelper(mActivity)
    }
    private val roomHelper by lazy { RoomHelper(mActivity) }
    /**
     * Stays null until initView runs, and upvote clicks before that are skipped by the ?. call.
     */
    var upvoteHelper: UpvoteHelper? = null

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    private fun requestDynamicList(index: Int) {
        viewModel.dynamicList(index)
    }

    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                requestDynamicList(pageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageIndex = loadedPage + 1
                requestDynamicList(pageIndex)
            }
        })

        adapter.setOnItemChildClickListener { recyclerAdapter, view, position ->
            val viewPos = position - mBinding.recyclerView.headerCount
            val item = dataList[viewPos]
            when (view.id) {
                R.id.headView -> { // 进入直播间
                    // Opens the room only when the poster is live and both the room type and the
                    // room id are non-empty; otherwise it falls back to the poster's home page.
                    if (item.livingStatus == "LIVING" && item.liveRoomType.isNotEmpty() && item.roomId.isNotEmpty()) {
                        roomHelper.enterRoom(
                            item.roomId,
                            item.liveRoomType,
                            "附近动态列表",
                        )
                    } else {
                        UserHomeActivity.start(item.userId, mActivity, false)
                    }
                }
                R.id.tvUpvote -> { // 点赞
                    upvoteHelper?.upvote(item)
                }
                R.id.dynamicRoot -> {
                    DynamicDetailActivity.start(
                        mActivity,
                        item.timelineId,
                        viewPos
                    )
                }
                R.id.tvAdminDel -> { // 删除动态
                    viewModel.checkTimeline(item.timelineId, 0, viewPos)
                }
                R.id.tvAdminPass -> { // 审核通过
                    viewModel.checkTimeline(
                        item.timelineId,
                        1,
                        position
                    )
                }
            }
        }
    }

    override fun observeData() {
        viewModel.refreshFinished.observe(this, Observer {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        })

        viewModel.dynamicListData.observe(this, Observer {
            // Records the page as loaded whether or not it held any items.
            loadedPage = pageIndex
            // An empty first page clears the list so nothing is shown, and an empty later page
            // tells the refresh layout there is no more data.
            if (it.isNullOrEmpty()) {
                if (pageIndex == 1) {
                    dataList.clear()
                    adapter.notifyDataSetChanged()
                    mBinding.refreshLayout.finishRefresh()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                // A non-empty first page replaces the list and scrolls back to the top, while
                // later pages are appended below the existing items.
                if (pageIndex == 1) {
                    dataList.clear()
                    mBinding.refreshLayout.finishRefresh()
                    adapter.loadAdministratorPatrol()
                    mBinding.recyclerView.scrollToPosition(0)
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
                dataList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        })

        LiveEventBus.get<DynamicItem>("key_dynamic_item_upvote").observe(this, Observer { item ->
            var miPos = -1
            var mItem: DynamicItem? = null
            // The loop has no break, so if several entries share the timelineId, the last of them
            // is the one updated.
            for (i in dataList.indices) {
                if (dataList[i].timelineId == item.timelineId) {
                    mItem = dataList[i]
                    miPos = i
                }
            }
            if (miPos != -1 && mItem != null) {
                // The new count comes from the event's own praiseNum and isPraise: an event
                // carrying praiseNum 5 and isPraise 0 stores 4, and with isPraise 1 it stores 6.
                val newNum = if (item.isPraise == 0) {
                    item.praiseNum - 1
                } else {
                    item.praiseNum + 1
                }
                mItem.praiseNum = newNum
                mItem.isPraise = item.isPraise
                // Adds headerCount back to turn the dataList index into an adapter position.
                adapter.notifyItemChanged(miPos + mBinding.recyclerView.headerCount)
            }
        })

        LiveEventBus.get<Int>("key_dynamic_list_position").observe(this) { delPos ->
            if (delPos < dataList.size) {
                dataList.removeAt(delPos)
                adapter.notifyItemRemoved(delPos)
            }
        }

        viewModel.checkContentResult.observe(this) {
            // A statusResult of 0 removes the entry at the returned position, and 1 sets its
            // status to 1 and redraws it; any other value does nothing.
            when (it.statusResult) {
                0 -> {
                    dataList.removeAt(it.position)
                    adapter.notifyItemRemoved(it.position)
                    ToastUtils.showToast("删除成功")
                }
                1 -> {
                    ToastUtils.showToast("审核通过")
                    dataList[it.position].status = 1
                    adapter.notifyItemChanged(it.position)
                }
            }
        }

        LiveEventBus.get<String>("key_refresh_list_after_publish_dynamic")
            .observe(this) { key ->
                if ("key_refresh_list_after_publish_dynamic" == key) {
                    pageIndex = 1
                    requestDynamicList(pageIndex)
                }
            }
    }

    override fun loadData() {
        // Starts the refresh layout's refresh, which in SmartRefreshLayout invokes onRefresh and
        // so requests page 1.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.white)
            .init()

        mBinding.recyclerView.layoutManager = LinearLayoutManager(mBinding.recyclerView.context)
        // adapter is lateinit, so it must be assigned here before any listener or observer touches
        // it; otherwise the access throws.
        adapter = DynamicListAdapter(mActivity, dataList)
        mBinding.recyclerView.adapter = adapter
        val divider: HorizontalDividerItemDecoration =
            HorizontalDividerItemDecoration.Builder(mActivity)
                .size(ScreenUtils.dp2px(0.5f).toInt())
                .margin(ScreenUtils.dp2px(55f).toInt(), ScreenUtils.dp2px(15f).toInt())
                .color(mBinding.recyclerView.resources.getColor(R.color.color_EEEEEE))
                .build()
        mBinding.recyclerView.addItemDecoration(divider)
        adapter.setPhotoPageHelper(adapterListener)

        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableOverScrollDrag(false)

        upvoteHelper = UpvoteHelper(mActivity)
    }
}
