/*
 * Shows a paged list of withdrawal records for one month, picked with a year-and-month picker.
 * initViews sets the filter to the current day, draws the label and starts an automatic refresh.
 * onRefresh asks the view model for page 1, and onLoadMore asks for the page after the last one
 * that arrived. Results come back through LiveData into onRecordsChanged, which replaces or
 * extends the item list shared with the adapter, or shows the empty view. Picking a date rewrites
 * filterDate, redraws the label and refreshes again.
 */
package com.pelviza.live.blinddate.page.wallet

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityWalletRecordDetailBinding
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import com.pelviza.live.blinddate.page.wallet.adapter.WithdrawDetailAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.LogUtils
import unnamed.ResourceFormatter
import unnamed.TimeUtils
import unnamed.ViewExtensions
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import unnamed.ScreenUtils as DensityUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder

import java.util.Calendar
import java.util.Date

class WithdrawDetailActivity : CommonActivity<ActivityWalletRecordDetailBinding, ViewModelWallet>(ActivityWalletRecordDetailBinding::inflate) {

    /**
     * Created in initViews. onRecordsChanged calls notifyDataSetChanged on it, so it must exist
     * before any records arrive.
     */
    private lateinit var adapter: WithdrawDetailAdapter

    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    private val items = arrayListOf<WalletRecordItem>()

    /**
     * The page most recently requested. onRecordsChanged copies it into loadedPage when results
     * arrive.
     */
    private var pageIndex = 1
    /**
     * The next load-more request is built from this value, so after page 2 arrives, load more asks
     * for page 3.
     */
    private var loadedPage = 1

    /**
     * Text whose parts are split on "-", expected as year-month-day. It stays empty until
     * initViews sets it.
     */
    private var filterDate: String = ""

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this).get(ViewModelWallet::class.java)
    }

    /**
     * A value with three parts shows only its year and month with Chinese suffixes. Any other
     * value, including an empty one, is shown as it is.
     */
    private fun showFilterDate() {
        val split = filterDate.split("-")
        if (split.size == 3) {
            ResourceFormatter.format("%s年%s月", split[0], split[1]).also { mBinding.tvTimeFilter.text = it }
        } else {
            mBinding.tvTimeFilter.text = filterDate
        }
    }

    private fun requestPage(pageIndex: Int) {
        // Drops the last "-" part, so a year-month-day value is sent as year-month. A value with
        // no "-" is sent whole.
        val key = filterDate.substringBeforeLast("-")
        viewModel.loadWithdrawRecords(pageIndex, key)
    }

    /**
     * The picker preselects the given date. If the date is not empty, its first three parts must
     * parse as integers.
     */
    private fun openDatePicker(date: String) {
        // 控制时间范围
        val c = Calendar.getInstance()
        if (date.isNotEmpty()) {
            val split = date.split("-")
            // The minus one is needed because Calendar months start at zero.
            c.set(split[0].toInt(), split[1].toInt() - 1, split[2].toInt())
        }
        val start = Calendar.getInstance()
        // Because months start at zero, 5 is the sixth month. The end calendar below is the
        // current time, so future months cannot be picked.
        start.set(2021, 5, 1)
        val end = Calendar.getInstance()
        // 时间选择器
        TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) { // 选中事件回调
                val text = TimeUtils.formatDateTime(date)
                val list = text.split(" ")
                // Keeps only the text before the first space, which is the date without the time,
                // as the new filter.
                filterDate = list[0]
                LogUtils.debug(logTag, "y=" + list[0] + ",t=" + list[1] + ",mFilterSelectTime=" + filterDate)
                showFilterDate()
                // The refresh calls onRefresh, which reloads from page 1 using the new filter.
                mBinding.refreshLayout.autoRefresh()
            }
        }).apply {
            setType(booleanArrayOf(true, true, false, false, false, false)) // 是否显示年月日时分秒
            setCancelText(getString(R.string.text_cancel)) // 取消按钮文字
            setSubmitText(getString(R.string.text_confirm)) // 确认按钮文字
            setContentTextSize(16)
            setTitleText(getString(R.string.text_select_time)) // 标题
            isCyclic(false) // 是否循环滚动
            setOutSideCancelable(false)
            setTitleColor(resources.getColor(R.color.color_333333)) // 标题文字颜色
            setCancelColor(resources.getColor(R.color.color_666666)) // 取消按钮文字颜色
            setSubmitColor(resources.getColor(R.color.color_666666)) // 确定按钮文字颜色
            setDate(c) // 默认选中时间
            setRangDate(start, end) // 设置有效时间
            setLabel("年", "月", "", "", "", "") // 內容文字后缀
            isCenterLabel(true) // 是否居中显示
            isDialog(false) // 是否弹窗模式
        }.build().show()
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_withdraw_detail))
        return builder
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Undoes the empty state that an earlier empty first page left behind.
                ViewExtensions.gone(mBinding.flEmpty)
                ViewExtensions.visible(mBinding.refreshLayout)
                pageIndex = 1
                requestPage(pageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Uses loadedPage rather than adding to pageIndex, so the next page follows the
                // last page that actually arrived.
                pageIndex = loadedPage + 1
                requestPage(pageIndex)
            }
        })
        ViewExtensions.onClick(mBinding.tvTimeFilter) {
            openDatePicker(filterDate)
        }
    }

    override fun observeViewModel() {
        viewModel.loadState().observe(this) { onLoadStateChanged(it) }
        viewModel.withdrawRecords().observe(this) { onRecordsChanged(it) }
    }

    /**
     * Whatever the value, including null, both the refresh and load-more indicators are stopped.
     */
    private fun onLoadStateChanged(state: Boolean?) {
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }

    private fun onRecordsChanged(list: List<WalletRecordItem>?) {
        // Counts the page as loaded even when it came back empty.
        loadedPage = pageIndex
        if (list.isNullOrEmpty()) {
            if (pageIndex == 1) {
                items.clear()
                mBinding.refreshLayout.finishRefresh()
                ViewExtensions.visible(mBinding.flEmpty)
                ViewExtensions.gone(mBinding.refreshLayout)
            } else {
                // An empty later page marks the end of the data, so load more stops offering
                // further pages.
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // A first page replaces the list, while later pages are appended after the existing
            // items.
            if (pageIndex == 1) {
                mBinding.refreshLayout.finishRefresh()
                items.clear()
                ViewExtensions.gone(mBinding.flEmpty)
                ViewExtensions.visible(mBinding.refreshLayout)
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
            items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initViews() {
        // The default filter is whatever TimeUtils.getDateDay returns. showFilterDate relies on
        // its three-part shape.
        filterDate = TimeUtils.getDateDay()
        showFilterDate()

        val recyclerView = mBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = WithdrawDetailAdapter(recyclerView.context, items)
        recyclerView.adapter = adapter

        // ItemDecoration
        val builder = HorizontalDividerItemDecoration.Builder(this)
        builder.margin(ScreenUtils.dpToPx(15).toInt())
        builder.color(recyclerView.resources.getColor(R.color.color_E0E0E0))
        builder.size(DensityUtils.dpToPx(0.5f).toInt())
        recyclerView.addItemDecoration(builder.build())

        // SmartRefreshLayout
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // With auto load more off, the next page loads only when the user pulls up at the bottom
        // of the list.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
        // Starts the first load by calling onRefresh.
        mBinding.refreshLayout.autoRefresh() // 下拉刷新
    }

}
