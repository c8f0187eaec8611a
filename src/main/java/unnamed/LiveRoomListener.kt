/*
 * Parses each room IM message once and dispatches it to the screen's callbacks. onRoomMessage and
 * onDriftMessage both go through read, which takes only TextMessage content and parses its text as
 * a JSON object, then switch on eventId. Seat-style payloads are decoded by applyBean into
 * PayloadRoomApplyBlind, and chat lines by chatBean into LiveChatBean. Room-wide events reach the
 * screen only when its callback also implements LiveEventCallback; otherwise they are dropped. A
 * single Gson in the companion serves every instance.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelviza.live.blinddate.entity.im.EventCloseRoom
import com.pelviza.live.blinddate.entity.im.EventLivingChanged
import com.pelviza.live.blinddate.entity.im.LuckRoseBean
import com.pelviza.live.blinddate.entity.im.PKStatusBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * Reads the room IM messages IMManager routes to the rooms and the marquee (drift) ones (the
 * envelope {"eventId", "conversationType", "payload"} of [ImMessageFactory]) and hands each to the
 * room screen by its event id: the ids below are the one list of them, the backend replacement
 * sends by the same names. Register it with IMManager.registerOnRoomListener (it hears the marquee
 * ids too).
 */
class LiveRoomListener(private val callback: LiveRoomCallback) : RoomListener, DriftListener {

    override fun onRoomMessage(message: Message) {
        // Messages that read rejects stop here with no callback.
        val envelope = read(message) ?: return
        // A missing payload becomes an empty object, so events that ignore it, such as 113, still
        // dispatch, and Gson builds a bean with default fields from it.
        val payload = envelope.get("payload") ?: JsonObject()
        // Cast once per message. It is null when the screen is not a LiveEventCallback, and the
        // safe calls below then skip the room-wide events.
        val event = callback as? LiveEventCallback
        // A missing eventId becomes 0, which matches no branch, so the message is ignored.
        when (envelope.get("eventId")?.asInt ?: 0) {
            EVENT_CHAT -> callback.onChatMessage(chatBean(gson.fromJson(payload, LiveMessageBean::class.java)))
            EVENT_SYSTEM_TEXT -> gson.fromJson(payload, LiveMessageBean::class.java).let {
                // System text keeps only its type and text. The chatroom id comes from the IM
                // message's targetId rather than the payload.
                callback.onTextMessage(LiveChatBean(it.messageType, it.text).apply { chatroomId = message.targetId })
            }
            EVENT_APPLY_BLIND -> callback.onRoomApplyBlind(applyBean(payload))
            EVENT_OWNER_AGREE -> callback.onOwnerAgreeApply(applyBean(payload))
            EVENT_OWNER_INVITE -> callback.onOwnerInviteGuest(applyBean(payload))
            EVENT_SEAT_CHANGED -> callback.onApplyBlindChanged(applyBean(payload))
            EVENT_APPLY_LIST_CHANGED -> callback.onReceiveApplyListChanged()
            EVENT_MUTE_MICROPHONE -> callback.onReceiveMuteMicrophone(applyBean(payload))
            EVENT_KICK_OUT -> callback.onKickOut(applyBean(payload))
            EVENT_STOP_LIVE -> callback.onStopLiveByOwner(applyBean(payload))
            EVENT_DECORATE -> callback.onDecoratePayload(applyBean(payload))
            EVENT_BIG_ENTER_ANIM -> callback.onReceiveBigEnterAnim(applyBean(payload))
            EVENT_LOVER_BIND -> callback.onReceiveLoverBind(applyBean(payload))
            EVENT_SHOW_LOCK_LOVER -> callback.onReceiveShowLockLoverDialog(applyBean(payload))
            EVENT_RED_PACK_STATUS -> payload.asJsonObject.let {
                // A missing redPackId or redStatus reaches the callback as an empty string, never
                // as null.
                callback.onRedPackStatusChanged(it.get("redPackId")?.asString ?: "", it.get("redStatus")?.asString ?: "")
            }
            EVENT_PK_STATUS -> gson.fromJson(payload, PKStatusBean::class.java).let {
                // PK state goes to the seat callback and, when present, to the LiveEventCallback,
                // so a screen implementing both hears it twice, once under each name.
                callback.onReceivePkStatus(it)
                event?.onPkStatus(it)
            }
            // These three room-wide events have no LiveRoomCallback counterpart; without a
            // LiveEventCallback they are lost.
            EVENT_CLOSE_ROOM -> event?.onCloseRoom(gson.fromJson(payload, EventCloseRoom::class.java))
            EVENT_LIVING_CHANGED -> event?.onLivingChanged(gson.fromJson(payload, EventLivingChanged::class.java))
            EVENT_ROOM_TYPE_CHANGED -> event?.onCheckRoomType(applyBean(payload))
        }
    }

