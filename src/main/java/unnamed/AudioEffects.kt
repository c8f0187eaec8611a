package unnamed

/**
 * The app's audio-processing switches (noise suppression, echo cancellation) for the local
 * microphone in live rooms. The states are kept here for the RTC engine's audio setup to read.
 */
object AudioEffects {

    @Volatile
    private var noiseSuppression = AudioMode.State.ON

    @Volatile
    private var echoCancellation = AudioMode.State.ON

    @JvmStatic
    fun setNoiseSuppression(state: AudioMode.State) {
        noiseSuppression = state
    }

    @JvmStatic
    fun setEchoCancellation(state: AudioMode.State) {
        echoCancellation = state
    }
}
