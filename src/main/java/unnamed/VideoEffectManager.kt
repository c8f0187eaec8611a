package unnamed

/**
 * The effect (beauty and prop) rendering on the user's own video in a live room: paused while the
 * room's video effects are released, released with the room.
 */
class VideoEffectManager private constructor() {

    @Volatile
    private var paused = false

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * Ends rendering with the room; the next room starts unpaused.
     */
    fun release() {
        paused = false
    }

    companion object {
        private val INSTANCE by lazy { VideoEffectManager() }

        @JvmStatic
        fun getInstance(): VideoEffectManager = INSTANCE
    }
}
