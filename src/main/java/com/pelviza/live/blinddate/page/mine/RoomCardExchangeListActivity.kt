/*
 * Lists room-card exchange records page by page, with pull-to-refresh and pull-up load-more. A
 * refresh resets pageIndex to 1, and a load-more raises it before asking ViewModelWallet for that
 * page. The view model answers through two LiveData streams: one ends the spinners and one carries
 * the page's records. Page 1 replaces the records list and later pages append to it, while an
 * empty page 1 swaps the list for the empty view. At startup, autoRefresh fetches the first page.
 */
package com.pelviza.live.blinddate.page.mine

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityRoomCardExchangeListBinding
import com.pelviza.live.blinddate.entity.wallet.RoomCardExchangeRecordItem
import com.pelviza.live.blinddate.page.mine.adapter.RoomCardExchangeListAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.hide
import unnamed.show

class RoomCardExchangeListActivity :
    CommonActivity<ActivityRoomCardExchangeListBinding, ViewModelWallet>(
        RoomCardExchangeListInflater
    ) {

    private lateinit var mAdapter: RoomCardExchangeListAdapter
    private var records = arrayListOf<RoomCardExchangeRecordItem>()

    /**
     * Page last requested, starting at 1; onRecordsLoaded reads it to decide whether a result
     * replaces or appends.
     */
    private var pageIndex = 1

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this).get(ViewModelWallet::class.java)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.apply {
            setTitle2(getString(R.string.page_title_live_exchange_record))
            setLeftVisible(true)
            setDividerHeight(ScreenUtils.dpToPx(5F).toInt())
            setDividerColor(R.color.color_F5F5F5)
        }
        return builder
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request, so the result is handled as that page's data.
                pageIndex++
                requestRecords(pageIndex)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                requestRecords(pageIndex)
            }
        })
    }

    override fun observeViewModel() {
        viewModel.requestFinished().observe(this, ::onRefreshFinished)
        viewModel.roomCardExchangeRecords().observe(this, ::onRecordsLoaded)
    }

    override fun initViews() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            mAdapter = RoomCardExchangeListAdapter(context, records)
            this.adapter = mAdapter

            val divider = HorizontalDividerItemDecoration.Builder(context).apply {
                size(ScreenUtils.dpToPx(0.5F).toInt())
                margin(ScreenUtils.dpToPx(15F).toInt(), ScreenUtils.dpToPx(15F).toInt())
                // Dividers are 0.5dp thick and inset 15dp on each side.
                color(resources.getColor(R.color.color_EEEEEE))
            }.build()
            addItemDecoration(divider)
        }

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(true)
        // More records load only when the user pulls up, not automatically at the bottom of the
        // list.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        // Starts a refresh, which calls onRefresh and requests page 1.
        binding.refreshLayout.autoRefresh()
    }

    /**
     * 请求兑换记录
     */
    private fun requestRecords(page: Int) {
        viewModel.loadRoomCardExchangeRecords(page)
    }

    /**
     * 停止刷新
     */
    private fun onRefreshFinished(success: Boolean) {
        // A failed load-more steps back one page, so if page 3 fails pageIndex returns to 2 and
        // the next pull asks for 3 again; a failed page 1 stays at 1.
        if (!success && pageIndex > 1) pageIndex--
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * 兑换记录加载
     */
    private fun onRecordsLoaded(roomList: List<RoomCardExchangeRecordItem>?) {
        // An empty result means "no records" on page 1 and "no further pages" after it.
        if (roomList.isNullOrEmpty()) {
            if (pageIndex == 1) {
                records.clear()
                binding.refreshLayout.finishRefresh()
                binding.flEmpty.show()
                binding.refreshLayout.hide()
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (pageIndex == 1) {
                binding.refreshLayout.finishRefresh()
                records.clear()
                binding.flEmpty.hide()
                binding.refreshLayout.show()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            // New items are appended after any clear for page 1, and then the whole list is
            // redrawn.
            records.addAll(roomList)
            mAdapter.notifyDataSetChanged()
        }
    }
}
