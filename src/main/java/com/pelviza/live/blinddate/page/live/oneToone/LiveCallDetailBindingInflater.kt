/*
 * Builds the view binding for the call detail page from a LayoutInflater; the activity passes this
 * object to its base class.
 */
package com.pelviza.live.blinddate.page.live.oneToone

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityLiveCallDetailBinding

object LiveCallDetailBindingInflater : (LayoutInflater) -> ActivityLiveCallDetailBinding {
    override fun invoke(p1: LayoutInflater): ActivityLiveCallDetailBinding {
        return ActivityLiveCallDetailBinding.inflate(p1)
    }
}
