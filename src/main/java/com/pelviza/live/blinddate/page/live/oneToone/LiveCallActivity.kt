package com.pelviza.live.blinddate.page.live.oneToone

import android.content.Context
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivityLiveCallBinding
import unnamed.ActivityNavigator

/**
 * The 1-to-1 video call page (ActivityChecker keeps popups and the floating view off it): only its
 * layout, as the first commit shows no more of it.
 */
class LiveCallActivity : BaseViewBindingActivity<ActivityLiveCallBinding>(ActivityLiveCallBinding::inflate) {

    override fun shouldShowToolbar(): Boolean = false

    companion object {
        fun start(context: Context) {
            ActivityNavigator.start(context, LiveCallActivity::class.java)
        }
    }
}
