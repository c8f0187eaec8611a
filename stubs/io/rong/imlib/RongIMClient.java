// Stand-in for the RongCloud IM SDK: an in-memory IM in this process. It keeps each signed-in user's
// conversations and messages, joins and leaves chat rooms, counts unread messages and reports to the
// registered listeners. connect() signs in the user that the token names: the part before the first '@'
// (RongCloud tokens read "<payload>@<navi hosts>"), or the whole token when it has no '@'. Nothing leaves the
// process: a sent message is stored in its conversation and comes back through the receive listener only when
// it is addressed to the signed-in user himself (a private chat with oneself). Messages from others reach the
// app through deliverIncoming(), the server side of this stand-in (the backend replacement calls it).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0), DATABASE_OPEN_ERROR(33002);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_USER_BLOCKED(31009), RC_CONNECTION_EXIST(34001), RC_CONNECT_TIMEOUT(34006);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ErrorCode {
        NOT_IN_CHATROOM(23406, "not in chatroom"),
        KICKED_FROM_CHATROOM(23409, "kicked from chatroom"),
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"),
        RC_MSG_RESP_TIMEOUT(30003, "Message response timeout"),
        APP_NOT_CONNECT(33001, "App not connected"),
        BIZ_ERROR_DATABASE_ERROR(33002, "Database error"),
        PARAMETER_ERROR(33003, "Invalid parameter");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus status);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageWrapperListener {
        boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            CONN_USER_BLOCKED(6, "User blocked by admin");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Conversations per signed-in user id, then per "type:targetId". */
    private final Map<String, Map<String, Conversation>> store = new LinkedHashMap<>();
    private final Set<String> joinedChatRooms = new HashSet<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageWrapperListener receiveListener;
    private ConnectionStatusListener statusListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String currentUserId;
    private int nextMessageId = 1;

    // ---- stand-in plumbing used by io.rong.imkit ----

    public void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Runs after every change of conversations, messages or unread counts (used by the kit's views and counters). */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** The signed-in user's id, null when not connected. */
    public String getCurrentUserId() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED ? currentUserId : null;
    }

    public synchronized Conversation findConversation(Conversation.ConversationType type, String targetId) {
        return conversations().get(key(type, targetId));
    }

    /** Unread messages of the signed-in user in conversations of the given types. */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Conversation c : conversations().values()) {
            if (wanted.contains(c.getConversationType())) {
                count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    // ---- connection ----

    public void connect(String token, int timeLimit, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            post(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            return;
        }
        int at = token.indexOf('@');
        String userId = at > 0 ? token.substring(0, at) : token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (this) {
            currentUserId = userId;
            joinedChatRooms.clear();
        }
        post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(userId);
            changed();
        });
    }

    /** Disconnects; the user's conversations stay for the next connect. */
    public void disconnect() {
        synchronized (this) {
            joinedChatRooms.clear();
        }
        if (status != ConnectionStatusListener.ConnectionStatus.UNCONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
        changed();
    }

    /**
     * The server side of the stand-in: the server ends the signed-in session for the given reason
     * (KICKED_OFFLINE_BY_OTHER_CLIENT: the user signed in on another device; CONN_USER_BLOCKED: an admin blocked
     * him; TOKEN_INCORRECT: the token was revoked). The status listener hears the reason.
     */
    public void endSession(ConnectionStatusListener.ConnectionStatus reason) {
        synchronized (this) {
            joinedChatRooms.clear();
        }
        setStatus(reason);
        changed();
    }

    // ---- chat rooms ----

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        ErrorCode error = checkConnected(chatRoomId);
        if (error == null) {
            synchronized (this) {
                joinedChatRooms.add(chatRoomId);
            }
        }
        finish(callback, error);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        ErrorCode error = checkConnected(chatRoomId);
        if (error == null) {
            synchronized (this) {
                if (!joinedChatRooms.remove(chatRoomId)) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
            }
        }
        finish(callback, error);
    }

    // ---- messages ----

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), callback);
    }

    /** Stores the message in its conversation as sent by the signed-in user and reports it to the callback. */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = checkConnected(message.getTargetId());
        if (error == null && message.getContent() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        }
        if (error == null && message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            synchronized (this) {
                if (!joinedChatRooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
            }
        }
        if (error != null) {
            ErrorCode code = error;
            post(() -> {
                if (callback != null) callback.onError(message, code);
            });
            return;
        }
        String self;
        synchronized (this) {
            self = currentUserId;
            message.setSenderUserId(self);
            message.setSentTime(System.currentTimeMillis());
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setMessageId(nextMessageId++);
            conversation(message.getConversationType(), message.getTargetId()).getMessages().add(message);
        }
        post(() -> {
            if (callback != null) callback.onAttached(message);
            changed();
            if (callback != null) callback.onSuccess(message);
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                    && message.getTargetId().equals(self)) {
                Message echo = Message.obtain(self, Conversation.ConversationType.PRIVATE, message.getContent());
                echo.setSenderUserId(self);
                deliverIncoming(echo);
            }
        });
    }

    /**
     * The server side of the stand-in: a message from another user reaches the signed-in user. It is stored
     * (chat-room messages only while the room is joined), counted as unread when its @MessageTag says so, and
     * handed to the receive listener. Returns false when it could not be delivered (not connected, or a chat
     * room that is not joined).
     */
    public boolean deliverIncoming(Message message) {
        return deliverIncoming(message, true);
    }

    /** As deliverIncoming; a message the server sends unpersisted (persisted false) only reaches the receive listener. */
    public boolean deliverIncoming(Message message, boolean persisted) {
        synchronized (this) {
            if (getCurrentUserId() == null) {
                return false;
            }
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !joinedChatRooms.contains(message.getTargetId())) {
                return false;
            }
            if (message.getSentTime() == 0) {
                message.setSentTime(System.currentTimeMillis());
            }
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setMessageId(nextMessageId++);
            Conversation conversation = persisted ? conversation(message.getConversationType(), message.getTargetId()) : null;
            if (conversation != null) conversation.getMessages().add(message);
            if (conversation != null && isCounted(message.getContent()) && message.getConversationType() != Conversation.ConversationType.CHATROOM) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        post(() -> {
            OnReceiveMessageWrapperListener listener = receiveListener;
            if (listener != null) {
                listener.onReceived(message, 0, false, false);
            }
            changed();
        });
        return true;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : conversations().values()) {
                if (wanted.contains(c.getConversationType()) && !c.getMessages().isEmpty()) {
                    result.add(c);
                }
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        post(() -> callback.onSuccess(result));
    }

    /** Marks the conversation read on this side; the receipt itself goes nowhere (no other client in this process). */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = checkConnected(targetId);
        Message receipt = Message.obtain(targetId, type, null);
        post(() -> {
            if (callback == null) return;
            if (error != null) {
                callback.onError(receipt, error);
            } else {
                callback.onSuccess(receipt);
            }
        });
    }

    /** Received messages up to timestamp count as read; those after it stay unread. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           OperationCallback callback) {
        ErrorCode error = checkConnected(targetId);
        if (error == null) {
            synchronized (this) {
                Conversation c = conversations().get(key(type, targetId));
                if (c != null) {
                    int unread = 0;
                    for (Message m : c.getMessages()) {
                        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE
                                && m.getSentTime() > timestamp && isCounted(m.getContent())) {
                            unread++;
                        }
                    }
                    c.setUnreadMessageCount(Math.min(unread, c.getUnreadMessageCount()));
                }
            }
            changed();
        }
        finish(callback, error);
    }

    /** Sets the conversation's unread count to 0; answers whether the conversation exists. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean found;
        synchronized (this) {
            Conversation c = conversations().get(key(type, targetId));
            found = c != null;
            if (found) {
                c.setUnreadMessageCount(0);
            }
        }
        changed();
        return found;
    }

    /** Removes the given messages (matched by message id) from the conversation. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, Message[] messages, OperationCallback callback) {
        ErrorCode error = checkConnected(targetId);
        if (error == null) {
            synchronized (this) {
                Conversation c = conversations().get(key(type, targetId));
                if (c != null && messages != null) {
                    Set<Integer> ids = new HashSet<>();
                    for (Message m : messages) {
                        if (m != null) ids.add(m.getMessageId());
                    }
                    Iterator<Message> it = c.getMessages().iterator();
                    while (it.hasNext()) {
                        if (ids.contains(it.next().getMessageId())) it.remove();
                    }
                }
            }
            changed();
        }
        finish(callback, error);
    }

    // ---- internals ----

    private static boolean isCounted(MessageContent content) {
        if (content == null) return false;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & 0x2) != 0;
    }

    private ErrorCode checkConnected(String targetId) {
        if (getCurrentUserId() == null) return ErrorCode.APP_NOT_CONNECT;
        if (TextUtils.isEmpty(targetId)) return ErrorCode.PARAMETER_ERROR;
        return null;
    }

    private Map<String, Conversation> conversations() {
        String user = currentUserId == null ? "" : currentUserId;
        Map<String, Conversation> map = store.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(user, map);
        }
        return map;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> map = conversations();
        String key = key(type, targetId);
        Conversation c = map.get(key);
        if (c == null) {
            c = new Conversation(type, targetId);
            map.put(key, c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(() -> listener.onChanged(newStatus));
        }
    }

    private void finish(OperationCallback callback, ErrorCode error) {
        if (callback == null) return;
        post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        });
    }

    /** Runs the change listeners (stand-in plumbing: the kit's user and group caches call it too). */
    public void changed() {
        for (Runnable r : changeListeners) {
            post(r);
        }
    }

    /** Callbacks run on the main thread, at once when already there. */
    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
