// Stand-in for FaceUnity Nama SDK (com.faceunity:core, not served by a registry): keeps the kit and core log levels
// the app sets.
package com.faceunity.core.faceunity;

import com.faceunity.core.utils.FULogger;

public final class FURenderManager {
    private static FULogger.LogLevel kitLogLevel = FULogger.LogLevel.INFO;
    private static FULogger.LogLevel coreLogLevel = FULogger.LogLevel.INFO;

    public static void setKitDebug(FULogger.LogLevel level) {
        kitLogLevel = level;
    }

    public static void setCoreDebug(FULogger.LogLevel level) {
        coreLogLevel = level;
    }

}
