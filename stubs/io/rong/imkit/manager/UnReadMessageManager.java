// Stand-in for the RongCloud IM SDK (IMKit): tells each observer the unread count of its conversation types,
// at once when added and again whenever the in-memory IM's counts change.
package io.rong.imkit.manager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> lastCounts = new ConcurrentHashMap<>();

    private UnReadMessageManager() {
        RongIMClient.getInstance().addChangeListener(this::refresh);
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        if (observer == null) return;
        Conversation.ConversationType[] watched = types == null ? new Conversation.ConversationType[0] : types;
        observers.put(observer, watched);
        int count = RongIMClient.getInstance().getUnreadCount(watched);
        lastCounts.put(observer, count);
        observer.onCountChanged(count);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        if (observer == null) return;
        observers.remove(observer);
        lastCounts.remove(observer);
    }

    private void refresh() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : observers.entrySet()) {
            int count = RongIMClient.getInstance().getUnreadCount(e.getValue());
            Integer last = lastCounts.put(e.getKey(), count);
            if (last == null || last != count) {
                e.getKey().onCountChanged(count);
            }
        }
    }
}
