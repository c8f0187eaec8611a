/*
 * Shows the blind boxes of one live room in a dialog-sized window with pull-to-refresh. A refresh
 * calls loadBoxList, which asks the view model for that room's boxes. The result comes back
 * through the blindBoxList LiveData into showBlindBoxList, which refills the items list the
 * adapter reads. refreshFinished drives finishRefreshAndLoad to stop the spinners. start puts the
 * room name under the same key that initData reads.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityBlindBoxListBinding
import com.pelviza.live.blinddate.entity.live.BlindBoxItem
import com.pelviza.live.blinddate.page.live.adapter.BlindBoxListAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.EventBusManager
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.hide
import unnamed.onClick
import unnamed.show

/**
 *   盲盒列表
 */
class BlindBoxListActivity :
    CommonActivity<ActivityBlindBoxListBinding, ViewModelLiveBase>(BindingInflater) {

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this).get(ViewModelLiveBase::class.java)
    }

    /**
     * Assigned in initData; showBlindBoxList uses it, and reading it before that assignment
     * throws.
     */
    private lateinit var mAdapter: BlindBoxListAdapter

    // 房间名字
    private var roomName: String = ""

    /**
     * The same list object is given to the adapter, so it is changed in place and never replaced.
     */
    private val items: ArrayList<BlindBoxItem> = arrayListOf()

    override fun initViews() {
        // 监听刷新事件
        mBinding.refreshLayout.setOnRefreshListener {
            loadBoxList()
        }
        mBinding.ivFinish.onClick {
            finish()
        }
    }

    /**
     *   监听结束刷新和加载列表的 livedata
     */
    private fun finishRefreshAndLoad(noMore: Boolean) {
        // Both are stopped because refresh and load-more are both enabled, and either may be
        // running.
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }

    /**
     *   监听当前盲盒列表的 livedata
     */
    private fun showBlindBoxList(list: List<BlindBoxItem>?) {
        mBinding.refreshLayout.finishRefresh()
        // Cleared first, so a null or empty result leaves no stale rows behind the error view.
        items.clear()
        if (list != null && list.isNotEmpty()) {
            mBinding.llError.hide()
            mBinding.recyclerView.show()
            items.addAll(list)
            mAdapter.notifyDataSetChanged()
        } else {
            mBinding.llError.show()
            mBinding.recyclerView.hide()
        }
    }

    fun loadBoxList() {
        viewModel.blindBoxList(roomName)
    }

    override fun observeViewModel() {
        viewModel.refreshFinished.observe(this) {
            finishRefreshAndLoad(it)
        }

        viewModel.blindBoxList.observe(this) {
            showBlindBoxList(it)
        }

    }

    override fun initParams(): Boolean {
        // Registered here and unregistered in onDestroy, so the pair must stay matched.
        EventBusManager.getInstance().register(this)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_solid_white_round_10))
        val params = window.attributes
        // Width is 90% of the screen width, so 1080 px gives 972 px; the height is 360 dp
        // converted to pixels.
        params.width = (ScreenUtils.getScreenWidth() * 0.9).toInt()
        params.height = ScreenUtils.dp2px(360F).toInt()
        params.gravity = Gravity.CENTER
        window.attributes = params
        return super.initParams()
    }

    override fun initData() {
        roomName =
                intent.getStringExtra("key_live_room_name") ?: ""
        // finish() does not return from this method, so the setup below still runs; that is why
        // the autoRefresh is guarded again.
        if (roomName.isEmpty()) {
            ToastUtils.show("参数异常!")
            finish()
        }
        // 设置 recycler view
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this@BlindBoxListActivity.mAdapter = BlindBoxListAdapter(context, items)
            adapter = this@BlindBoxListActivity.mAdapter
        }
        // 配置刷新控件
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableOverScrollDrag(false)
        if (roomName.isNotEmpty()) {
            // Starts the first load only when a room name is present.
            mBinding.refreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    companion object {

        fun start(context: Activity, roomName: String) {
            val params = Bundle()
            // This is the key initData reads; an empty name makes the screen show a toast and
            // close.
            params.putString("key_live_room_name", roomName)
            ActivityNavigator.startActivity(context, BlindBoxListActivity::class.java, params)
        }
    }
}
