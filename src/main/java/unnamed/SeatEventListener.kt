package unnamed

import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * Clicks on one seat of a live room (LiveSeatItemView): the seat's user, its buttons, and the
 * apply button of an empty seat (position of the seat).
 */
interface SeatEventListener {

    fun onApplySeatClick(position: String)

    fun onRequesterApplyClick(position: String, seatPosition: String)

    fun onSeatClick(userInfo: ShortUserInfo)

    fun onUserDataClick(userInfo: ShortUserInfo)

    fun onMicrophoneClick(userInfo: ShortUserInfo)

    fun onGiftHeadClick(userInfo: ShortUserInfo)

    fun onRoseClick(userInfo: ShortUserInfo)

    fun onMoreClick(userInfo: ShortUserInfo)

    fun onStopLiveClick(userInfo: ShortUserInfo)
}
