/*
 * Shows a centered dialog with a microphone error message passed in through newInstance, plus a
 * confirm button that dismisses it.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelviza.live.blinddate.databinding.DialogLocalAudioErrorBinding
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.ScreenUtils
import unnamed.setOnClick

class LocalAudioErrorDialog : BaseDialogFragment<DialogLocalAudioErrorBinding>() {

    companion object {
        private const val KEY_MSG = "key_local_audio_error_msg"

        /**
         * The message travels in the fragment arguments under KEY_MSG, which initData reads back.
         */
        fun newInstance(message: String) = LocalAudioErrorDialog().apply {
            arguments = Bundle().also {
                it.putString(KEY_MSG, message)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLocalAudioErrorBinding {
        return DialogLocalAudioErrorBinding.inflate(inflater)
    }

    override fun initView(bundle: Bundle?) = Unit

    override fun initData() {
        setWindowLayout(Gravity.CENTER, ScreenUtils.getScreenWidth(), wrapHeight)

        // Without arguments there is nothing to show, so the dialog dismisses itself right away;
        // the same happens below when binding is null.
        val args = arguments ?: run {
            dismiss()
            return
        }

        binding?.run {
            // The built-in text is used only when KEY_MSG is absent or holds null.
            messageText.text = args.getString(KEY_MSG, "麦克风采集异常，请尝试重新进入房间来解决")
            btnConfirm.setOnClick {
                dismiss()
            }
        } ?: dismiss()
    }
}
