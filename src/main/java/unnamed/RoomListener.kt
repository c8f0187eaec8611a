package unnamed

import io.rong.imlib.model.Message

/**
 * Hears the IM messages of the live room (room, seat, gift and PK events), as routed by IMManager.
 */
interface RoomListener {
    fun onRoomMessage(message: Message)
}
