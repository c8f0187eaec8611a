/*
 * Shows the friends list page by page and opens a private chat when a row is tapped. page holds
 * the page last requested and loadedPage the page whose data last arrived. Pull-to-refresh asks
 * for page 1, and load-more asks for the page after loadedPage. The friendListData observer
 * replaces the list on page 1 and appends to it otherwise, then switches between the empty view
 * and the list. loadFinishedData closes both refresh spinners after each request.
 */
package com.pelviza.live.blinddate.page.imkit

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.opensource.svgaplayer.SVGAParser
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentVisitListBinding
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.page.imkit.adapter.FriendListAdapter
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelMessage
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.FriendActions
import unnamed.gone
import unnamed.visible

/**
 * The message tab's friends, a page at a time; a tap opens the private chat with the friend.
 */
class FriendListFragment : CommonFragment<FragmentVisitListBinding, ViewModelMessage>(FragmentVisitListBinding::inflate) {

    private val mListData = ArrayList<FriendListItem>()
    private lateinit var mAdapter: FriendListAdapter
    /**
     * page is the page most recently requested.
     */
    private var page = 1
    /**
     * loadedPage moves only when the friend-list observer fires, so a load-more always asks for
     * the page after the last one that delivered data.
     */
    private var loadedPage = 1

    override fun createViewModel(): ViewModelMessage = ViewModelProvider(this)[ViewModelMessage::class.java]

    override fun initView() {
        mAdapter = FriendListAdapter(mContext, mListData, svgaParser = SVGAParser(mContext))
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                viewModel.getFriendList(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after page 2 has arrived, load-more requests page 3.
                page = loadedPage + 1
                viewModel.getFriendList(page)
            }
        })
        // pos indexes mListData, which the adapter shares, so it matches the row shown.
        mAdapter.setOnItemClickListener { pos ->
            val item = mListData[pos]
            FriendActions.startChat(mContext, item.userId, item.nickName)
        }
    }

    override fun observeData() {
        viewModel.loadFinishedData().observe(this) {
            // Both spinners are closed whichever one started the request; closing one that is not
            // running does nothing visible.
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }
        viewModel.friendListData().observe(this) {
            loadedPage = page
            // Page 1 replaces the list, and any later page appends to it.
            if (page == 1) mListData.clear()
            // A null or empty later page adds nothing, so the rows already shown stay.
            if (!it.isNullOrEmpty()) mListData.addAll(it)
            // With no rows, the whole refresh layout is hidden and the empty view takes its place.
            if (mListData.isEmpty()) {
                mBinding.flEmpty.visible()
                mBinding.refreshLayout.gone()
            } else {
                mBinding.flEmpty.gone()
                mBinding.refreshLayout.visible()
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        // On the first load, page is still 1.
        viewModel.getFriendList(page)
    }
}
