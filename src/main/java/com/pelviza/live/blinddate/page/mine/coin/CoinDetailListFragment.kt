/*
 * Shows a paged list of coin records for one page type, read from the arguments that newInstance
 * stores. Pull-to-refresh resets the page to 1 and load-more moves it up one. Both ask
 * ViewModelWallet for that page. The coinDetails observer then replaces or extends dataList. That
 * same list instance is held by CoinDetailListAdapter, so changing it and notifying redraws the
 * rows.
 */
package com.pelviza.live.blinddate.page.mine.coin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentCoinDetailListBinding
import com.pelviza.live.blinddate.entity.mine.CoinListItem
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.DimenUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.gone
import unnamed.visible

class CoinDetailListFragment :
    CommonFragment<FragmentCoinDetailListBinding, ViewModelWallet>(FragmentCoinDetailListBinding::inflate) {

    /**
     * Number of the page most recently requested. When a result arrives, 1 means replace the list
     * and any higher value means append to it.
     */
    private var page = 1
    private var pageType = ""
    private val dataList = arrayListOf<CoinListItem>()
    private lateinit var adapter: CoinDetailListAdapter

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this)[ViewModelWallet::class.java]
    }

    private fun requestPage(page: Int) {
        viewModel.requestCoinDetail(pageType, page)
    }

    /**
     * An empty first page clears the data and swaps the list for the empty view. An empty later
     * page stops load-more with a no-more-data state. Non-empty results reset the list on page 1,
     * or close the load-more footer on later pages, before appending.
     */
    private fun handleListResult(list: List<CoinListItem>?) {
        if (list.isNullOrEmpty()) {
            if (page == 1) {
                dataList.clear()
                mBinding.refreshLayout.finishRefresh()
                mBinding.flEmpty.visible()
                mBinding.refreshLayout.gone()
            } else mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            if (page == 1) {
                mBinding.refreshLayout.finishRefresh()
                dataList.clear()
                mBinding.flEmpty.gone()
                mBinding.refreshLayout.visible()
            } else mBinding.refreshLayout.finishLoadMore()

            dataList.addAll(list)
            adapter.setPageType(pageType)
            updateAdapter()
        }
    }

    fun updateAdapter() {
        // RecyclerView throws if its adapter is notified while it is computing layout, so in that
        // case the notify is posted to the main thread to run afterwards.
        if (mBinding.recyclerView.isComputingLayout) {
            Handler(Looper.getMainLooper()).post {
                notifyAdapterChanged()
            }
        } else
            adapter.notifyDataSetChanged()
    }

    private fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                requestPage(page)
            }
        })
    }

    override fun observeData() {
        viewModel.coinDetails.observe(this) { handleListResult(it) }
    }

    override fun loadData() {
        if (pageType.isNotEmpty()) mBinding.refreshLayout.autoRefresh()
    }

    override fun initView() {
        val arguments = arguments
        // A missing argument leaves pageType empty. Every request depends on it, so the host
        // activity is closed with an error toast.
        if (arguments != null) pageType = arguments.getString("KEY_COIN_LIST_PAGE_TYPE") ?: ""
        if (pageType.isEmpty()) {
            ToastUtils.show("参数异常!")
            mActivity.finish()
        }

        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CoinDetailListAdapter(context, dataList).also {
                // Inside apply, the bare name adapter means the RecyclerView's property, so the
                // label is needed to store the instance in the fragment's field.
                this@CoinDetailListFragment.adapter = it
            }
            addItemDecoration(
                HorizontalDividerItemDecoration
                    .Builder(mActivity)
                    .margin(ScreenUtils.dpToPx(15).toInt())
                    .color(resources.getColor(R.color.color_F5F5F5))
                    .size(DimenUtils.dp2px(10f).toInt())
                    .build()
            )
        }

        mBinding.refreshLayout.apply {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // With auto load-more off, the next page is requested only when the user pulls up at
            // the end, not as soon as the list reaches the bottom.
            setEnableAutoLoadMore(false)
        }
        mBinding.refreshLayout.autoRefresh()
    }

    companion object {
        /**
         * Creating the fragment any other way leaves the page type argument unset, which makes
         * initView finish the activity.
         */
        fun newInstance(pageType: String): CoinDetailListFragment {
            return CoinDetailListFragment().also {
                it.arguments = Bundle().apply {
                    putString("KEY_COIN_LIST_PAGE_TYPE", pageType)
                }
            }
        }
    }
}
