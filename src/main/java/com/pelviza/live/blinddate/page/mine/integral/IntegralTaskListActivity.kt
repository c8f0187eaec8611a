/*
 * Shows a pull-to-refresh task list loaded through the wallet view model and routes a tapped task
 * by its app URL. A refresh calls requestData, listIntegralTaskLive delivers the items, and the
 * observer copies them into listData, the list the adapter was built on, then notifies it.
 * loadingLive only stops the spinners.
 */
package com.pelviza.live.blinddate.page.mine.integral

import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.page.MainActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.LayoutCommonRecyclerBinding
import com.pelviza.live.blinddate.entity.mine.IntegralTaskItem
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.page.mine.adapter.IntegralTaskListAdapter
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import unnamed.ActivityNavigator
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ToastUtils
import unnamed.hide
import unnamed.show

class IntegralTaskListActivity: CommonActivity<LayoutCommonRecyclerBinding, ViewModelWallet>(LayoutCommonRecyclerBinding::inflate) {

    /**
     * Assigned in initViews, and initListener and the observer both use it, so touching it before
     * initViews runs throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: IntegralTaskListAdapter

    /**
     * The observer checks this: 1 means results replace the list, any other value appends them.
     */
    private var page = 1

    /**
     * The adapter holds this same list, so it is edited in place and never reassigned.
     */
    private val listData = arrayListOf<IntegralTaskItem>()

    override fun configureToolbar(builder: BarView.Builder) = builder.apply {
        setTitle2("做任务得积分")
        setRightText2("发放记录")
        setRightClickListener { IntegralRecordDetailListActivity.launch(this@IntegralTaskListActivity, "page_type_gain") }
    }

    override fun initListener() {
        mBinding.apply {
            refreshLayout.setOnRefreshListener {
                requestData()
            }

        }
        adapter.setOnItemClickListener {
            // The clicked position indexes listData directly, so it must match the adapter's rows.
            this.handleUrl(listData[it].appGotoUrl)
        }
    }

    /**
     * An empty URL only shows a toast and keeps this screen open, but any non-empty URL finishes
     * it, even one that matches no branch; for example, "/mine/recharge" opens RechargeActivity
     * and then finishes.
     */
    private fun handleUrl(url: String) {
        if (url.isNotEmpty()) {
            when (url) {
                "/mine/recharge" -> {
                    // 充值
                    ActivityNavigator.navigate(this, RechargeActivity::class.java)
                }

                "/home/blindList" -> {
                    // Posts the key as its own payload before opening MainActivity.
                    LiveEventBus.get<String>("key_select_blind_list").post("key_select_blind_list")
                    ActivityNavigator.navigate(this, MainActivity::class.java)
                }

                "/wallet/inviteShare" -> {
                    // 去邀请
                    ActivityNavigator.navigate(this, InviteFriendsActivity::class.java)
                }
            }
            finish()
        } else {
            ToastUtils.toast("目标地址为空!")
        }
    }

    private fun requestData() {
        viewModel.getIntegralTaskList()
    }

    override fun observeViewModel() {
        // Any emission stops both spinners, whatever its value.
        viewModel.loadingLive.observe(this) {
            mBinding.apply {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
        viewModel.listIntegralTaskLive.observe(this) {
            // An empty first page clears the data, hides the list and shows the empty frame, while
            // an empty later page marks that there is no more data.
            if (it.isEmpty()) {
                if (page == 1) {
                    mBinding.apply {
                        refreshLayout.finishRefresh()
                        listData.clear()
                        refreshLayout.hide()
                        flEmpty.show()
                    }
                } else {
                    mBinding.apply { refreshLayout.finishLoadMoreWithNoMoreData() }
                }
            } else {
                if (page == 1) {
                    // Clearing before the addAll below makes a refresh replace the items instead
                    // of duplicating them.
                    listData.clear()
                    mBinding.apply { refreshLayout.finishRefresh() }
                    mBinding.apply {
                        refreshLayout.show()
                        flEmpty.hide()
                    }
                } else {
                    mBinding.apply { refreshLayout.finishLoadMore() }
                }
                listData.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initViews() {
        mBinding.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@IntegralTaskListActivity)
            adapter = IntegralTaskListAdapter(this@IntegralTaskListActivity, listData)
            recyclerView.adapter = adapter
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)
            // Load-more runs only when the user pulls, not automatically on reaching the end.
            refreshLayout.setEnableAutoLoadMore(false)
            refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
            // Starts a refresh, which fires the listener set in initListener, so the first load
            // goes through requestData.
            refreshLayout.autoRefresh()
        }
    }

    override fun createViewModel(): ViewModelWallet = ViewModelProvider(this)[ViewModelWallet::class.java]
}
