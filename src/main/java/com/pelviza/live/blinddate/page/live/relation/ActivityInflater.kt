/*
 * Supplies the inflate function for the lover-info screen, creating its view binding from a layout
 * inflater through the generated binding class.
 */
package com.pelviza.live.blinddate.page.live.relation

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityLoverInfoBinding

/**
 * 情侣档案页    LoverInfoActivity
 */
internal object ActivityInflater : (LayoutInflater) -> ActivityLoverInfoBinding {
    override fun invoke(inflater: LayoutInflater): ActivityLoverInfoBinding =
        ActivityLoverInfoBinding.inflate(inflater)
}
