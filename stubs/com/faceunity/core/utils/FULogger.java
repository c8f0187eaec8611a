// Stand-in for FaceUnity Nama SDK (com.faceunity:core, not served by a registry): the SDK's log levels.
package com.faceunity.core.utils;

public final class FULogger {
    public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }
}
