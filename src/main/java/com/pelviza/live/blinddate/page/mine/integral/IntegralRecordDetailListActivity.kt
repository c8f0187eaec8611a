/*
 * Shows a paged list of points records in one of two modes, exchange records or points-granted
 * records, chosen by the key_page_type extra that Launcher.launch sets. initParams reads the mode
 * and finishes the screen if it is missing. configureToolbar maps the mode to a title, and
 * loadPage maps it to the matching view-model request. The refresh layout drives paging: a refresh
 * resets page to 1 and a load-more increments it. Results come back through refreshList, which
 * replaces or appends listData and toggles the empty view, while refreshResult ends the spinners
 * and rolls page back after a failed load-more.
 */
package com.pelviza.live.blinddate.page.mine.integral

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.LayoutCommonRecyclerBinding
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRecordItem
import com.pelviza.live.blinddate.page.mine.adapter.IntegralExchangeRecordAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.gone
import unnamed.launchActivity
import unnamed.show

class IntegralRecordDetailListActivity : CommonActivity<LayoutCommonRecyclerBinding,
        ViewModelWallet>(LayoutCommonRecyclerBinding::inflate) {

    /**
     * Shared with the adapter by reference. It is only cleared and appended to, never reassigned.
     */
    private var listData = arrayListOf<IntegralExchangeRecordItem>()

    /**
     * Mode read from the launch extras. Only page_type_exchange and page_type_gain load anything.
     */
    private var pageType: String = ""

    companion object Launcher {

        /**
         * 启动界面
         */
        fun launch(activity: Activity, pageType: String) {
            // The mode goes under key_page_type, the same key initParams reads.
            val bundle = Bundle().apply {
                putString("key_page_type", pageType)
            }

            launchActivity(
                activity,
                IntegralRecordDetailListActivity::class.java,
                bundle
            )
        }
    }

    /**
     * Page number of the latest request, starting at 1. refreshList uses it to tell a first page
     * from a later one.
     */
    private var page = 1

    private lateinit var mAdapter: IntegralExchangeRecordAdapter

    override fun initParams(): Boolean {
        // A missing extra becomes an empty string, which finishes the activity with a toast.
        // super.initParams still runs afterwards.
        pageType = intent.getStringExtra("key_page_type") ?: ""
        if (pageType.isEmpty()) {
            ToastUtils.show("参数异常")
            finish()
        }
        return super.initParams()
    }

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this)[ViewModelWallet::class.java]
    }

    override fun initViews() {
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@IntegralRecordDetailListActivity)
            mAdapter = IntegralExchangeRecordAdapter(
                this@IntegralRecordDetailListActivity,
                listData
            )
            setAdapter(mAdapter)
            val dividerBuilder = HorizontalDividerItemDecoration.Builder(this@IntegralRecordDetailListActivity)
            // Half-dp divider, inset 15 dp on the left only.
            dividerBuilder.size(ScreenUtils.dpToPxFloat(0.5f).toInt())
            dividerBuilder.margin(ScreenUtils.dpToPxFloat(15f).toInt(), 0)
            dividerBuilder.color(resources.getColor(R.color.color_EEEEEE))
            addItemDecoration(dividerBuilder.build())
        }
        mBinding.refreshLayout.run {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // Auto load-more is off, so the next page loads only when the user pulls up.
            // autoRefresh then triggers onRefresh for page 1.
            setEnableAutoLoadMore(false)
            autoRefresh()
        }
    }

    override fun initListener() {
        mBinding.refreshLayout.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A refresh always restarts at page 1, so refreshList clears the old rows.
                    page = 1
                    loadPage(page)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // page is advanced before the request, and refreshResult moves it back if that
                    // load fails. For example, a failed load of page 3 leaves page at 2.
                    page ++
                    loadPage(page)
                }
            })
        }
    }

    override fun observeViewModel() {
        mViewModel.run {
            refreshFinished.observe(this@IntegralRecordDetailListActivity) { refreshResult(it) }
            integralRecords().observe(this@IntegralRecordDetailListActivity) { refreshList(it) }
        }
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.run {
            // Any other mode gives an empty title.
            val title = when (pageType) {
                "page_type_exchange" -> {
                    "兑换记录"
                }
                "page_type_gain" -> {
                    "积分发放记录"
                }
                else -> {
                    ""
                }
            }
            setTitle2(title)
        }
        return builder
    }

    private fun loadPage(page: Int) {
        // An unknown mode sends no request, so neither observer fires.
        when (pageType) {
            "page_type_exchange" -> {
                mViewModel.loadIntegralExchangeRecords(page)
            }
            "page_type_gain" -> {
                mViewModel.loadIntegralGainRecords(page)
            }
        }
    }

    //region ---------------------------------------------  刷新请求  ---------------------------------------------
    private fun refreshResult(refreshSuccess: Boolean) {
        // A failure on page 1 keeps page at 1. A failure on a later page steps back, so the next
        // pull-up retries the same page.
        if (!refreshSuccess && page > 1) {
            page--
        }
        mBinding.refreshLayout.run {
            finishRefresh()
            finishLoadMore()
        }
    }

    private fun refreshList(list: List<IntegralExchangeRecordItem>) {
        // An empty first page hides the list and shows the empty view. An empty later page marks
        // that there is no more data.
        if (list.isEmpty()) {
            if (page == 1) {
                mBinding.refreshLayout.finishRefresh()
                listData.clear()
                mBinding.refreshLayout.gone()
                mBinding.flEmpty.show()
            } else {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // A non-empty first page replaces the old rows and brings the list back if the empty
            // view had been shown.
            if (page == 1) {
                listData.clear()
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.show()
                mBinding.flEmpty.gone()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
            listData.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }
    //endregion ---------------------------------------------  刷新请求  ---------------------------------------------
}
