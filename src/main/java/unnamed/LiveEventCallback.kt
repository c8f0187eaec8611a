package unnamed

import com.pelviza.live.blinddate.entity.im.EventCloseRoom
import com.pelviza.live.blinddate.entity.im.EventLivingChanged
import com.pelviza.live.blinddate.entity.im.PKStatusBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind

/**
 * Room events of a live room (closed, live state, room type check, PK state) for its screen.
 */
interface LiveEventCallback {

    fun onCloseRoom(eventCloseRoom: EventCloseRoom)

    fun onLivingChanged(eventLivingChanged: EventLivingChanged)

    fun onCheckRoomType(checkRoomTypeBean: PayloadRoomApplyBlind)

    fun onPkStatus(pkStatusBean: PKStatusBean)
}
