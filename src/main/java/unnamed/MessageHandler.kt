package unnamed

import com.jeremyliao.liveeventbus.LiveEventBus
import io.rong.imlib.model.Message

/**
 * The IM messages meant for the user wherever he is in the app (invites to a room or a group, and
 * message events) that IMManager routes here: they go out on the app's event bus under
 * [KEY_BUS_IM_MESSAGE], for the screen on top to show.
 */
class MessageHandler {

    fun handleMessage(message: Message) {
        LiveEventBus.get(KEY_BUS_IM_MESSAGE, Message::class.java).post(message)
    }

    companion object {
        const val KEY_BUS_IM_MESSAGE = "key_bus_im_message"
    }
}
