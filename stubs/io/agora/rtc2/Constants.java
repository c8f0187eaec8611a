// Stand-in for the Agora RTC SDK: the constants the app and the stand-in engine use (roles, error codes).
package io.agora.rtc2;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_INITIALIZED = 7;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;

    /** onUserOffline reason: the user left. */
    public static final int USER_OFFLINE_QUIT = 0;
}