    override fun onDriftMessage(message: Message) {
        val envelope = read(message) ?: return
        // Only event 112 is acted on here; every other marquee id is ignored. onRoomMessage has no
        // branch for 112.
        if (envelope.get("eventId")?.asInt == EVENT_LUCK_ROSE) {
            callback.onLuckRoseMessage(gson.fromJson(envelope.get("payload"), LuckRoseBean::class.java))
        }
    }

    private fun read(message: Message): JsonObject? {
        // Non-text content, such as images or custom messages, gives null before any parsing.
        val content = message.content as? TextMessage ?: return null
        return try {
            // asJsonObject throws when the text is valid JSON but not an object. The catch below
            // turns that, like a parse error, into a logged null.
            JsonParser.parseString(content.content).asJsonObject
        } catch (e: Exception) {
            LogUtils.warn("LiveRoomListener", e)
            null
        }
    }

    /**
     * One decoder shared by the many events whose payload is a PayloadRoomApplyBlind.
     */
    private fun applyBean(payload: com.google.gson.JsonElement): PayloadRoomApplyBlind =
        gson.fromJson(payload, PayloadRoomApplyBlind::class.java)

    /** A chat line of another member, with his own name, avatar and bubble. */
    private fun chatBean(bean: LiveMessageBean): LiveChatBean =
        LiveChatBean(
            bean.messageType, bean.avatarUrl, bean.userId, bean.text, bean.nickName, bean.age, bean.sex,
            bean.eit, bean.beGuardedNickName, bean.loverNickName, ""
        ).apply {
            // Fields past the constructor are copied one by one. A field left out here reaches the
            // chat list at its LiveChatBean default.
            chatroomId = bean.chatroomId
            chatBubbleUrl = bean.chatBubbleUrl
            goodUserId = bean.goodUserId
            // A gift line (-5) keeps its receiver and gift.
            toUserId = bean.toUserId; toNickName = bean.toNickName; toAvatarUrl = bean.toAvatarUrl; toSex = bean.toSex; toAge = bean.toAge
            giftId = bean.giftId; giftName = bean.giftName; giftPic = bean.giftPic; giftNum = bean.giftNum; giftPrice = bean.giftPrice
            giftEffects = bean.giftEffects; giftEffectsPag = bean.giftEffectsPag; propBundleUrl = bean.propBundleUrl; giftPlayType = bean.giftPlayType
            isPking = bean.isPking; blindGift = bean.blindGift; isWishGift = bean.isWishGift; musicUrl = bean.musicUrl
            // A red-packet line (-8) keeps its packet, which a tap on the line opens.
            redPackId = bean.redPackId; redPackType = bean.redPackType; redStatus = bean.redStatus; redTotalAmount = bean.redTotalAmount
        }

    companion object {
        /**
         * Gson instances are thread-safe, so sharing one across listeners is fine even if messages
         * arrive on different threads.
         */
        private val gson = Gson()

        /**
         * These values must match the eventId the server puts in the envelope. Ids 110, 114, 115,
         * 118 and 120 have no constant and fall through unhandled.
         */
        const val EVENT_APPLY_BLIND = 101
        const val EVENT_OWNER_AGREE = 102
        const val EVENT_SEAT_CHANGED = 103
        const val EVENT_MUTE_MICROPHONE = 104
        const val EVENT_CLOSE_ROOM = 105
        const val EVENT_OWNER_INVITE = 106
        const val EVENT_LIVING_CHANGED = 107
        const val EVENT_KICK_OUT = 108
        const val EVENT_STOP_LIVE = 109
        const val EVENT_ROOM_TYPE_CHANGED = 111
        const val EVENT_LUCK_ROSE = 112
        const val EVENT_APPLY_LIST_CHANGED = 113
        const val EVENT_BIG_ENTER_ANIM = 116
        const val EVENT_DECORATE = 117
        const val EVENT_LOVER_BIND = 119
        const val EVENT_SHOW_LOCK_LOVER = 121
        const val EVENT_RED_PACK_STATUS = 122
        /**
         * The chat ids sit in the 200s and PK state at 501, apart from the seat and room events in
         * the 100s.
         */
        const val EVENT_CHAT = 201
        const val EVENT_SYSTEM_TEXT = 202
        const val EVENT_PK_STATUS = 501
    }
}
