/*
 * Shows a bottom-anchored menu that reads a room name and room type from its arguments and sends
 * each of three option rows to its own settings dialog. Factory.create puts both strings into the
 * arguments Bundle, and initData reads them back. It closes the menu when the room name is empty,
 * and attaches listeners only after that check. Each row opens the next dialog on the host
 * activity's fragment manager when one is attached, or on the child manager otherwise, and then
 * dismisses this menu.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelviza.live.blinddate.databinding.KtvDialogSingOptionSettingBinding
import com.pelviza.live.blinddate.page.live.ktv.dialog.ChangeGiftForPlaySong
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.clickNoRepeat

class SongRoomOptionSettingDialog : BaseDialogFragment<KtvDialogSingOptionSettingBinding>() {

    /**
     * Set in initData from the arguments and passed as roomName to each of the three child
     * dialogs.
     */
    private var roomName = ""
    /**
     * Only forwarded to the position settings dialog; an empty value does not close the menu.
     */
    private var liveRoomType = ""

    override fun applyStyle() {
        useDisabledBackgroundStyle()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): KtvDialogSingOptionSettingBinding {
        return KtvDialogSingOptionSettingBinding.inflate(inflater)
    }

    override fun initData() {
        layoutAtBottom()
        val args = arguments
        if (args == null) {
            dismiss()
        } else {
            roomName = args.getString("key_live_room_name", "")
            liveRoomType = args.getString("key_live_room_type", "")
            // An empty room name closes the menu before any listener is attached; liveRoomType is
            // not checked.
            if (roomName.isEmpty()) {
                dismiss()
                return
            }
        }
        bindListeners()
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    fun bindListeners() {
        // If the view binding is absent, no row gets a listener.
        val binding = binding ?: return
        binding.containerGiftSetting.clickNoRepeat {
            val dialog = ChangeGiftForPlaySong.newInstance(roomName = roomName)
            // Showing on the activity's manager keeps the next dialog independent of this
            // fragment, which is dismissed right after.
            if (activity != null) {
                dialog.show(requireActivity().supportFragmentManager)
            } else {
                dialog.show(childFragmentManager)
            }
            dismiss()
        }
        binding.containerOverTakeSetting.clickNoRepeat {
            val dialog = SongOverTakePriceSettingDialog.newInstance(roomName = roomName)
            if (activity != null) {
                dialog.show(requireActivity().supportFragmentManager)
            } else {
                dialog.show(childFragmentManager)
            }
            dismiss()
        }
        binding.containerPositionSetting.clickNoRepeat {
            val dialog = SongPositionSettingDialog.newInstance(roomName = roomName, liveRoomType = liveRoomType)
            if (activity != null) {
                dialog.show(requireActivity().supportFragmentManager)
            } else {
                dialog.show(childFragmentManager)
            }
            dismiss()
        }
    }

    companion object Factory {
        /**
         * The keys must match the ones initData reads, or the room name comes back empty and the
         * menu closes itself.
         */
        fun create(roomName: String, liveRoomType: String): SongRoomOptionSettingDialog {
            val dialog = SongRoomOptionSettingDialog()
            val bundle = Bundle()
            bundle.putString("key_live_room_name", roomName)
            bundle.putString("key_live_room_type", liveRoomType)
            dialog.arguments = bundle
            return dialog
        }
    }

}
