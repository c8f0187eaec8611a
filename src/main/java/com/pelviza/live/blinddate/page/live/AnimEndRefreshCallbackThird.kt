/*
 * Stops the animation view's playback on end; BlindApplyEffectListener installs it as the end
 * listener.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.widget.view.AnimView

class AnimEndRefreshCallbackThird(private val activity: BaseLiveSingActivity) : AnimView.OnEndListener {
    override fun onEnd() {
        activity.mBinding.animView.stopPlayback()
    }
}
