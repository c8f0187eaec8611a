/*
 * Stops the activity's animation view playback when the running animation signals that it has
 * ended.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.widget.view.AnimView

/**
 * second 版本的动画结束回调
 */
class AnimEndRefreshCallbackSecond(private val activity: BaseLiveSingActivity) : AnimView.OnEndListener {
    override fun onEnd() {
        activity.mBinding.animView.stopPlayback()
    }
}
