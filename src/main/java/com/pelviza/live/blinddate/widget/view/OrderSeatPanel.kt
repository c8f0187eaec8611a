package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelviza.live.blinddate.databinding.ViewOrderSeatPanelBinding
import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * The seats of a KTV room for ordering songs: "all" (position "-1"), the owner ("0") and the
 * guests ("1".."6", or "1".."8" in a "NINESING" room). Tapping a seated user selects them
 * (customKtvSelect) and tells the listener; tapping an empty seat reports it unselected.
 */
class OrderSeatPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewOrderSeatPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private val guestHeads = listOf(
        binding.head1, binding.head2, binding.head3, binding.head4,
        binding.head5, binding.head6, binding.head7, binding.head8
    )
    private var listener: SeatSongHeadView.OnSelectGuestChangeListener? = null
    private var guestSeatCount = 6

    init {
        allHeads().forEach { head ->
            head.setOnClickListener { onSeatClick(head) }
        }
        applySeatCount()
    }

    private fun allHeads(): List<SeatSongHeadView> = listOf(binding.headAll, binding.headOwner) + guestHeads

    fun setOnSelectGuestChangeListener(listener: SeatSongHeadView.OnSelectGuestChangeListener?) {
        this.listener = listener
    }

    /** A "NINESING" room has 8 guest seats, the others 6. */
    fun setLiveRoomType(liveRoomType: String) {
        guestSeatCount = if (liveRoomType == "NINESING") 8 else 6
        applySeatCount()
    }

    private fun applySeatCount() {
        guestHeads.forEachIndexed { index, head ->
            head.visibility = if (index < guestSeatCount) View.VISIBLE else View.GONE
        }
    }

    private fun headFor(position: String): SeatSongHeadView? = when (position) {
        "-1" -> binding.headAll
        "0" -> binding.headOwner
        else -> position.toIntOrNull()?.let { guestHeads.getOrNull(it - 1) }
    }

    /**
     * Puts each guest on the seat of their position, empties the other seats; the guest whose
     * position is [selectedPosition] (none for "-100") is selected.
     */
    fun updateSeats(guests: List<ShortUserInfo>, mode: SeatSongHeadView.SeatMode, selectedPosition: String) {
        allHeads().forEach { it.setSeat(null, mode) }
        guests.forEach { guest ->
            if (guest.position == selectedPosition) guest.customKtvSelect = true
            headFor(guest.position)?.setSeat(guest, mode)
        }
    }

    /** Redraws the selection after the guests' customKtvSelect changed. */
    fun updateSelect(guests: List<ShortUserInfo>) {
        guests.forEach { headFor(it.position)?.updateSelect() }
    }

    private fun onSeatClick(head: SeatSongHeadView) {
        val user = head.seatUser
        if (user != null) {
            user.customKtvSelect = user.userId.isNotEmpty()
            head.updateSelect()
        }
        listener?.onSelectGuestChanged(user)
    }
}
