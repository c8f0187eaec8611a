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
import unnamed.RefreshEvent
import unnamed.RoomHelper
import unnamed.ScreenUtils
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import unnamed.UpvoteHelper
import unnamed.ow1
import unnamed.pm1

class DynamicListFragment :
    CommonFragment<FragmentDynamicListBinding, ViewModelUser>(
        FragmentDynamicListBinding::inflate
    ) {

    private val dataList = ArrayList<DynamicItem>()
    /**
     * Assigned in initView; the listeners and observers use it, so initView must run first.
     */
    private lateinit var adapter: DynamicListAdapter
    private var pageIndex = 1
    private val adapterListener by lazy {
        PhotoPageHelper(baseActivity())
    }
    private val roomHelper by lazy { RoomHelper(baseActivity()) }
    var upvoteHelper: UpvoteHelper? = null

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    private fun requestDynamicList(index: Int) {
        viewModel.fetchDynamicList(index)
    }

    override fun setListeners() {
        binding.refreshLayout.setOnRefreshListener(object : ow1 {
            override fun a(refreshLayout: RefreshEvent) {
                // Resetting to 1 makes the observer replace the list instead of appending.
                pageIndex = 1
                requestDynamicList(pageIndex)
            }

            override fun c(refreshLayout: RefreshEvent) {
                pageIndex += 1
                requestDynamicList(pageIndex)
            }
        })

        adapter.setOnItemChildClickListener { recyclerAdapter, view, position ->
            val viewPos = position - binding.recyclerView.headerCount
            val item = dataList[viewPos]
            when (view.id) {
                R.id.headView -> { // 进入直播间
                    if (item.livingStatus == "LIVING" && item.liveRoomType.isNotEmpty() && item.roomId.isNotEmpty()) {
                        roomHelper.enterRoom(
                            item.roomId,
                            item.liveRoomType,
                            "附近动态列表",
                        )
                    } else {
                        UserHomeActivity.start(item.userId, baseActivity(), false)
                    }
                }
                R.id.tvUpvote -> { // 点赞
                    upvoteHelper?.upvote(item)
                }
                R.id.dynamicRoot -> {
                    DynamicDetailActivity.start(
                        baseActivity(),
                        item.timelineId,
                        viewPos
                    )
                }
                R.id.tvAdminDel -> { // 删除动态
                    // Code 0 removes the row and code 1 marks it passed; blockSwitch returns the
                    // position sent here.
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

    override fun observeViewModel() {
        // Both indicators are stopped, since the same signal ends either kind of load.
        viewModel.refreshFinished().observe(this, Observer {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })

        viewModel.hiddenStatus.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                // Page 1 replaces the list, so an empty first page clears it; an empty later page
                // only marks that no more data exists.
                if (pageIndex == 1) {
                    dataList.clear()
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (pageIndex == 1) {
                    dataList.clear()
                    binding.refreshLayout.finishRefresh()
                    adapter.loadAdministratorPatrol()
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                // Runs after the page-1 clear, so page 1 replaces the rows and later pages append
                // to them.
                dataList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        })

        pm1.a<DynamicItem>("key_dynamic_item_upvote").b(this, Observer { item ->
            var miPos = -1
            var mItem: DynamicItem? = null
            // The loop does not break, so if several rows share a timelineId, the last one is
            // updated.
            for (i in dataList.indices) {
                if (dataList[i].timelineId == item.timelineId) {
                    mItem = dataList[i]
                    miPos = i
                }
            }
            if (miPos != -1 && mItem != null) {
                // The new count comes from the event item's praiseNum, moved one step toward its
                // isPraise state; 5 with isPraise 1 gives 6, and 5 with isPraise 0 gives 4.
                val newNum = if (item.isPraise == 0) {
                    item.praiseNum - 1
                } else {
                    item.praiseNum + 1
                }
                mItem.praiseNum = newNum
                mItem.isPraise = item.isPraise
                // Adapter positions include header rows, so the header count is added back to the
                // dataList index.
                adapter.notifyItemChanged(miPos + binding.recyclerView.headerCount)
            }
        })

        pm1.a<Int>("key_dynamic_list_position").b(this) { delPos ->
            if (delPos < dataList.size) {
                dataList.removeAt(delPos)
                adapter.notifyItemRemoved(delPos)
            }
        }

        viewModel.blockSwitch().observe(this) {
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

        pm1.a<String>("key_refresh_list_after_publish_dynamic")
            .b(this) { key ->
                if ("key_refresh_list_after_publish_dynamic" == key) {
                    pageIndex = 1
                    requestDynamicList(pageIndex)
                }
            }
    }

    override fun finishLoading() {
        binding.refreshLayout.autoRefresh()
    }

    override fun initView() {
        StatusBarHelper.with(this)
            .setStatusBarColor(R.color.white)
            .setDarkFont(true, 0.2f)
            .setNavigationBarColor(R.color.white)
            .init()

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // The adapter is given this same dataList, so every change to dataList must be followed by
        // a notify call for the rows to match.
        adapter = DynamicListAdapter(baseActivity(), dataList)
        binding.recyclerView.adapter = adapter
        val divider: HorizontalDividerItemDecoration =
            HorizontalDividerItemDecoration.Builder(baseActivity())
                .m(ScreenUtils.dp2px(0.5f).toInt())
                .r(ScreenUtils.dp2px(55f).toInt(), ScreenUtils.dp2px(15f).toInt())
                .j(binding.recyclerView.resources.getColor(R.color.color_EEEEEE))
                .build()
        binding.recyclerView.addItemDecoration(divider)
        adapter.setPhotoPageHelper(adapterListener)

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableOverScrollDrag(false)

        upvoteHelper = UpvoteHelper(baseActivity())
    }
}
