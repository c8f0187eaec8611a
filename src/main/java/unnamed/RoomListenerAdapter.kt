/*
 * Reads each room IM text message as a JSON envelope of eventId and payload, and hands it to one
 * LiveRoomMessageListener callback. Messages that are not text, and text that is not a JSON
 * object, are dropped. Payloads are decoded with one shared Gson: most seat and apply events into
 * PayloadRoomApplyBlind, and the song-queue events 203 to 211 into PayloadKtvSongBean. Callbacks
 * run on the thread that calls onRoomMessage.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelviza.live.blinddate.entity.im.EventLivingChanged
import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import unnamed.LiveRoomListener.Companion as Events

/**
 * The KTV room's reading of the room IM messages IMManager routes to the rooms: each event (the ids
 * of [LiveRoomListener], plus the song-queue ones below) goes to the screen's
 * [LiveRoomMessageListener]. Register it with IMManager.registerOnRoomListener.
 */
class RoomListenerAdapter(context: Context, private val listener: LiveRoomMessageListener) : RoomListener {

    override fun onRoomMessage(message: Message) {
        val content = message.content as? TextMessage ?: return
        // asJsonObject throws for valid JSON that is not an object, such as an array, so that case
        // is logged and dropped as well.
        val envelope = try {
            JsonParser.parseString(content.content).asJsonObject
        } catch (e: Exception) {
            LogUtils.warn("RoomListenerAdapter", e)
            return
        }
        // A missing payload decodes as an empty object, so handlers get a bean with default fields
        // rather than null.
        val payload: JsonElement = envelope.get("payload") ?: JsonObject()
        // A missing eventId reads as 0, and an id that matches no branch is dropped without a
        // callback. Branches are tried in order, so a song id equal to an Events id would go to
        // the Events branch.
        when (envelope.get("eventId")?.asInt ?: 0) {
            Events.EVENT_CHAT -> gson.fromJson(payload, LiveMessageBean::class.java).let {
                // The chat bean takes its chatroomId from the payload, while system text below
                // takes it from the message's targetId.
                listener.onReceiveChatMessage(
                    LiveChatBean(it.messageType, it.avatarUrl, it.userId, it.text, it.nickName, it.age, it.sex,
                        it.eit, it.beGuardedNickName, it.loverNickName, "").apply { chatroomId = it.chatroomId }
                )
            }
            Events.EVENT_SYSTEM_TEXT -> gson.fromJson(payload, LiveMessageBean::class.java).let {
                listener.onReceiveSystemMessage(LiveChatBean(it.messageType, it.text).apply { chatroomId = message.targetId })
            }
            // The same decoded object goes to both callbacks: the member list first, then the
            // seats.
            Events.EVENT_SEAT_CHANGED -> apply(payload).let { listener.onRoomMemberChanged(it); listener.onSeatInfoChanged(it) }
            Events.EVENT_APPLY_BLIND -> listener.onApplySeat(apply(payload))
            Events.EVENT_OWNER_AGREE -> listener.onApplyAgreed(apply(payload))
            Events.EVENT_OWNER_INVITE -> listener.onInviteAgreed(apply(payload))
            Events.EVENT_STOP_LIVE -> listener.onApplyMessage(apply(payload))
            Events.EVENT_MUTE_MICROPHONE -> listener.onReceiveMuteSwitch(apply(payload))
            Events.EVENT_DECORATE -> listener.onReceiveDecorateEffect(apply(payload))
            Events.EVENT_BIG_ENTER_ANIM -> listener.onReceiveBigEnterAnim(apply(payload))
            Events.EVENT_LOVER_BIND -> listener.onReceiveLoverBind(apply(payload))
            Events.EVENT_SHOW_LOCK_LOVER -> listener.onReceiveShowLockLoverDialog(apply(payload))
            // The red pack fields are read straight from the JSON, and a missing one is passed on
            // as "".
            Events.EVENT_RED_PACK_STATUS -> payload.asJsonObject.let {
                listener.updateRedPackStatus(it.get("redPackId")?.asString ?: "", it.get("redStatus")?.asString ?: "")
            }
            Events.EVENT_LIVING_CHANGED -> listener.onLivingChanged(gson.fromJson(payload, EventLivingChanged::class.java))
            Events.EVENT_CLOSE_ROOM -> listener.onRoomClosed()
            // Unlike EVENT_CLOSE_ROOM, a kick-out first calls onForceExit and then the
            // onRoomClosed overload that takes the payload.
            Events.EVENT_KICK_OUT -> { listener.onForceExit(); listener.onRoomClosed(apply(payload)) }
            EVENT_SONG_ADDED -> listener.onSongAdded(song(payload))
            EVENT_SONG_ORDER_CHANGED -> listener.onSongOrderChanged(song(payload))
            EVENT_SONG_FINISHED -> listener.onSongFinished(song(payload))
            EVENT_SONG_PINNED -> listener.onSongPinned(song(payload))
            EVENT_SONG_DELETED -> listener.onSongDeleted(song(payload))
            EVENT_SONG_REPLACED -> listener.onSongReplaced(song(payload))
            EVENT_SONG_START_PLAY -> listener.onSongStartPlay(song(payload))
            EVENT_SONG_STOPPED -> listener.onSongStopped(song(payload))
            EVENT_SONG_LIST_REFRESH -> listener.onSongListRefresh(song(payload))
        }
    }

    /**
     * This member is named apply, but it takes a JsonElement, so the apply { } blocks above still
     * resolve to the standard scope function.
     */
    private fun apply(payload: JsonElement): PayloadRoomApplyBlind = gson.fromJson(payload, PayloadRoomApplyBlind::class.java)

    private fun song(payload: JsonElement): PayloadKtvSongBean = gson.fromJson(payload, PayloadKtvSongBean::class.java)

    companion object {
        // Gson instances are thread-safe, so one instance serves every adapter.
        private val gson = Gson()

        const val EVENT_SONG_ADDED = 203
        const val EVENT_SONG_ORDER_CHANGED = 204
        const val EVENT_SONG_FINISHED = 205
        const val EVENT_SONG_PINNED = 206
        const val EVENT_SONG_DELETED = 207
        const val EVENT_SONG_REPLACED = 208
        const val EVENT_SONG_START_PLAY = 209
        const val EVENT_SONG_STOPPED = 210
        const val EVENT_SONG_LIST_REFRESH = 211
    }
}
