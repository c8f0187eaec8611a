/*
 * Builds the view binding for the guard list page from a LayoutInflater; the activity hands this
 * object to its base class.
 */
package com.pelviza.live.blinddate.page.live.relation

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityGuardListBinding

object GuardListBindingInflater : (LayoutInflater) -> ActivityGuardListBinding {
    override fun invoke(p1: LayoutInflater): ActivityGuardListBinding {
        return ActivityGuardListBinding.inflate(p1)
    }
}
