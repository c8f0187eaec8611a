package unnamed

/**
 * Trace of live-room steps (joining, leaving, stopping a live), written to the debug log under
 * one tag so a room's course can be followed.
 */
object LiveTrace {

    const val TAG = "LiveTrace"

    @JvmStatic
    fun write(msg: String?) = LogUtils.debug(TAG, msg)

    /**
     * Writes [scope] and [step] as one line ("SING_room1_initHeaderAndOwner").
     */
    @JvmStatic
    fun record(scope: String?, step: String?) = write("${scope ?: ""}${step ?: ""}")

    @JvmStatic
    fun log(scope: String?, step: String?) = record(scope, step)

    @JvmStatic
    fun debug(scope: String?, step: String?) = record(scope, step)
}

// Other names callers use for the same trace.
typealias LiveLog = LiveTrace

typealias RoomLogger = LiveTrace
