/*
 * Function object that inflates the blind box list binding; the list activity passes it to its
 * base class.
 */
package com.pelviza.live.blinddate.page.live

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityBlindBoxListBinding

object BindingInflater : Function1<LayoutInflater, ActivityBlindBoxListBinding> {
    override fun invoke(p0: LayoutInflater): ActivityBlindBoxListBinding {
        return ActivityBlindBoxListBinding.inflate(p0)
    }

}
