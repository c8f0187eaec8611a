/*
 * When the animation ends, passes the stored chat bean to the callback, then stops the activity's
 * animation view.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.widget.view.AnimView

class AnimEndInvokeCallback(
    private val callback: (LiveChatBean) -> Unit,
    private val bean: LiveChatBean,
    private val activity: BaseLiveSingActivity
) : AnimView.OnEndListener {
    override fun onEnd() {
        callback(bean)
        activity.mBinding.animView.stopPlayback()
    }
}
