/*
 * Shows the invite income list. initData triggers a single load through the shared invite view
 * model. The observer replaces the list contents and refreshes the adapter. The adapter holds a
 * reference to incomeList, so the list must be changed in place rather than replaced.
 */
package com.pelviza.live.blinddate.page.invite

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.BaseActivity
import com.pelviza.live.blinddate.entity.invite.InviteIncomeListItem
import com.pelviza.live.blinddate.page.invite.adapter.InviteListAdapter
import com.pelviza.live.blinddate.base.toolbar.BarView

/**
 * Invite income (opened by the web page's `toInviteIncomeInfoPage`): the people I invited, each with
 * whether they passed the real-name check.
 */
class InviteIncomeInfoActivity : BaseActivity() {

    /**
     * Lazy creation means the view model is built at first use, in observeViewModel or initData.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ViewModelInviteShare::class.java] }
    private val incomeList = ArrayList<InviteIncomeListItem>()
    private lateinit var adapter: InviteListAdapter

    override fun getLayoutRes(): Any = R.layout.activity_invite_income_info

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder.setTitle("邀请收益")

    override fun initViews() {
        // The flags are passed as fixed strings for this screen.
        adapter = InviteListAdapter(this, incomeList, pageType = "USER", hasCheckPermission = "0")
        val rv = findViewById<RecyclerView>(R.id.rvInviteIncome)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun observeViewModel() {
        viewModel.eventInviteIncomeList.observe(this) {
            // Each emission fully replaces the rows, so repeated loads never duplicate entries.
            incomeList.clear()
            incomeList.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        viewModel.loadInviteIncomeList()
    }
}
