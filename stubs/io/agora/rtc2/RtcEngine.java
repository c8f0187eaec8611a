// Stand-in for the Agora RTC SDK: an engine with no media. It keeps what it is told (channel, uid, role, mute
// and preview states, canvases, encoder settings) and reports channel join/leave and role changes to its event
// handlers on the main thread. No other user is ever in the channel, so onUserJoined/onUserOffline never fire.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {
    private static RtcEngine instance;
    private static int nextUid = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Context context;
    private final String appId;
    private String channelId;
    private int localUid;
    private long joinedAt;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localAudioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private final Map<Integer, Boolean> remoteAudioMuted = new HashMap<>();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration encoderConfiguration;

    private RtcEngine(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The one engine of the process (as in the SDK), created on the first call; the handler is added to it. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(context == null ? null : context.getApplicationContext(), appId);
        }
        instance.addHandler(handler);
        return instance;
    }

    /** Leaves the channel and drops the engine. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static String getSdkVersion() {
        // Gives a fixed text here, while the SDK gives the version of the build it belongs to.
        return "4.2.6 (stand-in, no media)";
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /** Joins the channel as uid (0: the engine picks one). Answers 0, or a negative error code. */
    public synchronized int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelId)) return -Constants.ERR_INVALID_ARGUMENT;
        if (this.channelId != null) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        this.channelId = channelId;
        // A uid of 0 takes the next number of a counter that starts at 1 here, while the SDK
        // assigns a random uid instead.
        this.localUid = uid != 0 ? uid : nextUid++;
        this.joinedAt = SystemClock.elapsedRealtime();
        String channel = channelId;
        int joinedUid = localUid;
        // elapsed is always 0 here, while the SDK passes the milliseconds from the join call until
        // this callback.
        post(() -> {
            for (IRtcEngineEventHandler h : handlers) h.onJoinChannelSuccess(channel, joinedUid, 0);
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channelId == null) return 0;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        // users is fixed at 1 here, while the SDK reports how many users are in the channel.
        stats.users = 1;
        channelId = null;
        localUid = 0;
        remoteAudioMuted.clear();
        remoteCanvases.clear();
        post(() -> {
            for (IRtcEngineEventHandler h : handlers) h.onLeaveChannel(stats);
        });
        return 0;
    }

    public synchronized int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        int old = clientRole;
        clientRole = role;
        if (channelId != null && old != role) {
            IRtcEngineEventHandler.ClientRoleOptions options = new IRtcEngineEventHandler.ClientRoleOptions();
            post(() -> {
                for (IRtcEngineEventHandler h : handlers) h.onClientRoleChanged(old, role, options);
            });
        }
        return 0;
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int startPreview() {
        previewing = true;
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas != null && canvas.view != null ? canvas : null;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) return -Constants.ERR_INVALID_ARGUMENT;
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) return -Constants.ERR_INVALID_ARGUMENT;
        encoderConfiguration = config;
        return 0;
    }

    public synchronized int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public synchronized int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    private int recordingVolume = 100;

    public synchronized int muteRemoteAudioStream(int uid, boolean muted) {
        remoteAudioMuted.put(uid, muted);
        return 0;
    }

    /** The microphone's recording volume, 0..400 (100 as recorded). */
    public synchronized int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    /** Nothing is mixed in this stand-in, so there is nothing to stop. */
    public synchronized int stopAudioMixing() {
        return 0;
    }

    private void post(Runnable r) {
        // Callbacks run on the main thread here, while the SDK calls its event handlers on its own
        // worker thread, so handler code that touches views works with this engine but not with
        // the SDK.
        mainHandler.post(r);
    }
}
