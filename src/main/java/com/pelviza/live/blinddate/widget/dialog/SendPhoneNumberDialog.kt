package com.pelviza.live.blinddate.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.blinddate.databinding.DialogSendPhoneNumberBinding
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * Sends my phone number in the private chat: the number (my own to start with) goes to the chat
 * on "key_bus_send_phone", which sends it as a text.
 */
class SendPhoneNumberDialog : BaseDialogFragment<DialogSendPhoneNumberBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSendPhoneNumberBinding =
        DialogSendPhoneNumberBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) = Unit

    override fun initData() {
        setWindowLayout(Gravity.CENTER, ScreenUtils.getScreenWidth(), wrapHeight)
        binding.etInput.setText(UserSession.getPhone())
        binding.tvOk.setOnClickListener {
            val phone = binding.etInput.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            LiveEventBus.get<String>("key_bus_send_phone").post(phone)
            dismiss()
        }
    }
}
