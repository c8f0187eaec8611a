package com.pelviza.live.blinddate.widget.view.anim

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Plays the music of gift animations. [play] replaces whatever music is playing; [playAlongside]
 * starts a second track next to the music of an animation that is still playing. Everything
 * stops and is released when the owner is destroyed.
 */
class AudioPlayer(lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {

    private var mainPlayer: MediaPlayer? = null
    private var sidePlayer: MediaPlayer? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            onDestroy()
        }
    }

    /** Plays [url] from its start, stopping the music played before. */
    fun play(url: String) {
        release(mainPlayer)
        release(sidePlayer)
        sidePlayer = null
        mainPlayer = start(url)
    }

    /**
     * Plays [url] next to the music of another animation when [otherPlaying], otherwise as the
     * only music ([play]).
     */
    fun playAlongside(url: String, otherPlaying: Boolean) {
        if (otherPlaying) {
            release(sidePlayer)
            sidePlayer = start(url)
        } else {
            play(url)
        }
    }

    private fun start(url: String): MediaPlayer? {
        if (url.isEmpty()) return null
        val player = MediaPlayer()
        return try {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            player.setDataSource(url)
            player.setOnPreparedListener { it.start() }
            player.setOnCompletionListener { finished ->
                if (mainPlayer === finished) mainPlayer = null
                if (sidePlayer === finished) sidePlayer = null
                finished.release()
            }
            player.prepareAsync()
            player
        } catch (e: Exception) {
            player.release()
            null
        }
    }

    private fun release(player: MediaPlayer?) {
        if (player == null) return
        try {
            player.stop()
        } catch (e: IllegalStateException) {
            // not started yet
        }
        player.release()
    }

    fun onDestroy() {
        release(mainPlayer)
        release(sidePlayer)
        mainPlayer = null
        sidePlayer = null
    }
}
