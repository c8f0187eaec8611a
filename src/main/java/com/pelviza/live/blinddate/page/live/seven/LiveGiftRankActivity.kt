/*
 * Shows a paged rose ranking for one user's live room inside a centered window about 500dp high.
 * initParams reads the user and room from the intent and sizes the window, and initViews builds
 * the adapter over the shared admireItems list. initViews then calls autoRefresh, which starts the
 * first load. The refresh listeners set page and call loadPage, and the admireData observer reads
 * that same page to decide whether to replace or append rows. refreshFinished only stops the
 * refresh and load-more spinners.
 */
package com.pelviza.live.blinddate.page.live.seven

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityLiveGiftRankBinding
import com.pelviza.live.blinddate.entity.live.AdmireBean
import com.pelviza.live.blinddate.page.live.adapter.LiveGiftRankAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.EventBusManager
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.click
import unnamed.hide
import unnamed.show

class LiveGiftRankActivity :
    CommonActivity<ActivityLiveGiftRankBinding, ViewModelLiveBase>(ActivityLiveGiftRankBinding::inflate) {

    private lateinit var mAdapter: LiveGiftRankAdapter
    /**
     * The page last requested; the admireData observer reads it, so it must be set before loadPage
     * runs.
     */
    private var page = 1
    /**
     * Copied from page each time admireData delivers, including when the list is empty.
     */
    private var loadedPage = 1
    /**
     * The adapter holds this same list, so the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private val admireItems = ArrayList<AdmireBean.AdmireItem>()
    private var userId: String = ""
    private var roomName: String = ""
    private var userName: String = ""

    companion object Launcher {
        /**
         * The extras go under the keys that initParams reads back; nickName is stored as
         * "userName".
         */
        fun start(activity: Activity, uid: String, nickName: String, roomName: String) {
            val bundle = Bundle()
            bundle.putString("key_user_id", uid)
            bundle.putString("key_live_room_name", roomName)
            bundle.putString("userName", nickName)
            ActivityNavigator.start(activity, LiveGiftRankActivity::class.java, bundle)
        }
    }

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this).get(ViewModelLiveBase::class.java)
    }

    /**
     * The result comes back later through admireData or refreshFinished, not as a return value.
     */
    private fun loadPage(page: Int) {
        mViewModel.adoreRankList(userId, roomName, page)
    }

    override fun initListener() {
        mBinding.ivBack.click {
            finish()
        }

        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the observer sees the page that was
                // just asked for. It follows the last page loaded, so a failed page is asked for
                // again.
                page = loadedPage + 1
                loadPage(page)
            }
        })

        mAdapter.setOnItemClickListener { i ->

        }
    }

    override fun observeViewModel() {
        mViewModel.admireData.observe(this, { items ->
            loadedPage = page
            mBinding.tvTotalRose.text = items.total
            if (items.list.isNullOrEmpty()) {
                // An empty first page replaces the list with the error frame; an empty later page
                // only closes the footer.
                if (page == 1) {
                    //空效果
                    admireItems.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.flError.show()
                    mBinding.refreshLayout.hide()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                return@observe
            }
            // Page 1 clears the old rows before adding, while later pages append to the existing
            // rows.
            if (page == 1) {
                mBinding.refreshLayout.finishRefresh()
                admireItems.clear()
                mBinding.flError.hide()
                mBinding.refreshLayout.show()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
            admireItems.addAll(items.list)
            mAdapter.notifyDataSetChanged()
        })
        mViewModel.refreshFinished.observe(this, {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        })
    }

    override fun initParams(): Boolean {
        // onDestroy removes this registration.
        EventBusManager.instance().register(this)
        userId = intent.getStringExtra("key_user_id") ?: ""
        roomName = intent.getStringExtra("key_live_room_name") ?: ""
        userName = intent.getStringExtra("userName") ?: ""
        // A missing user id or room name shows a toast and calls finish, but the method still goes
        // on to size the window and returns the base result.
        if (userId.isNotEmpty()) {
            if (roomName.isEmpty()) {
                ToastUtils.show("参数异常!")
                finish()
            }
        } else {
            ToastUtils.show("参数异常!")
            finish()
        }

        // 调整窗口宽高
        val lp: WindowManager.LayoutParams = window.attributes
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_gradient_common_ffe8fe_white_round_15))
        // The width is 90% of the screen width, so a 1080-pixel screen gives 972 pixels.
        lp.width = (ScreenUtils.screenWidth() * 0.9).toInt()
        lp.height = ScreenUtils.dp(500f).toInt()
        lp.gravity = Gravity.CENTER //居中显示
        window.attributes = lp
        return super.initParams()
    }

    override fun onDestroy() {
        EventBusManager.instance().unregister(this)
        super.onDestroy()
    }

    override fun initViews() {
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // mAdapter is assigned only here, and initListener reads it, so initViews has to run
            // before initListener.
            adapter = LiveGiftRankAdapter(this@LiveGiftRankActivity, admireItems).apply {
                this@LiveGiftRankActivity.mAdapter = this
            }
        }
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // With auto load turned off, more pages load only when the user pulls up.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
        // This fires onRefresh, which loads page 1.
        mBinding.refreshLayout.autoRefresh()
        mBinding.tvNickName.text = "${userName}收到玫瑰明细"
    }
}
