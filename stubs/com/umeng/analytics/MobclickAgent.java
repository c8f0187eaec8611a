// Stand-in for the Umeng analytics SDK: nothing is uploaded; each event is recorded in memory (the newest
// MAX_EVENTS, in order) so a test can read what the app reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** One recorded event: its id and a copy of its attributes. */
    public static final class Event {
        public final String eventId;
        public final Map<String, Object> attributes;

        Event(String eventId, Map<String, Object> attributes) {
            this.eventId = eventId;
            this.attributes = attributes;
        }
    }

    public static final int MAX_EVENTS = 500;
    private static final LinkedList<Event> events = new LinkedList<>();
    private static EScenarioType scenarioType;
    private static PageMode pageMode;

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Map<String, Object> copy = attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes);
        synchronized (events) {
            events.add(new Event(eventId, copy));
            if (events.size() > MAX_EVENTS) events.removeFirst();
        }
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /** The recorded events, oldest first. */
    public static List<Event> recordedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
