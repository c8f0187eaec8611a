/*
 * Shows one sound-optimization switch and persists it under KEY_OPEN_3A, storing the opposite of
 * the switch state. The stored default true therefore shows the switch off.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAudioConfigBinding
import unnamed.SpUtils

class AudioConfigActivity : BaseViewBindingActivity<ActivityAudioConfigBinding>(ActivityAudioConfigBinding::inflate) {


    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle("声音优化")
        return builder
    }

    override fun initListener() {
        binding.switchOptimize.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            //值反过来
            SpUtils.put("KEY_OPEN_3A", !isChecked)
        }
    }

    override fun initViews() {
        val isOpen = SpUtils.get("KEY_OPEN_3A",true)
        // Inverted on read to match the inverted write, so a stored false shows the switch on.
        binding.switchOptimize.setChecked(!isOpen)
    }

    override fun initData() {
    }
}
