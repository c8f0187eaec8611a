/*
 * Lists the members of one group page by page and, in delete mode, lets the user tick ordinary
 * members and remove them. start packs the group id and an optional delete mode into the bundle.
 * initParams reads them back, and configureToolbar depends on deleteMode being set by then.
 * initViews rejects a missing id, requests page 1 and builds the adapter, which initListeners
 * later uses. page holds the page being requested and loadedPage the last page whose result
 * arrived. Deletion sends the selected ids together with their positions; the view model returns
 * those positions through removedMembers, and then the rows are dropped and an update event is
 * posted.
 */
package com.pelviza.live.blinddate.page.imkit

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityGroupMemberBinding
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import com.pelviza.live.blinddate.page.imkit.adapter.GroupMemberAdapter
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelMessage
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ActivityNavigator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.ToastUtils

/**
 * 群成员列表和删除成员
 ***/
class GroupMemberActivity : CommonActivity<ActivityGroupMemberBinding, ViewModelMessage>(ActivityGroupMemberBinding::inflate) {

    companion object Launcher {
        /*** 打开群成员界面* groupId 群id，delType 是否是删除*/
        fun start(groupId: String, activity: Activity, delType: Int = 0) {
            val bundle = Bundle()
            bundle.putString("key_group_id", groupId)
            // A delType of 0 is left out of the bundle, and initParams reads the same 0 back as
            // its default.
            if (delType != 0) {
                bundle.putInt("key_group_member_del", delType)
            }
            ActivityNavigator.launch(activity, GroupMemberActivity::class.java, bundle)
        }
    }

    /**
     * 0 means browse only. 2 also adds the "完成" button and the delete title. Any nonzero value is
     * passed to the adapter as its check mode.
     */
    private var deleteMode = 0

    private var members = arrayListOf<GroupMemberItem>()

    private var groupId = ""

    var page = 1
    /**
     * This stays at the last page that returned a result, so load-more counts from it rather than
     * from page.
     */
    private var loadedPage = 1

    override fun createViewModel(): ViewModelMessage  = ViewModelProvider(this)[ViewModelMessage::class.java]

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        // Only mode 2 gets the done button that triggers deleteSelectedMembers.
        if (deleteMode == 2) {
            builder.setRightText2("完成")
            builder.setRightClickListener(::deleteSelectedMembers)
            builder.setTitle2("删除群成员")
        } else {
            builder.setTitle2("群成员")
        }
        return builder
    }

    /*** 删除群成员*/
    private fun deleteSelectedMembers(view: View) {
        // filter keeps list order, so positions are in ascending order and line up one for one
        // with ids. onMembersRemoved relies on that order when it removes rows from the back.
        val positions = arrayListOf<Int>()
        val ids = members.filter {
            it.select
        }.map {
            val index = members.indexOf(it)
            positions.add(index)
            it.userId
        }
        // If nothing is selected, no request is sent.
        if (ids.isNotEmpty()) {
            viewModel.deleteMembers(groupId, ids.toTypedArray(), positions)
        }
    }

    override fun initListeners() {
        viewModel.refreshFinished.observe(this) {
            onRefreshFinished(it)
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadMembers(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, if loadedPage is 2, page 3 is requested. If page 3 never comes
                // back, loadedPage stays 2 and the next pull-up asks for 3 again.
                page = loadedPage + 1
                loadMembers(page)
            }
        })

        adapter.setOnItemClickListener { index ->
            onMemberClick(index)
        }
    }

    lateinit var adapter: GroupMemberAdapter

    override fun observeViewModel() {
        viewModel.memberList.observe(this) {
            onMembersLoaded(it)
        }

        viewModel.removedMembers.observe(this) { positions ->
            onMembersRemoved(positions)
        }
    }

    override fun initParams(): Boolean {
        // A missing id becomes "", which initViews then rejects.
        groupId = intent.getStringExtra("key_group_id") ?: ""
        deleteMode = intent.getIntExtra("key_group_member_del", 0)
        return super.initParams()
    }

    override fun initViews() {
        // Without a group id, the screen shows a toast and closes before loading anything or
        // creating the adapter.
        if (groupId.isEmpty()) {
            ToastUtils.show("参数异常!")
            finish()
            return
        }
        page = 1
        // loading is true only for this first load, and it is passed on to the view model.
        loadMembers(pageNum = 1, loading = true)
        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(it.context)
            adapter = GroupMemberAdapter(it.context, members)
            it.adapter = adapter
            val itemDecoration = HorizontalDividerItemDecoration.Builder(this)
                .size(ScreenUtils.dp2px(2).toInt())
                .color(it.resources.getColor(R.color.transparent))
                .build()
            it.addItemDecoration(itemDecoration)
        }

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableAutoLoadMore(false)

        if (deleteMode != 0) {
            adapter.setCheckMode(deleteMode)
        }
    }

    fun loadMembers(pageNum: Int, loading: Boolean = false) {
        viewModel.fetchMembers(groupId, pageNum, loading)
    }

    private fun onMemberClick(position: Int) {
        val item = members[position]
        // Owners and admins cannot be ticked, so they are never sent for deletion.
        val role = item.role == "OWNER" || item.role == "ADMIN"
        if (role) {
            return
        }
        item.select = !item.select
        adapter.notifyItemChanged(position)
    }

    private fun onMembersLoaded(members: List<GroupMemberItem>?) {
        // This is recorded even when the page is empty, so the next load-more moves past it.
        loadedPage = page
        if (members == null || members.isEmpty()) {
            if (page == 1) {
                this.members.clear()
                adapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh()
            } else {
                // An empty later page only ends the footer; it does not set no-more-data, so the
                // user can pull up again.
                binding.refreshLayout.finishLoadMore()
            }
        } else {
            if (page == 1) {
                binding.refreshLayout.finishRefresh()
                this.members.clear()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            this.members.addAll(members)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Both indicators stop whatever the outcome, and page is not rolled back here; a retry depends
     * on loadedPage instead.
     */
    private fun onRefreshFinished(refreshSuccess: Boolean?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    private fun onMembersRemoved(positions: ArrayList<Int>) {
        // Remove from the back so the remaining indices stay valid
        for (position in positions.reversed()) {
            members.removeAt(position)
        }
        adapter.notifyDataSetChanged()
        // Other screens listening on this key can reload the group detail after members are
        // removed.
        LiveEventBus.get<Any>("key_update_group_detail").post("key_update_group_detail")
    }
}
