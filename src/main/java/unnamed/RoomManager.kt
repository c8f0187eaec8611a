package unnamed

import io.rong.imlib.model.Message
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the live-room IM messages IMManager routes here to every registered RoomListener.
 */
class RoomManager {

    private val listeners = CopyOnWriteArrayList<RoomListener>()

    fun registerOnRoomListener(listener: RoomListener) {
        listeners.addIfAbsent(listener)
    }

    fun unRegisterOnRoomListener(listener: RoomListener) {
        listeners.remove(listener)
    }

    fun handleMessage(message: Message) {
        for (listener in listeners) {
            listener.onRoomMessage(message)
        }
    }
}
