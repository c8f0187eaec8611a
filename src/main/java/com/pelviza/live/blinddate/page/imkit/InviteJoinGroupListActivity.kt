/*
 * Lets the user choose friends to invite into a group. launch passes the group id, name and cover
 * as extras. The screen loads page 1 of the friends list, and each tap toggles that friend's user
 * id in picked. invite sends one IM group invitation per picked id, built from the current user
 * and the group extras, then shows a toast and closes.
 */
package com.pelviza.live.blinddate.page.imkit

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.BaseActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.entity.im.InviteJoinGroupBean
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelMessage
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import unnamed.ActivityNavigator
import unnamed.IMManager
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * Picks friends to invite into a group: each picked friend gets the group invitation in a private
 * chat (IMManager.sendInviteJoinGroup).
 */
class InviteJoinGroupListActivity : BaseActivity() {

    companion object {
        fun launch(activity: Activity, groupId: String, groupName: String, avatarUrl: String) {
            // invite reads these keys back from the intent, so the names must stay in step with
            // it.
            val bundle = Bundle()
            bundle.putString("key_group_id", groupId)
            bundle.putString("key_group_name", groupName)
            bundle.putString("key_group_cover", avatarUrl)
            ActivityNavigator.startActivity(activity, InviteJoinGroupListActivity::class.java, bundle)
        }
    }

    private val friends = ArrayList<FriendListItem>()
    /**
     * The set is keyed by user id rather than row position, so a list reload keeps selections, and
     * each friend is invited at most once.
     */
    private val picked = HashSet<String>()
    private lateinit var viewModel: ViewModelMessage
    private lateinit var adapter: RecyclerViewCommonAdapter<FriendListItem>

    override fun getLayoutRes(): Any = R.layout.activity_invite_join_group_list

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder.setTitle2("邀请好友")

    override fun initViews() {
        viewModel = ViewModelProvider(this)[ViewModelMessage::class.java]
        adapter = object : RecyclerViewCommonAdapter<FriendListItem>(this, friends, R.layout.item_invite_join_group) {
            override fun convert(holder: RecyclerViewCommonViewHolder, data: FriendListItem, position: Int) {
                holder.setText(R.id.tvNickName, data.nickName)
                // The check mark is derived from picked on every bind, so recycled rows show their
                // own state.
                holder.getView<ImageView>(R.id.ivCheck).isSelected = data.userId in picked
            }
        }
        adapter.setOnItemClickListener { position ->
            val userId = friends[position].userId
            // remove returns false when the id is absent, and then it is added; a second tap on
            // the same friend clears the selection.
            if (!picked.remove(userId)) picked.add(userId)
            // Only the tapped row is rebound.
            adapter.notifyItemChanged(position)
        }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<android.view.View>(R.id.tvInvite).setOnClickListener { invite() }
        // Only the first page is requested, and the screen does no paging.
        viewModel.getFriendList(1)
    }

    override fun observeViewModel() {
        viewModel.friendListData().observe(this) {
            // The friends list is replaced, but picked is not cleared.
            friends.clear()
            friends.addAll(it.orEmpty())
            adapter.notifyDataSetChanged()
        }
    }

    private fun invite() {
        // With nothing picked, a toast is shown and the screen stays open.
        if (picked.isEmpty()) {
            ToastUtils.show("请选择好友")
            return
        }
        // The invitations are sent one after another, with no result checked; the toast and finish
        // follow straight after the loop.
        picked.forEach { toUid ->
            IMManager.getInstance().sendInviteJoinGroup(
                InviteJoinGroupBean(
                    UserSession.session.getNickName(), UserSession.getUserId(),
                    intent.getStringExtra("key_group_cover").orEmpty(), intent.getStringExtra("key_group_id").orEmpty(),
                    intent.getStringExtra("key_group_name").orEmpty(), toUid
                )
            )
        }
        ToastUtils.show("邀请已发送")
        finish()
    }
}
