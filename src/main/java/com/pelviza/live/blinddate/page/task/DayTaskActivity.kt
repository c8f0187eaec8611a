/*
 * Shows the daily invite tasks in a two-column grid with pull-to-refresh and load-more, backed by
 * ViewModelInviteShare. Loads go through the refresh listener to the view model. Its live data
 * then returns the task list, a load-finished signal that stops both spinners, and the id of a
 * claimed reward. mListData is the one list shared with the adapter, so it is edited in place and
 * the adapter is notified after each change. Clicking a task either claims its reward or opens a
 * mini-program share, and a successful claim also shares that task.
 */
package com.pelviza.live.blinddate.page.task

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityDayTaskBinding
import com.pelviza.live.blinddate.entity.invite.DayTaskItem
import com.pelviza.live.blinddate.page.invite.ViewModelInviteShare
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.ShareCallback
import unnamed.ShareConfig
import unnamed.ShareSdk
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.show

class DayTaskActivity : CommonActivity<ActivityDayTaskBinding, ViewModelInviteShare>(ActivityDayTaskBinding::inflate) {

    lateinit var mAdapter: DayTaskAdapter
    /**
     * Reset to 1 on refresh and incremented before each load-more.
     */
    var page = 1
    /**
     * Passed to DayTaskAdapter by reference, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old rows.
     */
    private val mListData = ArrayList<DayTaskItem>()

    override fun createViewModel(): ViewModelInviteShare {
        return ViewModelProvider(this).get(ViewModelInviteShare::class.java)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_day_task))
        return builder
    }

    override fun initViews() {
        val recyclerView = mBinding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 2,RecyclerView.VERTICAL,false)
        mAdapter = DayTaskAdapter(this, mListData)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(RecyclerGridDivider(recyclerView.context, ScreenUtils.dp2px(6), R.color.white))

        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableOverScrollDrag(false)
        // Starts the first load through the refresh listener rather than by calling the view model
        // directly.
        mBinding.refreshLayout.autoRefresh()

    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadTasks(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The prefix increment means the first load-more passes 2.
                loadTasks(++page)
            }

        })
        mAdapter.setOnItemChildClickListener { adapter: RecyclerViewCommonAdapter<*>, view: View, i: Int ->
            this.onTaskItemClick(adapter,view,i)
        }
    }

    override fun observeViewModel() {
        mViewModel.loadFinished().observe(this, this::onRefreshFinished)
        mViewModel.dayTaskList().observe(this,this::onTaskListLoaded)
        mViewModel.rewardReceived().observe(this, this::onRewardClaimed)
    }

    private fun onTaskItemClick(
        adapter: RecyclerViewCommonAdapter<*>,
        view: View,
        i: Int
    ) {
        // The position comes from the adapter and indexes mListData, which holds the same rows the
        // adapter displays.
        val taskItem = mListData[i]

        // status 2: reward already received today
        if (taskItem.taskStatus == 2) {
            // Claimed tasks stop here, before the analytics event, so repeat taps are not counted.
            ToastUtils.toastLong("该任务今日已达成!")
            return
        }


        // The analytics payload holds a time string from TimeUtils, the user's sex, and the task's
        // title and content. It is sent under one event name for both click targets.
        var map = HashMap<String, Any>()
        var fjTime: String = TimeUtils.getFjStaticTime()
        map.put("fjTime", fjTime);
        map.put("sex",  UserSession.currentSex());
        map.put("title",  taskItem.title);
        map.put("content", taskItem.content);

        MobclickAgent.onEventObject(this, "event_dayTaskItemClick", map);
        when (view.id) {
            R.id.tvOk -> {
                // status 1: task done, reward can be received
                if (taskItem.taskStatus == 1) {
                    // Only the inviteId is sent. The view model answers through rewardReceived
                    // with that id, which onRewardClaimed handles.
                    mViewModel.receiveReward(taskItem.inviteId)
                }else{
                    shareTask(taskItem)
                }
            }
            // Tapping the card itself always shares, whatever the task's status.
            R.id.container -> {
                shareTask(taskItem)
            }
        }

    }

    fun loadTasks(page: Int) {
        mViewModel.requestDayTasks()
    }

    /**
     * Stops both the refresh and the load-more animations, because the same signal ends either
     * kind of request.
     */
    private fun onRefreshFinished(b: Boolean?) {
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }

    /**
     * Only the refresh spinner is stopped here, so load-more depends on loadFinished to end its
     * animation.
     */
    private fun onTaskListLoaded(list: MutableList<DayTaskItem>?) {
        mBinding.refreshLayout.finishRefresh()
        if (list.isNullOrEmpty()) {
            mBinding.recyclerView.hide()
            mBinding.errorLayout.show()
        } else {
            mBinding.recyclerView.show()
            mBinding.errorLayout.hide()
            // Clears before adding, so each result replaces every row shown.
            this.mListData.clear()
            this.mListData.addAll(list!!)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The Int is the inviteId of the claimed task. Each matching row is set to status 2 and
     * redrawn, and the last match is then shared. A null id matches nothing, so no share follows.
     */
    private fun onRewardClaimed(integer: Int?) {
        ToastUtils.toastLong("奖励领取成功!")
        var taskItem: DayTaskItem? = null
        mListData.forEachIndexed { index, item ->
            val inviteId = item.inviteId
            if (integer != null && inviteId == integer) {
                item.taskStatus = 2
                mAdapter.notifyItemChanged(index)
                taskItem = item
            }
        }

        if (taskItem != null){
            shareTask(taskItem!!)
        }
    }

    /**
     * Builds the mini-program share from the task's shareInfo fields; ShareListener reports the
     * outcome to the user only as a toast.
     */
    fun shareTask(taskItem: DayTaskItem) {
        val shareInfo = taskItem.shareInfo
        ShareSdk.get()
            .shareMiniProgram(this,"YOUR_WECHAT_APP_ID",shareInfo.appId,shareInfo.title,shareInfo.description,shareInfo.thumbData,
                "http://www.site.example/",shareInfo.path,ShareConfig.instance().getMiniProgramType(),ShareListener())
    }

    /**
     * Turns each share outcome into a toast and does not read the success map.
     */
    class ShareListener : ShareCallback{
        override fun onCancel() {
            ToastUtils.toastLong("取消分享!")
        }

        override fun onError() {
            ToastUtils.toastLong("分享失败!")
        }

        override fun onSuccess(map: Map<String, String>) {
            ToastUtils.toastLong("分享成功!")
        }

    }
}
