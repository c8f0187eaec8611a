package com.pelviza.live.blinddate.page.live.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import com.mengda.meihao.R

/**
 * The prize a user drew from a blind box in the room: who won (avatar, nickname) and the award
 * text the room event carries.
 */
class BlindBoxAwardDialog : BaseDialogFragment<ViewBinding>() {

    companion object {
        fun newInstance(bean: PayloadRoomApplyBlind) = BlindBoxAwardDialog().apply {
            arguments = Bundle().also {
                it.putString("key_avatar_url", bean.avatarUrl)
                it.putString("key_nick_name", bean.nickName)
                it.putString("key_message", bean.message)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.dialog_blind_box_award, container, false)
        return ViewBinding { root }
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = binding.root
        val args = arguments ?: Bundle()
        root.findViewById<HeadView>(R.id.headView).setHeadUrl(args.getString("key_avatar_url").orEmpty())
        root.findViewById<TextView>(R.id.tvNickName).text = args.getString("key_nick_name")
        root.findViewById<TextView>(R.id.tvContent).text = args.getString("key_message")
        root.findViewById<View>(R.id.tvConfirm).setOnClickListener { dismiss() }
    }
}
