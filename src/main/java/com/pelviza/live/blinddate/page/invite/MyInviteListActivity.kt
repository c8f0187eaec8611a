/*
 * Shows a paged list of the users the current user has invited, plus a button that shares the
 * WeChat mini program card. Pull-to-refresh and load-more both go through requestInviteList to
 * loadMyInviteList. pageIndex holds the page last asked for and loadedPage the last page that
 * answered. The eventMyInviteList observer then clears or appends to inviteList, which the adapter
 * and item clicks read. Each response also replaces shareInfo, so the invite button does nothing
 * until a page has arrived.
 */
package com.pelviza.live.blinddate.page.invite

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityMyInviteListBinding
import com.pelviza.live.blinddate.entity.invite.MyInviteBean
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import com.pelviza.live.blinddate.page.invite.adapter.MyInviteListAdapter
import unnamed.FriendActions
import unnamed.ShareConfig
import unnamed.ToastUtils
import unnamed.WxShareListener
import unnamed.WxShareManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.hide
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.show
import unnamed.singleClick

/***
 * 我的邀请列表页
 */
class MyInviteListActivity : CommonActivity<ActivityMyInviteListBinding, ViewModelInviteShare>(
    ActivityMyInviteListBinding::inflate
) {
    /**
     * Assigned in initData; initListener calls setOnItemClickListener on it, so initData must run
     * before initListener.
     */
    private lateinit var adapter: MyInviteListAdapter
    private val inviteList = ArrayList<MyInviteBean.InviteInfo>()
    private var pageIndex = 1
    private var loadedPage = 1
    private var shareInfo: ShareMiniInfo? = null

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle("我的邀请")
        return builder
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                requestInviteList(pageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page after the last one loaded, so a failed page is asked for again. The
                // response for page n arrives with pageIndex already at n.
                pageIndex = loadedPage + 1
                requestInviteList(pageIndex)
            }
        })
        // The callback value is the clicked position, used as an index into inviteList.
        adapter.setOnItemClickListener {
            val info = inviteList[it]
            FriendActions.openUserPage(
                this@MyInviteListActivity,
                info.userId, info.nickName
            )
        }
        mBinding.llGoInvite.singleClick {
            shareInfo?.let {
                WxShareManager.instance().shareMiniProgram(
                    this@MyInviteListActivity,
                    "YOUR_WX_APP_ID", it.appId, it.title, it.description,
                    it.thumbData, "http://share.example/", it.path,
                    ShareConfig.instance().getMiniProgramType(), object : WxShareListener {
                        override fun onSuccess(loginResp: Map<String, String>) {
                            ToastUtils.show("分享成功!")
                        }

                        override fun onCancel() {
                            ToastUtils.show("取消分享!")
                        }

                        override fun onError() {
                            ToastUtils.show("分享失败!")
                        }
                    })
            }
        }
    }

    override fun observeViewModel() {
        viewModel.run {
            // Ends both the refresh and the load-more states, whichever one is active.
            refreshFinished.observe(this@MyInviteListActivity) {
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }
            eventMyInviteList.observe(this@MyInviteListActivity) {
                // Example: page 1 loaded gives loadedPage 1; a pull-up asks for page 2, and its
                // answer sets loadedPage to 2. If page 2 never answers, loadedPage stays 1 and the
                // next pull-up asks for page 2 again.
                loadedPage = pageIndex
                shareInfo = it.shareInfo
                val list = it.list
                // An empty first page clears the list and swaps in the empty view. An empty later
                // page marks the end of data and keeps the rows already shown.
                if (list.isNullOrEmpty()) {
                    if (pageIndex == 1) {
                        mBinding.refreshLayout.finishRefresh()
                        inviteList.clear()
                        mBinding.flEmpty.show()
                        mBinding.refreshLayout.hide()
                    } else {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    return@observe
                } else {
                    if (pageIndex == 1) {
                        mBinding.refreshLayout.finishRefresh()
                        inviteList.clear()
                        mBinding.flEmpty.hide()
                        mBinding.refreshLayout.show()
                    } else {
                        mBinding.refreshLayout.finishLoadMore()
                    }
                    // list is non-null here because the empty branch returned above.
                    inviteList.addAll(list!!)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun requestInviteList(page: Int) {
        viewModel.loadMyInviteList(page)
    }

    override fun createViewModel(): ViewModelInviteShare {
        return ViewModelProvider(this)[ViewModelInviteShare::class.java]
    }

    override fun initData() {

        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Inside run, the bare adapter is the RecyclerView's property; also copies the same
            // instance into the activity field used by initListener.
            adapter = MyInviteListAdapter(this@MyInviteListActivity, inviteList).also {
                this@MyInviteListActivity.adapter = it
            }
        }

        mBinding.refreshLayout.run {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // With auto load-more off, further pages load only when the user pulls up.
            setEnableAutoLoadMore(false)
            // Triggers onRefresh, which requests page 1 as the first load.
            autoRefresh()
        }

    }


}
