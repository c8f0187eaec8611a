/*
 * Lets the user send a rose red packet by entering a total rose count and a packet count. Both
 * entries must parse to positive integers before anything is sent. The request runs in a coroutine
 * tied to the dialog's lifecycle. A result code of 0 posts the room-wide bus event and closes the
 * dialog. Any other code, or a thrown exception, shows a toast and leaves the dialog open.
 */
package com.pelviza.live.blinddate.page.dialog.red

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import com.mengda.meihao.R
import kotlinx.coroutines.launch
import unnamed.RedPackApi
import unnamed.ServiceLocator
import unnamed.ToastUtils

/**
 * Sends a rose red packet to the room: the roses it holds in all and how many packets they are
 * split into, paid from the sender's rose balance. Once sent, the room is told through
 * "key_bus_send_live_room_rose_red_pack".
 */
class RedPackSendDialog : BaseDialogFragment<ViewBinding>() {

    companion object {
        fun newInstance(roomName: String) = RedPackSendDialog().apply {
            arguments = Bundle().also { it.putString("key_live_room_name", roomName) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.dialog_red_pack_send, container, false)
        // ViewBinding only needs getRoot, so this lambda wraps the inflated view, and views are
        // then looked up by id.
        return ViewBinding { root }
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = binding.root
        val etAmount = root.findViewById<EditText>(R.id.etAmount)
        val etCount = root.findViewById<EditText>(R.id.etCount)
        root.findViewById<TextView>(R.id.tvSend).setOnClickListener {
            // Empty, non-numeric or out-of-range input gives null, which becomes 0; for example,
            // "abc" fails the check below and shows the toast.
            val roseAmount = etAmount.text.toString().toIntOrNull() ?: 0
            val count = etCount.text.toString().toIntOrNull() ?: 0
            if (roseAmount <= 0 || count <= 0) {
                ToastUtils.show("请输入玫瑰数和红包个数")
                return@setOnClickListener
            }
            send(roseAmount, count)
        }
    }

    private fun send(roseAmount: Int, count: Int) {
        // A missing argument sends an empty roomName rather than failing here.
        val roomName = arguments?.getString("key_live_room_name").orEmpty()
        lifecycleScope.launch {
            try {
                // The server receives all three values as strings.
                val result = ServiceLocator.getInstance().create(RedPackApi::class.java).sendRoseRedPack(
                    mapOf("roomName" to roomName, "roseAmount" to roseAmount.toString(), "count" to count.toString())
                )
                // A non-zero code shows the server's message, and the dialog stays open so the
                // user can edit the entries and retry.
                if (result.code != 0) {
                    ToastUtils.show(result.msg)
                    return@launch
                }
                LiveEventBus.get<String>("key_bus_send_live_room_rose_red_pack").post("key_bus_send_live_room_rose_red_pack")
                dismiss()
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }
}
