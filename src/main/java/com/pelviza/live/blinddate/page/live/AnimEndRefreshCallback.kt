/*
 * Stops playback of the activity's animation view once an animation reports its end.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.widget.view.AnimView

class AnimEndRefreshCallback(private val activity: BaseLiveSingActivity) : AnimView.OnEndListener {
    override fun onEnd() {
        activity.mBinding.animView.stopPlayback()
    }
}
