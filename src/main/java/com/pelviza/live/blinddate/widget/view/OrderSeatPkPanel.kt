package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelviza.live.blinddate.databinding.ItemSelectPkMemberBinding
import com.pelviza.live.blinddate.databinding.ViewOrderSeatPkPanelBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem

/**
 * The room's seats (owner "0", guests "1".."8" by realSeatNumber) for picking PK members. A tap
 * on an occupied seat toggles its member's customSelect; for "AUCTION" only one member can be
 * picked. When choosing a team ("REDGROUP"/"BLUEGROUP"), a member already in the other team is
 * marked and cannot be picked. After each change the listener gets every shown member.
 */
class OrderSeatPkPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSelectChangedListener {
        fun onSelectChanged(changeList: ArrayList<PKMemberItem>)
    }

    private val binding = ViewOrderSeatPkPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private val seats: List<ItemSelectPkMemberBinding> = listOf(
        binding.ownerContainer, binding.containerPos1, binding.containerPos2, binding.containerPos3,
        binding.containerPos4, binding.containerPos5, binding.containerPos6, binding.containerPos7,
        binding.containerPos8
    )
    private val members = ArrayList<PKMemberItem>()
    private var selectType = ""
    private var listener: OnSelectChangedListener? = null

    fun setOnSelectChangedListener(listener: OnSelectChangedListener?) {
        this.listener = listener
    }

    /** Shows [list] on their seats for choosing members of [selectType]. */
    fun setMembers(list: List<PKMemberItem>, selectType: String) {
        this.selectType = selectType
        members.clear()
        members.addAll(list)
        seats.forEachIndexed { index, seat -> bindSeat(index, seat) }
    }

    fun setData(list: List<PKMemberItem>, group: String) = setMembers(list, group)

    private fun memberAt(seatIndex: Int): PKMemberItem? =
        members.lastOrNull { it.realSeatNumber.toIntOrNull() == seatIndex }

    private fun teamOf(member: PKMemberItem): String = member.pkUserGroup.ifEmpty { member.pkTeam }

    private fun inOtherTeam(member: PKMemberItem): Boolean {
        if (selectType != "REDGROUP" && selectType != "BLUEGROUP") return false
        val team = teamOf(member)
        return team.isNotEmpty() && team != selectType
    }

    private fun bindSeat(index: Int, seat: ItemSelectPkMemberBinding) {
        seat.seatPositionText.text = if (index == 0) "主持" else "${index}号麦"
        val member = memberAt(index)
        if (member == null) {
            seat.headView.visibility = View.INVISIBLE
            seat.nickNameText.text = "空麦位"
            seat.markText.visibility = View.GONE
            seat.root.setOnClickListener(null)
            seat.root.alpha = 1f
            return
        }
        seat.headView.visibility = View.VISIBLE
        seat.headView.setHeadUrl(member.avatarUrl)
        seat.nickNameText.text = member.nickName
        when {
            inOtherTeam(member) -> {
                seat.markText.visibility = View.VISIBLE
                seat.markText.text = if (teamOf(member) == "REDGROUP") "红队" else "蓝队"
                seat.headView.setStrokeColor(Color.TRANSPARENT)
                seat.root.alpha = 0.5f
                seat.root.setOnClickListener(null)
            }
            else -> {
                seat.root.alpha = 1f
                seat.markText.visibility = if (member.customSelect) View.VISIBLE else View.GONE
                seat.markText.text = "已选"
                seat.headView.setStrokeColor(if (member.customSelect) SELECTED_COLOR else Color.TRANSPARENT)
                seat.root.setOnClickListener { toggle(member) }
            }
        }
    }

    private fun toggle(member: PKMemberItem) {
        val select = !member.customSelect
        if (select && selectType == "AUCTION") {
            members.forEach { it.customSelect = false }
        }
        member.customSelect = select
        seats.forEachIndexed { index, seat -> bindSeat(index, seat) }
        listener?.onSelectChanged(ArrayList(members))
    }

    private companion object {
        val SELECTED_COLOR = Color.parseColor("#FF6048")
    }
}
