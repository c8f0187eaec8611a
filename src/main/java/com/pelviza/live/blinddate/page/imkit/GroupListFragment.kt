/*
 * Shows the user's joined groups as a paged list with pull-to-refresh and pull-up load-more, and
 * opens a group chat when a row is tapped. loadData starts an auto refresh, whose onRefresh resets
 * page to 1 and asks the view model for that page. The groupList result either replaces or appends
 * rows depending on the shared page counter, and refreshFinished steps that counter back when a
 * later page fails. Group edits posted on the event bus patch matching rows in place. initView
 * must run before initListeners, because the click listener is set on the lateinit adapter created
 * there.
 */
package com.pelviza.live.blinddate.page.imkit

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentGroupListBinding
import com.pelviza.live.blinddate.entity.message.EditGroupBean
import com.pelviza.live.blinddate.entity.message.GroupListBean
import com.pelviza.live.blinddate.page.imkit.adapter.GroupListAdapter
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelGroupList
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.FriendActions
import unnamed.IMManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.gone
import unnamed.visibility

class GroupListFragment : CommonFragment<FragmentGroupListBinding, ViewModelGroupList>(
    FragmentGroupListBinding::inflate
) {

    lateinit var listAdapter: GroupListAdapter

    /**
     * The adapter holds this same list, so changing it and then notifying the adapter updates the
     * rows.
     */
    private val listData = arrayListOf<GroupListBean.GroupItemBean>()

    /**
     * Counts from 1. It is raised before a load-more request and lowered again if that request
     * fails.
     */
    private var page = 1

    override fun createViewModel(): ViewModelGroupList {
        return ViewModelProvider(this)[ViewModelGroupList::class.java]
    }

    override fun initView() {
        IMManager.getInstance().connect()
        //列表
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            listAdapter = GroupListAdapter(context, listData)
            adapter = listAdapter
            // A transparent 20dp divider only adds space between rows.
            val dividerItemDecoration: HorizontalDividerItemDecoration =
                HorizontalDividerItemDecoration.Builder(context)
                    .size(ScreenUtils.dp2px(20).toInt())
                    .color(resources.getColor(R.color.transparent))
                    .build()
            addItemDecoration(dividerItemDecoration)
        }
        
        //刷新
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // With auto load-more off, the next page loads only when the user pulls up.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
    }

    override fun initListeners() {
        //下拉刷新 上拉加载监听
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The pre-increment stores the new page before the result arrives, for example
                // from 2 to 3, so onGroupListLoaded appends instead of replacing.
                loadPage(++page)
            }
        })

        listAdapter.setOnItemClickListener { index ->
            onGroupClick(index)
        }
    }

    override fun observeData() {
        viewModel.refreshFinished.observe(this) {
            onRefreshFinished(it)
        }

        viewModel.groupList.observe(this) {
            onGroupListLoaded(it)
        }

        // Rows are patched when a group is edited on another screen.
        LiveEventBus.get("key_edit_group_data", EditGroupBean::class.java)
            .observe(this) {
                onGroupEdited(it)
            }
    }

    private fun loadPage(pageNum: Int) {
        viewModel.loadGroupList(pageNum)
    }

    override fun loadData() {
        // The refresh animation plays and onRefresh fires, which loads page 1.
        mBinding.refreshLayout.autoRefresh()
    }

    private fun onRefreshFinished(success: Boolean?) {
        // A failed later page is rolled back so the next pull-up asks for it again. For example,
        // if page 3 fails, page drops to 2 and onLoadMore requests 3 again. A null or true result,
        // or a failure on page 1, leaves page unchanged.
        if (success == false && page > 1) {
            page--
        }
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }

    private fun onGroupListLoaded(bean: GroupListBean) {
        val groupList = bean.joinedList
        // An empty page 1 shows the empty view. An empty later page marks the footer as having no
        // more data.
        if (groupList.isNullOrEmpty()) {
            if (page == 1) { //第一页
                listData.clear()
                mBinding.refreshLayout.finishRefresh()
                mBinding.emptyContainer.visibility()
                mBinding.recyclerView.gone()
            } else { //后面页
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (page == 1) { //第一页
                mBinding.refreshLayout.finishRefresh()
                listData.clear()
                mBinding.emptyContainer.gone()
                mBinding.recyclerView.visibility()
            } else { //后面页
                mBinding.refreshLayout.finishLoadMore()
            }
            listData.addAll(groupList)
            listAdapter.notifyDataSetChanged()
        }
    }

    private fun onGroupClick(position: Int) {
        // The position indexes listData, which is the list the adapter draws.
        val item = listData[position]
        FriendActions.openGroupChat(mActivity, item.groupId, item.groupName, false)
    }

    private fun onGroupEdited(bean: EditGroupBean) {
        // The loop does not break, so every row with the same groupId is updated.
        for (index in listData.indices) {
            val item = listData[index]
            if (item.groupId == bean.groupId) {
                item.avatarUrl = bean.groupCoverUrl
                item.groupName = bean.groupName
                item.description = bean.groupDescription
                listAdapter.notifyItemChanged(index)
            }
        }
    }

}
