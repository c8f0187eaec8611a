/*
 * Shows the summary of one finished one-to-one call, looked up by room name. launch puts the room
 * name in the intent, initParams reads it back and closes the page when it is missing, and
 * initViews starts the first load. Every load goes through loadDetail to the view model. The
 * observers then stop the pull-to-refresh spinner on failure as well as on success, and on success
 * they fill the avatar, name, start time, duration and income views.
 */
package com.pelviza.live.blinddate.page.live.oneToone

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLiveCallDetailBinding
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.ToastUtils
import com.gyf.immersionbar.ImmersionBar

class LiveCallDetailActivity :
    CommonActivity<ActivityLiveCallDetailBinding, ViewModelLiveBase>(LiveCallDetailBindingInflater) {
    companion object {
        /**
         * The room name is stored under the same key that initParams reads, so the two strings
         * must stay equal.
         */
        fun launch(activity: Activity, roomName: String) {
            val bnd = Bundle()
            bnd.putString("key_live_room_name", roomName)
            ActivityNavigator.startActivity(activity, LiveCallDetailActivity::class.java, bnd)
        }
    }

    /**
     * Empty means no room name was passed, and initParams then finishes the page.
     */
    private var roomName = ""

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this)[ViewModelLiveBase::class.java]
    }


    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_1v1_call_detail))
        builder.setBackgroundColor2(R.color.color_242A37)
        builder.setTitleColor2(R.color.white)
        builder.setLeftImageRes(R.drawable.bar_arrow_back_white)
        builder.setDividerVisible(false)
        return builder
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.statusBarColor(R.color.color_242A37)
        return immersionBar
    }

    override fun initListeners() {
        mBinding.refreshContainer.setOnRefreshListener { loadDetail() }
    }

    override fun observeViewModel() {
        viewModel.requestError().observe(this) {
            if (mBinding.refreshContainer.isRefreshing)
                mBinding.refreshContainer.isRefreshing = false
        }

        viewModel.liveCallDetail.observe(this) {
            if (mBinding.refreshContainer.isRefreshing)
                mBinding.refreshContainer.isRefreshing = false


            // The query asks the image service for a copy scaled to fit within 300 by 300 pixels.
            mBinding.headView.setHeadUrl(it.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_300,w_300")
            mBinding.tvNickName.text = it.nickName
            mBinding.tvTime.text = it.startTime
            // Duration and income are shown as returned, with minute and yuan suffixes appended.
            mBinding.tvDuration.text = it.durationTimes + "分钟"
            mBinding.tvIncome.text = it.totalIncome + "元"
        }
    }

    override fun initParams(): Boolean {
        roomName = intent.getStringExtra("key_live_room_name") ?: ""
        // A missing or empty extra shows a toast and finishes the page, but super.initParams() is
        // still returned.
        if (roomName.isEmpty()) {
            ToastUtils.show("参数异常!")
            finish()
        }
        return super.initParams()
    }

    override fun initViews() {
        // Posted so it runs after the current setup step. It turns the spinner on by hand, because
        // setting isRefreshing does not call the refresh listener, and then loads.
        mBinding.refreshContainer.post {
            mBinding.refreshContainer.isRefreshing = true
            loadDetail()
        }
    }

    private fun loadDetail() {
        viewModel.liveOverCallDetail(roomName)
    }
}
