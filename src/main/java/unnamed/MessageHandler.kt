package unnamed

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.blinddate.entity.message.CustomChatGiftPocket
import com.pelviza.live.blinddate.tools.im.CustomImSendGiftMessage
import io.rong.imlib.model.Message

/**
 * The IM messages meant for the user wherever he is in the app (invites to a room or a group, and
 * message events) that IMManager routes here: they go out on the app's event bus under
 * [KEY_BUS_IM_MESSAGE], for the screen on top to show. A gift received in a private or group chat
 * goes out as its effects under [KEY_RECEIVE_PRIVATE_CHAT_GIFT], for the chat screen to play.
 */
class MessageHandler {

    fun handleMessage(message: Message) {
        val gift = message.content as? CustomImSendGiftMessage
        if (gift != null) {
            LiveEventBus.get<Any>(KEY_RECEIVE_PRIVATE_CHAT_GIFT).post(
                CustomChatGiftPocket(gift.giftEffects, gift.giftEffectsPag, gift.giftPlayType, KEY_RECEIVE_PRIVATE_CHAT_GIFT)
            )
            return
        }
        LiveEventBus.get(KEY_BUS_IM_MESSAGE, Message::class.java).post(message)
    }

    companion object {
        const val KEY_BUS_IM_MESSAGE = "key_bus_im_message"
        const val KEY_RECEIVE_PRIVATE_CHAT_GIFT = "key_receive_private_chat_gift"
    }
}
