package com.pelviza.live.blinddate.page.live.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.page.live.adapter.InRoomAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R

/**
 * One tab of RoomMemberManagerActivity: the people of one list (type "INROOM", "RECENTLYACTIVE",
 * "FRIEND" or "GROUP") the owner can invite to a seat, one by one or picked in batch-select mode.
 */
class InRoomFragment : Fragment() {

    companion object {
        fun newInstance(userSex: String, seatPosition: String, liveRoomName: String, type: String, liveRoomType: String) =
            InRoomFragment().apply {
                arguments = Bundle().also {
                    it.putString("key_user_sex", userSex)
                    it.putString("key_live_room_seat_position", seatPosition)
                    it.putString("key_live_room_name", liveRoomName)
                    it.putString("key_member_list_type", type)
                    it.putString("key_live_room_type", liveRoomType)
                }
            }
    }

    private val members = ArrayList<JoinRoomMemberItem>()
    private lateinit var adapter: InRoomAdapter
    private lateinit var viewModel: ViewModelLiveBase
    private val userSex get() = arguments?.getString("key_user_sex").orEmpty()
    private val seatPosition get() = arguments?.getString("key_live_room_seat_position").orEmpty()
    private val roomName get() = arguments?.getString("key_live_room_name").orEmpty()
    private val type get() = arguments?.getString("key_member_list_type").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = InRoomAdapter(requireActivity(), members)
        return RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[ViewModelLiveBase::class.java]
        // Every tab shares the response LiveData shape; a page of another list is not ours.
        viewModel.roomMemberManager.observe(viewLifecycleOwner) {
            if (it.type == type) {
                members.clear()
                members.addAll(it.data)
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.inviteUserIds.observe(viewLifecycleOwner) { userIds ->
            members.filter { it.userId in userIds }.forEach { it.hasInvited = "1" }
            adapter.notifyDataSetChanged()
        }
        adapter.setOnItemChildClickListener { _, child, position ->
            val member = members[position]
            when (child.id) {
                R.id.tvInvite -> if (member.hasInvited != "1") invite(arrayOf(member.userId))
                R.id.ivCheck -> {
                    member.select = !member.select
                    adapter.notifyItemChanged(position)
                }
            }
        }
        viewModel.joinRoomMemberList(1, roomName, type, userSex)
    }

    private fun invite(userIds: Array<String>) {
        viewModel.ownerSendJoinRoomInvite(roomName, seatPosition, userIds, type)
    }

    /** Batch-select mode shows a check box on each row instead of its invite button. */
    fun setBatchSelectMode(batch: Boolean) {
        if (!::adapter.isInitialized) return
        if (!batch) members.forEach { it.select = false }
        adapter.setManageMode(batch)
        adapter.notifyDataSetChanged()
    }

    fun selectAll(select: Boolean) {
        members.forEach { it.select = select }
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    /** Invites every checked member in one request. */
    fun confirmBatchInvite() {
        val userIds = members.filter { it.select && it.hasInvited != "1" }.map { it.userId }
        if (userIds.isNotEmpty()) invite(userIds.toTypedArray())
    }
}
