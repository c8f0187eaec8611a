// Replacement for the app's backend: the room events the server broadcasts to a live room's members. Each goes out
// as the IM chat-room message the app listens for (the envelope of unnamed.ImMessageFactory in a TextMessage on the
// room's chat room), through the IM stand-in's server side, so IMManager routes it by its event id
// (unnamed.LiveRoomListener names the ids).
package server

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import unnamed.ImMessageFactory

object RoomEvents {

    /**
     * Sends event eventId with payload (null: an empty one) to the members of chat room chatRoomId. True when the
     * signed-in user of this process is in that chat room and heard it.
     */
    fun send(chatRoomId: String, eventId: Int, payload: Any?, conversationType: String = "CHATROOM", senderId: String = "system"): Boolean {
        val text = ImMessageFactory.create(eventId, 1, conversationType, payload ?: emptyMap<String, Any>())
        val message = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(text))
        message.setSenderUserId(senderId)
        return RongIMClient.getInstance().deliverIncoming(message)
    }

    /**
     * Sends event eventId with payload to userId alone, wherever he is in the app (an invitation into a room): a private
     * message from senderId, sent unpersisted, so it is stored in no conversation. True when userId is the signed-in
     * user of this process and heard it.
     */
    fun sendToUser(userId: String, eventId: Int, payload: Any, conversationType: String, senderId: String): Boolean {
        if (RongIMClient.getInstance().currentUserId != userId) return false
        val message = Message.obtain(senderId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(ImMessageFactory.create(eventId, 1, conversationType, payload)))
        message.setSenderUserId(senderId)
        return RongIMClient.getInstance().deliverIncoming(message, false)
    }
}
