/*
 * Lists blocked users page by page in a pull-to-refresh list and lets each one be unblocked.
 * initData builds the list and calls autoRefresh, which triggers onRefresh to request page 1;
 * pulling up requests the page after the last one received. The blackList observer either replaces
 * the list on page 1 or appends to it, and swaps in an empty view when nothing is left.
 * relieveBlackTarget removes the unblocked user's row once the view model confirms it.
 */
package com.pelviza.live.blinddate.page.setting

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityBlackListBinding
import com.pelviza.live.blinddate.entity.other.BlackListItem
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.setting.adapter.BlackListAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.gone
import unnamed.visible

class BlackListActivity : CommonActivity<ActivityBlackListBinding, ViewModelUser>(ActivityBlackListBinding::inflate){
    override fun createViewModel(): ViewModelUser = ViewModelProvider(this).get(ViewModelUser::class.java)
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder =
        builder.apply {
            setTitle(getString(R.string.page_title_black_list))
        }

    /**
     * The page index is 1-based. A refresh resets it to 1 and load-more sets it to the page after
     * the last one loaded before requesting, and the observer reads it to tell a first page from
     * an appended one.
     */
    private var pageIndex = 1
    /**
     * Updated only when a black-list result arrives, so load-more counts from the last page that
     * returned instead of the last one requested.
     */
    private var loadedPage = 1
    private val mListData =  ArrayList<BlackListItem>()
    /**
     * Assigned in initData; initListener reads it, so initData must run first or the read throws.
     */
    private lateinit var mAdapter: BlackListAdapter

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                requestPage(pageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // After page 3 has arrived, loadedPage is 3 and this requests page 4.
                pageIndex = loadedPage + 1
                requestPage(pageIndex)
            }
        })
        mAdapter.setOnItemChildClickListener { rcAdapter, view, position ->
            val item = mListData[position]
            if (view.id == R.id.tvUnBlack) {
                // Only the unblock button acts; the row stays until relieveBlackTarget reports the
                // removed user id.
                viewModel.relieveBlackFriend(item.userId)
            }

        }
    }

    override fun observeViewModel() {
        // Any loading-state change stops both indicators, whichever gesture started the request.
        viewModel.loadingState().observe(this) {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }
        viewModel.blackList.observe(this) {
            loadedPage = pageIndex
            // An empty first page means there are no blocked users, so the empty view replaces the
            // list; an empty later page only marks the end.
            if (it.isNullOrEmpty()) {
                if (pageIndex == 1) {
                    mListData.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.flEmpty.visible()
                    mBinding.refreshLayout.gone()
                } else {// 已无更多数据
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (pageIndex == 1) {
                    mBinding.refreshLayout.finishRefresh()
                    mListData.clear()
                    mBinding.flEmpty.gone()
                    mBinding.refreshLayout.visible()
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }

                // Page 1 was cleared above, so a refresh replaces the rows while later pages
                // append.
                mListData.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
        viewModel.relieveBlackTarget.observe(this) {
            ToastUtils.show("取消拉黑成功")
            // Matches by user id and removes the first hit; no match leaves the list as it is, but
            // the empty check below still runs.
            val targetRemoveIndex = mListData.indexOfFirst { item -> item.userId == it }
            if (targetRemoveIndex != -1) {
                mListData.removeAt(targetRemoveIndex)
                mAdapter.notifyItemRemoved(targetRemoveIndex)
            }

            if (mListData.isEmpty()) {
                mBinding.flEmpty.visible()
                mBinding.refreshLayout.gone()
            }
        }
    }

    override fun initData() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BlackListAdapter(this@BlackListActivity, mListData).also {
                mAdapter = it
            }
            HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.dpToPx(0.5f).toInt())
                .color(resources.getColor(R.color.color_E0E0E0)).build()
                .also { addItemDecoration(it) }
        }
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // Load-more fires only on an explicit pull up, not on reaching the list end.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
        mBinding.refreshLayout.autoRefresh()
    }

    private fun requestPage(pageIndex: Int) =
        viewModel.blackUserList(pageIndex)
}
