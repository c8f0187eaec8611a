package unnamed

/**
 * Holder of the on/off state handed to the audio-processing switches of [AudioEffects].
 */
class AudioMode {

    enum class State {
        ON,
        OFF
    }
}
