package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.tools.im.GlobalInviteDialog
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * Shows the 30-second invitation popup (GlobalInviteDialog) for the IM invite events MessageHandler
 * posts (401/102/106/110: an exclusive blind date or a seat, from the system or a room owner), on
 * top of the current page when ActivityChecker allows popups there.
 */
object GlobalInviteHandler {

    private val inviteEvents = setOf(401, 102, 106, 110)

    private val observer = Observer<Message> { show(it) }

    /** Listens on the app's IM event bus for as long as the app runs. */
    fun install() {
        LiveEventBus.get(MessageHandler.KEY_BUS_IM_MESSAGE, Message::class.java).observeForever(observer)
    }

    fun show(message: Message) {
        val text = (message.content as? TextMessage)?.content ?: return
        val envelope = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val eventId = envelope.get("eventId")?.asInt ?: 0
        if (eventId !in inviteEvents || !ActivityChecker.isPopupAllowed()) return
        val activity = ActivityStack.getInstance().getTopActivity() as? FragmentActivity ?: return
        val payload = Gson().fromJson(envelope.get("payload"), PayloadRoomApplyBlind::class.java) ?: return
        GlobalInviteDialog.newInstance(eventId, envelope.get("conversationType")?.asString ?: "", payload)
            .show(activity.supportFragmentManager)
    }
}
