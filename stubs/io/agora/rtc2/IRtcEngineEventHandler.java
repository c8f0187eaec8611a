// Stand-in for the Agora RTC SDK: the engine's event callbacks (empty bodies; the app overrides what it needs).
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    /** Statistics of a call, given to onLeaveChannel. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
        public int users;
    }

    public static class ClientRoleOptions {
        public int audienceLatencyLevel;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
    }

    public void onError(int err) {
    }
}
