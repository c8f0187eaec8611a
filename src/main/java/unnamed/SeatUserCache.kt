package unnamed

import android.content.Context
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.Constants
import io.agora.rtc2.video.VideoCanvas
import android.view.TextureView
import io.agora.rtc2.video.VideoEncoderConfiguration
import com.blankj.utilcode.util.Utils
import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * The live rooms' RTC engine (Agora) and the users on the seats. load() creates the engine once
 * per process, ahead of the first room.
 */
object SeatUserCache {

    private const val AGORA_APP_ID = "agora-app-id"

    private var rtcEngine: RtcEngine? = null

    private var boundCallback: RtcEventCallback? = null

    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            boundCallback?.onRtcJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onLeaveChannel(stats: RtcStats) {
            boundCallback?.onRtcLeaveChannel()
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            boundCallback?.onRtcUserJoined(uid, elapsed)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            boundCallback?.onRtcUserOffline(uid, reason)
        }
    }

    fun load(context: Context) {
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(context.applicationContext, AGORA_APP_ID, eventHandler)
        }
    }

    /** The engine, created on first use. */
    fun getRtcEngine(): RtcEngine {
        load(Utils.getApp())
        return rtcEngine!!
    }

    /** The room screen that hears the engine's events (the last one started). */
    fun bindActivity(callback: RtcEventCallback) {
        boundCallback = callback
    }

    /** The room screen leaves: the channel is left unless a newer screen is bound; the screen hears no more events. */
    fun release(callback: RtcEventCallback) {
        if (boundCallback == null || boundCallback === callback) {
            getRtcEngine().leaveChannel()
            boundCallback = null
        }
    }

    /**
     * Joins the room's channel as the signed-in user (his user id is the RTC uid) with the room's
     * video size and bitrate; the owner joins as broadcaster, others as audience. 0 or an error code.
     */
    fun joinChannel(token: String, channelName: String, ownerId: String, videoWidth: Int, videoHeight: Int, videoBitrate: Int): Int {
        val engine = getRtcEngine()
        val userId = UserSession.getUserId()
        engine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VideoDimensions(videoWidth, videoHeight),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, videoBitrate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            )
        )
        engine.setClientRole(if (userId == ownerId) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE)
        return engine.joinChannel(token, channelName, "", userId.toIntOrNull() ?: 0)
    }

    fun leaveChannel() {
        getRtcEngine().leaveChannel()
    }

    /** The engine's own audio processing (echo cancelling, noise suppression, gain control). */
    fun setAudioProcessEnabled(enabled: Boolean) {
        audioProcessEnabled = enabled
    }

    var audioProcessEnabled = true
        private set

    /** In the background the camera stream stops; back in front it runs again. */
    fun setBackground(background: Boolean) {
        getRtcEngine().enableLocalVideo(!background)
    }

    /** Shows the user's own camera (uid: his RTC uid) in view. */
    fun setupLocalVideo(view: TextureView, uid: Int) {
        getRtcEngine().setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    fun startPreview() {
        getRtcEngine().enableVideo()
        getRtcEngine().startPreview()
    }

    /** Shows the stream of the seat user uid in view. */
    fun setupRemoteVideo(view: TextureView, uid: Int) {
        getRtcEngine().setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    /** A guest takes a seat: he now sends his camera and microphone (broadcaster). */
    fun prepareGuestLive() {
        getRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
    }

    fun muteLocalVideo(muted: Boolean) {
        getRtcEngine().muteLocalVideoStream(muted)
    }

    /** Uids now on a seat of the room, and the local user's uid (0 when not seated). */
    private val seatedUids = HashSet<Int>()
    var localUid = 0
        private set

    /** Seat position to the uid on it, as the seat views bind them. */
    private val seatPositions = HashMap<String, String>()

    fun enableVideo() {
        getRtcEngine().enableVideo()
    }

    fun bindSeatPosition(position: String, userId: String) {
        seatPositions.entries.removeAll { it.value == userId }
        seatPositions[position] = userId
        userId.toIntOrNull()?.let { seatedUids.add(it) }
    }

    /** Starts hearing the seat user uid (his stream may have been muted while he was away). */
    fun startRemoteVideo(uid: Int) {
        getRtcEngine().muteRemoteAudioStream(uid, false)
    }

    /** Marks uid as seated, or as gone from his seat when [vacant]. */
    fun setSeatOccupied(uid: Int, vacant: Boolean) {
        if (vacant) seatedUids.remove(uid) else seatedUids.add(uid)
    }

    fun setLocalUid(uid: Int) {
        localUid = uid
    }

    /** Forgets every seat (the room is left or rejoined). */
    fun clearSeats() {
        seatedUids.clear()
        seatPositions.clear()
        localUid = 0
    }

    /** Mutes or unmutes the local microphone; true when the engine took it. */
    fun muteLocalAudio(muted: Boolean): Boolean = getRtcEngine().muteLocalAudioStream(muted) == 0

    // The KTV room's calls (RtcHelper there).
    fun muteRemoteAudio(uid: Int, muted: Boolean) {
        getRtcEngine().muteRemoteAudioStream(uid, muted)
    }

    fun setPublishVolume(volume: Int) {
        getRtcEngine().adjustRecordingSignalVolume(volume)
    }

    fun stopAudioMixing() {
        getRtcEngine().stopAudioMixing()
    }

    /** The screen hears no more RTC events (the channel is left as in [release]). */
    fun removeHandler(callback: RtcEventCallback) = release(callback)

    /** The local user stops sending: back to audience. */
    fun stopPublish() {
        getRtcEngine().setClientRole(io.agora.rtc2.Constants.CLIENT_ROLE_AUDIENCE)
    }

    /** The camera of uid stops: the local one is switched off, a remote one is no longer drawn. */
    fun stopCapture(uid: Int) {
        if (uid == localUid) getRtcEngine().enableLocalVideo(false) else removeRemoteVideo(uid)
    }

    fun removeRemoteVideo(uid: Int) {
        getRtcEngine().setupRemoteVideo(io.agora.rtc2.video.VideoCanvas(null, 1, uid))
    }

    /** The user's seat is free again. */
    fun removeSeatView(userId: String) {
        seatPositions.entries.removeAll { it.value == userId }
        userId.toIntOrNull()?.let { seatedUids.remove(it) }
    }

    /** The user with this id among the given ones, null when he is not there. */
    fun findUser(userId: String, users: List<ShortUserInfo>): ShortUserInfo? = users.firstOrNull { it.userId == userId }
}
