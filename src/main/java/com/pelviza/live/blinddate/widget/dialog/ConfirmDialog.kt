/*
 * Shows a centred, screen-wide notice with one button. The content and button text travel in the
 * arguments bundle set by newInstance, and initData reads them once the binding exists.
 */
package com.pelviza.live.blinddate.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelviza.live.blinddate.databinding.DialogLocalAudioErrorBinding
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.ScreenUtils
import unnamed.setOnClick

/**
 * One-button notice: the content and the button's text; the button closes it. It uses the layout of
 * the room's local-audio notice, which has the same two views.
 */
class ConfirmDialog : BaseDialogFragment<DialogLocalAudioErrorBinding>() {

    companion object {
        private const val KEY_CONTENT = "key_confirm_content"
        private const val KEY_BUTTON = "key_confirm_button"

        fun newInstance(content: String, buttonText: String) = ConfirmDialog().apply {
            arguments = Bundle().also {
                it.putString(KEY_CONTENT, content)
                it.putString(KEY_BUTTON, buttonText)
            }
        }
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLocalAudioErrorBinding =
        DialogLocalAudioErrorBinding.inflate(inflater)

    override fun initView(bundle: Bundle?) = Unit

    override fun initData() {
        setWindowLayout(Gravity.CENTER, ScreenUtils.getScreenWidth(), wrapHeight)
        binding?.run {
            // Without arguments both texts are null and the views show nothing.
            messageText.text = arguments?.getString(KEY_CONTENT)
            btnConfirm.text = arguments?.getString(KEY_BUTTON)
            // The button only dismisses; no result is reported back to the caller.
            btnConfirm.setOnClick { dismiss() }
        }
    }
}
