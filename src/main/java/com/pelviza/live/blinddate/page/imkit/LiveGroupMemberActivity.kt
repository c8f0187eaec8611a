/*
 * Shows a group's members as a paged list inside a window sized like a dialog, and lets the
 * current user leave the group. Launcher.start packs the group id, member count and membership
 * flag into a Bundle, and initParams reads them back and sizes the window. initViews rejects an
 * empty id, requests page 1 and builds the list. Load-more requests go through loadMembers to the
 * view model, and the memberList observer reads the shared pageNum to decide whether to replace or
 * append rows in mDatas, which the adapter reads directly. A confirmed exit posts a LiveEventBus
 * event and closes the screen.
 */
package com.pelviza.live.blinddate.page.imkit

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLiveGroupMemberBinding
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import com.pelviza.live.blinddate.page.imkit.adapter.GroupMemberAdapter
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelMessage
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.UserSession as AppConfig
import unnamed.ActivityNavigator
import unnamed.EventBusManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.hide
import unnamed.onClick
import unnamed.show

class LiveGroupMemberActivity :
    CommonActivity<ActivityLiveGroupMemberBinding, ViewModelMessage>(ActivityLiveGroupMemberBinding::inflate) {


    private var selectedPosition = 0
    private var exitDialog: TaskHandle? = null

    private var groupId: String = ""
    /**
     * Only shown in the header text; initParams replaces this default with an empty string when
     * the extra is absent.
     */
    private var memberCount: String = "1"
    /**
     * "1" hides the exit button in initViews; any other value, including empty, shows it.
     */
    private var groupMemberFlag: String = ""
    private lateinit var mAdapter: GroupMemberAdapter
    /**
     * The adapter is given this same instance, so rows are changed in place and followed by
     * notifyDataSetChanged rather than by assigning a new list.
     */
    private val mDatas = ArrayList<GroupMemberItem>()

    /**
     * Page of the request in flight; the memberList observer reads it, so it has to be set before
     * loadMembers is called.
     */
    var pageNum = 1
    /**
     * Last page whose result reached the observer, used as the base for the next load-more: once
     * page 2 arrives, the next load-more asks for page 3.
     */
    private var loadedPage = 1


    companion object Launcher {
        /**
         * The three keys must match the ones initParams reads, or the screen opens with empty
         * values.
         */
        fun start(groupId: String, activity: Activity, memberCount: String, isGroupMember: String) {
            val bundle = Bundle()
            bundle.putString("key_group_id", groupId)
            bundle.putString("key_member_count", memberCount)
            bundle.putString("key_group_member", isGroupMember)
            ActivityNavigator.startActivity(activity, LiveGroupMemberActivity::class.java, bundle)
        }
    }


    override fun createViewModel(): ViewModelMessage {
        return ViewModelProvider(this).get(ViewModelMessage::class.java)
    }

    /**
     * Only the first load in initViews passes fetchOnline as true; refresh and load-more use the
     * default false.
     */
    fun loadMembers(page: Int, fetchOnline: Boolean = false) {
        viewModel.queryMembers(groupId, page, fetchOnline)
    }

    override fun initListeners() {
        binding.tvExit.onClick {
            TaskHandle.show(
                this,
                getString(R.string.text_sure_exit_group),
                getString(R.string.title_exit_group_member),
                onConfirm = {
                    viewModel.exitGroup(groupId, arrayOf(AppConfig.currentUserId()), arrayListOf())
                }
            )
            exitDialog = TaskHandle
        }

        binding.ivBack.onClick {
            //对话框关闭按钮
            finish()
        }

        // Stops both the refresh and the load-more indicator, whichever one is running.
        viewModel.refreshState().observe(this) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }


        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to 1 makes the memberList observer clear mDatas and replace the list
                // instead of appending.
                pageNum = 1
                loadMembers(pageNum)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is set to the one after the last loaded page before the request
                // is sent, because the memberList observer reads pageNum to decide between
                // appending and replacing.
                pageNum = loadedPage + 1
                loadMembers(pageNum)
            }

        })

        // mAdapter is lateinit and is created in initViews, so this has to run after initViews or
        // the access throws.
        mAdapter.setOnItemClickListener { position ->
            val groupMember = mDatas[position]
            val userId = groupMember.userId
            // Rows with an empty user id are ignored instead of opening a profile.
            if (userId.isNotEmpty()) {
                UserHomeActivity.start(userId, this, true)
            }
        }
    }

    override fun observeViewModel() {
        viewModel.exitResult().observe(this) {
            // The key itself is the payload; listeners on this key only learn that the exit
            // finished.
            LiveEventBus.get<String>("key_exit_group_result").post("key_exit_group_result")
            finish()
        }

        viewModel.memberList().observe(this) { list ->
            loadedPage = pageNum
            // An empty first page clears the rows and swaps the list for the error frame; an empty
            // later page marks the end of the data.
            if (list.isNullOrEmpty()) {
                if (pageNum == 1) {
                    mDatas.clear()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.hide()
                    binding.flError.show()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                // A non-empty first page brings the list back, hides the error frame and replaces
                // the old rows; later pages are appended.
                if (pageNum == 1) {
                    binding.refreshLayout.show()
                    binding.flError.hide()
                    binding.refreshLayout.finishRefresh()
                    mDatas.clear()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                mDatas.addAll(list)
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun initParams(): Boolean {
        // Paired with the unregister call in onDestroy.
        EventBusManager.getInstance().register(this)
        groupId = intent.getStringExtra("key_group_id") ?: ""
        memberCount = intent.getStringExtra("key_member_count") ?: ""
        groupMemberFlag = intent.getStringExtra("key_group_member") ?: ""
        //调整dialog大小
        val layoutParams = window.attributes
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_gradient_common_ffe8fe_white_round_15))
        // The window is 90% of the screen width, for example 972 px on a 1080 px screen, and a
        // fixed 500 dp high.
        layoutParams.width = (ScreenUtils.screenWidth() * 0.9).toInt()
        layoutParams.height = ScreenUtils.dpToPx(500f).toInt()
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams

        return super.initParams()
    }

    override fun onDestroy() {
        exitDialog?.dismiss()
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun initViews() {
        // Without a group id there is nothing to query, so the screen shows a toast and closes
        // before any request is made.
        if (groupId.isEmpty()) {
            ToastUtils.show(getString(R.string.param_error))
            finish()
            return
        }
        pageNum = 1
        loadMembers(pageNum, true)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        mAdapter = GroupMemberAdapter(binding.recyclerView.context, mDatas)
        binding.recyclerView.adapter = mAdapter

        val divider = HorizontalDividerItemDecoration.Builder(this)
            .size(ScreenUtils.dpIntToPx(2).toInt())
            .color(binding.recyclerView.resources.getColor(R.color.transparent))

        binding.recyclerView.addItemDecoration(divider.build())

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        // Pull-to-refresh is off, so page 1 is only requested by the first load in this method;
        // load-more fires on its own when the list nears its end.
        binding.refreshLayout.setEnableRefresh(false)


        if (selectedPosition != 0) {
            mAdapter.setSelectedPosition(selectedPosition)
        }

        // Inserts the passed member count into the string resource.
        binding.tvMemberCount.text = String.format (
            getString(R.string.filter_group_member_s_number),
            memberCount
        )
        if (groupMemberFlag == "1"){
            binding.tvExit.hide()
        }else{
            binding.tvExit.show()
        }
    }

    override fun shouldShowToolbar(): Boolean = false
}
