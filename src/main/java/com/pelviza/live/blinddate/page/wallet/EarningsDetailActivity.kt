/*
 * Shows a paged list of earnings records for one chosen month, with pull-to-refresh, manual
 * load-more and a year/month picker. initViews sets the filter to the current day and calls
 * autoRefresh, which runs onRefresh and requests page 1 through loadPage. The view model's
 * earningsRecords result reaches onRecordsLoaded, which either replaces or appends to the records
 * list behind the adapter. Picking a month stores a new filter and goes through the same refresh
 * path.
 */
package com.pelviza.live.blinddate.page.wallet

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityWalletRecordDetailBinding
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import com.pelviza.live.blinddate.page.wallet.adapter.EarningsDetailAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.mengda.meihao.R
import java.util.Calendar
import java.util.Date
import unnamed.DimenUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.LogUtils
import unnamed.ScreenUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import unnamed.TimeUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.formatArgs
import unnamed.gone
import unnamed.onSingleClick
import unnamed.visible

class EarningsDetailActivity : CommonActivity<ActivityWalletRecordDetailBinding, ViewModelWallet>(ActivityWalletRecordDetailBinding::inflate) {

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this).get(ViewModelWallet::class.java)
    }

    /**
     * The same list instance is handed to the adapter and is only changed in place, so the adapter
     * keeps seeing its contents.
     */
    private val records: ArrayList<WalletRecordItem> = ArrayList()
    private lateinit var mAdapter: EarningsDetailAdapter
    private var page: Int = 1
    /**
     * Advances only when a response arrives, so load-more asks for the page after the last
     * answered one; with loadedPage at 2 the next request is page 3.
     */
    private var loadedPage = 1
    /**
     * Read as three dash-separated parts (year, month, day): updateFilterLabel splits it and
     * showDatePicker parses each part as a number.
     */
    private var mFilterSelectTime: String = ""

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_earn_detail))
        return builder
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mBinding.flEmpty.gone()
                mBinding.refreshLayout.visible()
                page = 1
                loadPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page = loadedPage + 1
                loadPage(page)
            }
        })
        mBinding.tvTimeFilter.onSingleClick {
            showDatePicker(mFilterSelectTime)
        }
    }

    override fun observeViewModel() {
        mViewModel.loadFinished.observe(this) {
            onRefreshStateChanged(it)
        }
        mViewModel.earningsRecords.observe(this) {
            onRecordsLoaded(it)
        }
    }

    override fun initViews() {
        mFilterSelectTime = TimeUtils.getDateDay()
        updateFilterLabel()
        with(mBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = EarningsDetailAdapter(context, records).apply {
                this@EarningsDetailActivity.mAdapter = this
            }
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@EarningsDetailActivity)
                    .margin(ScreenUtils.dp2px(15).toInt())
                    .color(resources.getColor(R.color.color_E0E0E0))
                    .size(DimenUtils.dpToPx(0.5f).toInt())
                    .build()
            )
        }
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // With auto load-more off, the next page is fetched only when the user pulls up.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
        mBinding.refreshLayout.autoRefresh()
    }

    private fun onRecordsLoaded(t: List<WalletRecordItem>?) {
        // Whatever arrives is attributed to the page most recently requested.
        loadedPage = page
        // An empty first page clears the list and swaps the list for the empty view; an empty
        // later page only marks that there is no more data.
        if (t.isNullOrEmpty()) {
            if (page == 1) {
                records.clear()
                mBinding.refreshLayout.finishRefresh()
                mBinding.flEmpty.visible()
                mBinding.refreshLayout.gone()
            } else {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // A non-empty first page replaces the old rows, and later pages are appended after the
            // existing ones.
            if (page == 1) {
                mBinding.refreshLayout.finishRefresh()
                records.clear()
                mBinding.flEmpty.gone()
                mBinding.refreshLayout.visible()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
            records.addAll(t)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The emitted value is ignored; every emission stops both the refresh and the load-more
     * indicators.
     */
    private fun onRefreshStateChanged(refreshing: Boolean?) {
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }

    private fun updateFilterLabel() {
        // A three-part value is shown as a year-and-month label; any other value is shown
        // unchanged.
        val timeArray = mFilterSelectTime.split("-")
        if (timeArray.size == 3) {
            mBinding.tvTimeFilter.text = "%s年%s月".formatArgs(timeArray[0], timeArray[1])
        } else {
            mBinding.tvTimeFilter.text = "$mFilterSelectTime"
        }
    }

    private fun loadPage(p: Int) {
        // Dropping the text after the last dash sends only year and month; a value without a dash
        // is sent whole.
        mViewModel.loadEarningsDetail(p, mFilterSelectTime.substringBeforeLast("-"))
    }

    private fun showDatePicker(selectTime: String) {
        //时间选择器
        val selectedCalendar = Calendar.getInstance()
        if (selectTime.isNotEmpty()) {
            val times = selectTime.split("-")
            // Calendar months are zero-based, hence the minus one; this needs at least three
            // numeric parts.
            selectedCalendar.set(times[0].toInt(), times[1].toInt() - 1, times[2].toInt())
        }
        val startCalendar = Calendar.getInstance()
        // Month index 5 is zero-based, so the range starts on the first day of the sixth month;
        // the end is the current time.
        startCalendar.set(2021, 5, 1)
        val endCalendar = Calendar.getInstance()
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date: Date?, v: View? ->
            //选中事件回调
            val selectTime = TimeUtils.formatDateTime(date)
            // The text before the first space becomes the new filter, and the log line below reads
            // a second token after that space.
            val timeStrings = selectTime.split(" ")
            mFilterSelectTime = timeStrings[0]
            LogUtils.debug(
                logTag,
                "y=" + timeStrings[0].toString() + ",t=" + timeStrings[1].toString() +
                        ",mFilterSelectTime=" + mFilterSelectTime.toString()
            )
            updateFilterLabel()
            // Runs onRefresh again with the new filter, so loading restarts from page 1.
            mBinding.refreshLayout.autoRefresh()
        })
            .setType(booleanArrayOf(true, true, false, false, false, false)) //只显示年、月
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setContentTextSize(16)
            .setTitleText("选择时间") //标题
            .setOutSideCancelable(false)
            .isCyclic(false)
            .setTitleColor(resources.getColor(R.color.color_333333))
            .setCancelColor(resources.getColor(R.color.color_666666))
            .setSubmitColor(resources.getColor(R.color.color_666666))
            .setDate(selectedCalendar)
            .setRangDate(startCalendar, endCalendar)
            .setLabel("年", "月", "", "", "", "")
            .isCenterLabel(true)
            .isDialog(false).build()
        // The picker is rebuilt on every click, with the current filter as its preset date.
        pvTime.show()
    }
}
