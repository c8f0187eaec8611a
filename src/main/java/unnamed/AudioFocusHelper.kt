package unnamed

import android.content.Context
import android.media.AudioManager
import com.blankj.utilcode.util.Utils

/**
 * Takes and gives back the audio focus for music played in a room, so other apps' audio pauses
 * meanwhile.
 */
object AudioFocusHelper {

    private val listener = AudioManager.OnAudioFocusChangeListener { }

    private val audioManager: AudioManager
        get() = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * True when the focus was granted.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun requestFocus(): Boolean =
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    @JvmStatic
    @Suppress("DEPRECATION")
    fun abandonFocus() {
        audioManager.abandonAudioFocus(listener)
    }
}
