/*
 * Lists wallet records of one type for one month through ViewModelWallet, with pull-to-refresh,
 * load-more and a year-month picker. The type comes from the launching intent. filterDate holds a
 * full yyyy-MM-dd date, and only its year-month part is sent with each request. requestPage names
 * the page asked for, while page advances only in showRecords once rows arrive. Choosing a month
 * rewrites filterDate, shows the list again and refreshes from page 1.
 */
package com.pelviza.live.blinddate.page.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.FragmentRunningWaterBinding
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import com.pelviza.live.blinddate.page.wallet.adapter.RunningWaterAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.TimeUtils
import unnamed.gone
import unnamed.onClick
import unnamed.visible
import java.util.Calendar
import java.util.Date

/**
 * 玫瑰流水: the rose records of one kind (type, e.g. "CONSUME" for roses spent), month by month,
 * paged like the other wallet records.
 */
class RunningWaterDetailActivity :
    CommonActivity<FragmentRunningWaterBinding, ViewModelWallet>({ FragmentRunningWaterBinding.inflate(it, null, false) }) {

    // The same list is held by RunningWaterAdapter and is changed in place.
    private val records = ArrayList<WalletRecordItem>()
    private lateinit var adapter: RunningWaterAdapter
    // Record type from the intent; it is empty when none was passed.
    private var type = ""
    private var page = 1
    private var requestPage = 1

    /** yyyy-MM-dd; the records of its month are shown. */
    private var filterDate = ""

    override fun createViewModel(): ViewModelWallet = ViewModelProvider(this)[ViewModelWallet::class.java]

    override fun initParams(): Boolean {
        type = intent.getStringExtra(KEY_TYPE) ?: ""
        return true
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2("玫瑰明细")
        return builder
    }

    override fun initViews() {
        // filterDate must have three dash-separated number parts, because openDatePicker parses
        // each one.
        filterDate = TimeUtils.getDateDay()
        showFilterDate()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RunningWaterAdapter(this, records)
        mBinding.recyclerView.adapter = adapter
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
        mBinding.refreshLayout.autoRefresh()
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestPage = 1
                // substringBeforeLast drops the day, so a yyyy-MM-dd value is sent as yyyy-MM.
                viewModel.loadRunningWater(type, page, filterDate.substringBeforeLast("-"))
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after pages 1 and 2 were shown this asks for page 3; page itself
                // changes only when rows come back.
                requestPage = page + 1
                viewModel.loadRunningWater(type, requestPage, filterDate.substringBeforeLast("-"))
            }
        })
        mBinding.tvTimeFilter.onClick { openDatePicker() }
    }

    override fun observeViewModel() {
        // Ends both spinners for every finished request, with or without rows.
        viewModel.refreshFinished.observe(this) {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }
        viewModel.runningWaterRecords().observe(this) { showRecords(it) }
    }

    private fun showFilterDate() {
        val parts = filterDate.split("-")
        // A three-part date reads as year and month; any other value is shown as it is.
        mBinding.tvTimeFilter.text = if (parts.size == 3) "${parts[0]}年${parts[1]}月" else filterDate
    }

    /** Page 1 replaces the rows (an empty one shows the empty view); later pages append. */
    private fun showRecords(list: List<WalletRecordItem>?) {
        // An empty first page swaps the list for the empty view; an empty later page only marks
        // the end of the data.
        if (list.isNullOrEmpty()) {
            if (requestPage == 1) {
                records.clear()
                adapter.notifyDataSetChanged()
                mBinding.flEmpty.visible()
                mBinding.refreshLayout.gone()
            } else {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            return
        }
        if (requestPage == 1) {
            records.clear()
            mBinding.flEmpty.gone()
            mBinding.refreshLayout.visible()
        }
        // Reached only with a non-empty list, so an empty or failed load-more never advances page.
        page = requestPage
        records.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private fun openDatePicker() {
        val parts = filterDate.split("-")
        val selected = Calendar.getInstance()
        // Calendar months are zero-based, so the month part is shifted down by one.
        selected.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
        val start = Calendar.getInstance()
        // The earliest selectable day: month index 5 in Calendar terms is June, day 1.
        start.set(2021, 5, 1)
        // Year-month picker opened at the current filter, limited to the range from the start date
        // up to now, with only the year and month wheels shown.
        TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                // Only the part before the space of the formatted date-time is kept, which gives
                // the yyyy-MM-dd form.
                filterDate = TimeUtils.formatDateTime(date).split(" ")[0]
                showFilterDate()
                // The list is hidden when a month has no records; a new month starts from the list.
                mBinding.flEmpty.gone()
                mBinding.refreshLayout.visible()
                mBinding.refreshLayout.autoRefresh()
            }
        }).setType(booleanArrayOf(true, true, false, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleText("选择时间")
            .setDate(selected)
            .setRangDate(start, Calendar.getInstance())
            .setLabel("年", "月", "", "", "", "")
            .build()
            .show()
    }

    companion object {
        private const val KEY_TYPE = "key_running_water_type"

        /**
         * The type reaches initParams through KEY_TYPE.
         */
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, RunningWaterDetailActivity::class.java).putExtra(KEY_TYPE, type))
        }
    }
}
