/*
 * Shows a paged list of DynamicInteractiveItem rows fetched through ViewModelUser, and opens the
 * dynamic behind a tapped row. The refresh layout drives paging: onRefresh and onLoadMore store
 * the page they ask for in requestedPage, and the dynamicInteractiveList observer copies it into
 * page once rows arrive. So page names the last page actually shown. listData is the list the
 * adapter was built with, so every change to it is followed by notifyDataSetChanged.
 */
package com.pelviza.live.blinddate.page.near

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityUserDynamicListBinding
import com.pelviza.live.blinddate.entity.dynamic.DynamicInteractiveItem
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ActivityNavigator
import unnamed.TimeUtils

/**
 * The interactions on my dynamics (NearFragment's containerDynamicMsg): the comments and likes of
 * others, newest first, page by page; a row opens its dynamic. Reading the first page clears the
 * Near tab's unread badge on the server.
 */
class DynamicMessageActivity : CommonActivity<ActivityUserDynamicListBinding, ViewModelUser>(
    ActivityUserDynamicListBinding::inflate
) {

    /**
     * Last page whose rows were merged into listData; load-more asks for the page after it.
     */
    private var page = 1
    /**
     * Page of the latest request; page takes this value only when a list comes back, so a
     * load-more that yields no list leaves page where it was.
     */
    private var requestedPage = 1
    /**
     * The same list object is held by InteractionAdapter, and clicks index into it by adapter
     * position, so it must only change together with a notify call.
     */
    private val listData = ArrayList<DynamicInteractiveItem>()
    private lateinit var adapter: InteractionAdapter

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2("互动消息")
        builder.setDividerVisible(true)
        return builder
    }

    override fun initViews() {
        adapter = InteractionAdapter(this, listData)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Load-more waits for an explicit pull up; autoRefresh starts the onRefresh callback,
        // which requests page 1.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.autoRefresh()
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestedPage = 1
                viewModel.dynamicCommentMessageReplyList(requestedPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after pages 1 and 2 were shown, page is 2 and this asks for page 3.
                requestedPage = page + 1
                viewModel.dynamicCommentMessageReplyList(requestedPage)
            }
        })
        // Opens the dynamic the tapped row belongs to, found by its timelineId.
        adapter.setOnItemClickListener { position ->
            DynamicDetailActivity.start(this, listData[position].timelineId, -1)
        }
    }

    override fun observeViewModel() {
        // Stops both spinners for any finished request, including ones that deliver no list.
        viewModel.refreshFinished.observe(this) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
        viewModel.dynamicInteractiveList.observe(this) { list ->
            // Page 1 replaces the list; an empty later page means there is no more.
            page = requestedPage
            // For example, a first page of 20 rows leaves 20 rows, while a third page of 5
            // appended to 40 rows leaves 45.
            if (page == 1) listData.clear()
            listData.addAll(list)
            adapter.notifyDataSetChanged()
            binding.refreshLayout.finishRefresh()
            if (list.isEmpty() && page > 1) binding.refreshLayout.finishLoadMoreWithNoMoreData() else binding.refreshLayout.finishLoadMore()
        }
    }

    private class InteractionAdapter(context: Context, list: List<DynamicInteractiveItem>) :
        RecyclerViewCommonAdapter<DynamicInteractiveItem>(context, list, R.layout.item_dynamic_comment) {

        override fun convert(holder: RecyclerViewCommonViewHolder, data: DynamicInteractiveItem, position: Int) {
            holder.setText(R.id.tvCommentName, data.nickName)
            // PRAISE rows have no text of their own, so a fixed line is shown; every other type
            // shows its content.
            holder.setText(R.id.tvCommentContent, if (data.type == "PRAISE") "赞了你的动态" else data.content)
            holder.setText(R.id.tvCommentTime, TimeUtils.formatTime(data.publishTime))
        }
    }

    companion object {
        fun start(activity: Activity) {
            ActivityNavigator.start(activity, DynamicMessageActivity::class.java)
        }
    }
}
