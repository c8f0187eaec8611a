/*
 * Shows a pull-to-refresh, paged list of visit records loaded through
 * ViewModelMessage.getVisitList and opens a user's page when a row is tapped. A refresh resets the
 * request page to 1 and a load-more asks for the page after loadedPage. The visitListData observer
 * compares the reply with page: on page 1 it replaces mListData, on later pages it appends to it,
 * and it swaps the list for the empty view when the first page is empty. mAdapter is assigned in
 * initView and read in initListeners, so initView must run first or the lateinit access throws.
 */
package com.pelviza.live.blinddate.page.imkit

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentVisitListBinding
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.page.imkit.adapter.VisitListAdapter
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelMessage
import unnamed.FriendActions
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.gone
import unnamed.visible

class VisitListFragment : CommonFragment<FragmentVisitListBinding, ViewModelMessage>(FragmentVisitListBinding::inflate) {

    /**
     * The adapter gets this same list instance, so the observer changes it in place and then calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    private val mListData: ArrayList<FriendListItem> = arrayListOf()
    private lateinit var mAdapter: VisitListAdapter
    /**
     * page is the page of the request in flight, and loadedPage is the last page whose reply was
     * applied; after pages 1 and 2 load, loadedPage is 2 and a load-more requests 3.
     */
    private var page:Int = 1
    private var loadedPage: Int = 1

    /**
     * Holds the most recently tapped row.
     */
    private var selectedItem: FriendListItem? = null

    override fun createViewModel(): ViewModelMessage = ViewModelProvider(this)[ViewModelMessage::class.java]

    private fun loadPage(page: Int) {
        viewModel.getVisitList(page)
    }

    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page is set to the one after the last loaded page before the request is sent, so
                // the observer treats the reply as a later page and appends it.
                page = loadedPage + 1
                loadPage(page)
            }
        })
        mAdapter.setOnItemClickListener { pos ->
            val item = mListData[pos]
            selectedItem = item
            FriendActions.openUser(mContext, item.userId, item.nickName)
        }
    }

    override fun observeData() {
        // Ends both the refresh and the load-more indicators, whichever one was running.
        viewModel.loadFinishedData().observe(this) {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }
        viewModel.visitListData().observe(this) {
            // An empty or null first page shows the empty container and hides the list. An empty
            // later page means there is no more data, and loadedPage stays where it was.
            if (it == null || it.isEmpty()) {
                if(page == 1) {
                    loadedPage = page
                    mListData.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.flEmpty.visible()
                    mBinding.refreshLayout.gone()
                }else{
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                if(page == 1) {
                    mBinding.refreshLayout.finishRefresh()
                    mListData.clear()
                    mBinding.flEmpty.gone()
                    mBinding.refreshLayout.visible()
                }else{
                    mBinding.refreshLayout.finishLoadMore()
                }
                // loadedPage moves up only when a reply has items, so an empty page is never
                // counted as loaded.
                loadedPage = page
                mListData.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun loadData() {
        // autoRefresh fires onRefresh, so the first load goes through the page-1 path.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun initView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = VisitListAdapter(this@VisitListFragment.mContext, mListData).also {
                mAdapter = it
            }
        }
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // With auto load-more off, the next page is requested only when the user pulls up.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
    }
}
