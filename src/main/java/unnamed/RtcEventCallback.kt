package unnamed

/**
 * The Agora RTC engine's events as the live-room screens hear them (the RTC manager the screen is
 * bound to hands them on). Every event has an empty default, so a screen overrides only those it
 * handles.
 */
interface RtcEventCallback {

    fun onLocalAudioError(state: Int, error: Int) {}

    fun onRoutingChanged(routing: Int) {}

    fun onUserEnableChanged(uid: Int, enabled: Boolean) {}

    fun onRemoteStreamChanged(uid: Int, state: Int, reason: Int, elapsed: Int, extra: Int) {}

    fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {}

    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}

    fun onRtcJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}

    fun onRtcRejoinChannelSuccess(elapsed: Int) {}

    fun onRtcLeaveChannel() {}

    fun onRtcConnectionStateChanged(state: Int, reason: Int) {}

    fun onRtcUserJoined(uid: Int, elapsed: Int) {}

    fun onRtcUserOffline(uid: Int, reason: Int) {}

    fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {}

    fun onRemoteVideoSizeChanged(uid: Int, width: Int, height: Int, rotation: Int) {}

    fun onRemoteVideoMuted(uid: Int, muted: Boolean) {}

    fun onRemoteAudioMuted(uid: Int, muted: Boolean) {}

    fun onLocalVideoStateChanged(state: Int, error: Int) {}
}
