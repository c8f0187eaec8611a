/*
 * When an animation view finishes, stops playback on the given activity's player view.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.widget.view.AnimView

class AnimEndCallback(private val activity: BaseLiveThreeActivity) : AnimView.OnEndListener {
    override fun onEnd() {
        activity.binding.playerView.stopPlayback()
    }
}
