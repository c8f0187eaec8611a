package unnamed

import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * Clicks on the seat tiles of the seven- and nine-seat KTV layouts: a seat's user, its manage,
 * gift-rank and rose buttons, a guest's apply button and the owner's apply list.
 */
interface OnLiveSevenSeatItemViewClickListener {

    fun onSeatUserClick(seatShortUserInfo: ShortUserInfo)

    fun onSeatManageClick(seatShortUserInfo: ShortUserInfo)

    fun onGiftRankClick(seatShortUserInfo: ShortUserInfo)

    fun onSendRoseClick(seatShortUserInfo: ShortUserInfo)

    fun onGuestApplyClick()

    fun onOwnerApplyListClick()

    /** The KTV seat's microphone and stop-live buttons, an empty seat tapped by the owner or a guest. */
    fun onToggleSeatMicrophone(seatShortUserInfo: ShortUserInfo) {}

    fun onKickSeatUser(seatShortUserInfo: ShortUserInfo) {}

    fun onForceQuitRoom(seatShortUserInfo: ShortUserInfo) {}

    fun onEmptySeatClick(position: String) {}

    fun onSeatJoined(seatPosition: String) {}
}
