/*
 * Shows a room's online members in a bottom-anchored, pull-to-refresh list that pages through
 * results from ViewModelOnlineMember. initData reads the room name, id and owner uid from the
 * launch intent, builds the adapter over the shared mListData and starts the first refresh. The
 * refresh layout's callbacks call fetchPage, and the members observer either replaces or appends
 * to that list depending on the requested page. Item taps expand one row at a time, and row
 * buttons post LiveEventBus events, open a chat or ask the view model to act on a member. Most
 * exits go through closePage(4).
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityLiveRoomOnlineMemberDialogBinding
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.page.live.adapter.UserOnlineDetailAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelOnlineMember
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.EventBusManager
import unnamed.FriendActions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.setOnClick
import unnamed.show

class LiveRoomOnlineMemberActivity :
    CommonActivity<ActivityLiveRoomOnlineMemberDialogBinding, ViewModelOnlineMember>(
        ActivityLiveRoomOnlineMemberDialogBinding::inflate
    ) {

    companion object {
        /**
         * Passes the three values under the same keys initData reads back; initData rejects the
         * page if any of them is empty.
         */
        fun start(activity: Activity, roomName: String, roomId: String, ownerUid: String) {
            val bundle = Bundle()
            bundle.putString("key_live_room_name", roomName)
            bundle.putString("key_live_room_id", roomId)
            bundle.putString("key_owner_uid", ownerUid)
            ActivityNavigator.startForResult(activity, LiveRoomOnlineMemberActivity::class.java, bundle, 2)
        }
    }

    init { setSwipeBackEnabled(false) }

    override fun createViewModel(): ViewModelOnlineMember =
        ViewModelProvider(this)[ViewModelOnlineMember::class.java]

    override fun observeViewModel() {
        // Ends both spinners whatever the outcome, so a failed or empty load does not leave the
        // layout stuck refreshing.
        viewModel.loadingFinished.observe(this) {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }
        viewModel.members.observe(this) {
            // Records which page this result answers; onLoadMore builds the next request from it,
            // so after page 2 arrives the next load more asks for page 3.
            loadedPage = page
            if (it == null || it.isEmpty()) {
                // An empty first page clears the rows and swaps the list for the empty view; an
                // empty later page only stops the load-more spinner and keeps the rows already
                // shown.
                if (page == 1) {
                    mListData.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.emptyContainer.show()
                    mBinding.refreshLayout.hide()
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
                mAdapter.notifyDataSetChanged()
                return@observe
            }
            // Page 1 replaces the rows and any later page appends to them, so rows from an earlier
            // refresh never mix with a new one.
            if (page == 1) {
                mListData.clear()
                mBinding.refreshLayout.finishRefresh()
                mBinding.emptyContainer.hide()
                mBinding.refreshLayout.show()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
            mListData.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
        viewModel.refreshSignal.observe(this) {
            // Only the value "1" is broadcast on key_refresh_online_members; every value,
            // including "5", closes the page afterwards.
            if (it == "1") {
                LiveEventBus.get<String>("key_refresh_online_members").post("key_refresh_online_members")
            } else if (it == "5") {
                // no extra handling for "5"
            }
            closePage(4)
        }
    }

    override fun initParams(): Boolean {
        // Paired with the unregister in onDestroy, so the registration lasts exactly as long as
        // the activity.
        EventBusManager.getDefault().register(this)
        val layoutParams = window.attributes
        window.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.shape_gradient_common_ffe8fe_white_round_15
            )
        )
        // -1 is MATCH_PARENT, so the window spans the full width, is 390 dp tall and sits at the
        // bottom of the screen.
        layoutParams.width = -1
        layoutParams.height = ScreenUtils.dpToPx(390).toInt()
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        return super.initParams()
    }

    override fun onDestroy() {
        EventBusManager.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Back goes through closePage(4) like the other exits. Returning true stops the default
     * finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage(4)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down always restarts from page 1, which the members observer treats as a
                // full replacement.
                page = 1
                fetchPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Based on loadedPage rather than page, so the request follows the last page that
                // actually came back.
                page = loadedPage + 1
                fetchPage(page)
            }
        })

        mBinding.ivClose.setOnClick {
            closePage(4)
        }

        mAdapter.setOnItemClickListener { position ->
            val model = mListData[position]
            // Toggles the tapped row and collapses every other row, so at most one row is expanded
            // at a time.
            model.fold = !model.fold
            mListData.forEachIndexed { index, joinRoomMemberItem ->
                if (index != position) {
                    joinRoomMemberItem.fold = false
                }
            }
            mAdapter.notifyDataSetChanged()
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            val model = mListData[position]

            when (view.id) {
                R.id.tvAddFriend -> {
                    // An existing friend ("1") opens a chat directly; otherwise the member is
                    // posted on key_add_friend for its subscribers. Either way the page closes.
                    if (model.isFriend == "1") {
                        FriendActions.startChat(this, model.userId, model.nickName)
                    } else {
                        LiveEventBus
                            .get("key_add_friend", JoinRoomMemberItem::class.java)
                            .post(model)
                    }
                    closePage(4)
                }
                // tvChat and tvKickOut both call operateMember, differing only in the code passed
                // ("5" or "1"), and leave the page open here.
                R.id.tvChat -> viewModel.operateMember(roomId, roomName, model.userId, "5")
                R.id.tvEit -> {
                    // Posts "@" plus the nickname, for example "@nick", on
                    // key_send_chat_room_eit_message, then closes the page.
                    LiveEventBus.get<String>("key_send_chat_room_eit_message").post("@${model.nickName}")
                    closePage(4)
                }
                R.id.tvKickOut -> viewModel.operateMember(roomId, roomName, model.userId, "1")
            }
        }
    }

    private var roomName = ""
    private var roomId = ""
    private var ownerUid = ""
    private var page = 1
    private var loadedPage = 1
    private lateinit var mAdapter: UserOnlineDetailAdapter
    private val mListData = arrayListOf<JoinRoomMemberItem>()


    override fun initData() {
        roomName = intent.getStringExtra("key_live_room_name").orEmpty()
        roomId = intent.getStringExtra("key_live_room_id").orEmpty()
        ownerUid = intent.getStringExtra("key_owner_uid").orEmpty()

        // An absent extra counts as missing too, because orEmpty turns it into an empty string.
        val paramsMissing = roomName.isEmpty() || roomId.isEmpty() || ownerUid.isEmpty()
        if (paramsMissing) {
            ToastUtils.show("参数异常")
            closePage(4)
        }

        // The room owner gets the owner row layout; anyone else gets the guest layout.
        val layoutId = if (ownerUid == UserSession.userId)
            R.layout.item_live_room_online_member else R.layout.item_live_room_online_member_for_guest

        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = UserOnlineDetailAdapter(context, mListData, layoutId, ownerUid).also {
                // Stores the adapter in the lateinit field that the listeners and observers use.
                this@LiveRoomOnlineMemberActivity.mAdapter = it
            }
        }
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // Auto load-more is off, so further pages load only when the user pulls up.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
        // The adapter is still built on a rejected page because the listeners use it.
        if (!paramsMissing) {
            mBinding.refreshLayout.autoRefresh()
        }
    }

    private fun fetchPage(page: Int) {
        // Only roomName and the page go to the view model; roomId is used just for member
        // operations.
        viewModel.loadMembers(roomName, page)
    }
}
