/*
 * Shows the contribution list of a single-player PK and lets the room owner end the PK early.
 * newInstance packs the owner id, room name and contributor list into the fragment arguments, and
 * initData reads them back under the same literal keys. The end button asks for confirmation, then
 * calls endPk on the view model. observeData watches pkEnded, and when it turns true it posts on
 * the event bus and closes the dialog. initData must fill roomName before the end button can be
 * used, because the confirm lambda reads that field.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogPkSingleDetailBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import unnamed.DialogHelper
import unnamed.currentUserId
import unnamed.dp2px
import unnamed.gone
import unnamed.onClick
import unnamed.visible

/**
 * Single-PK contribution list, highest amount first. Only the room owner sees the button that
 * ends the PK early.
 */
class PKSingleSenderListDialog :
    CommonDialogFragment<DialogPkSingleDetailBinding, ViewModelLiveBase>() {

    companion object {
        fun newInstance(
            ownerUid: String,
            roomName: String,
            senderPkData: ArrayList<PKMemberItem>?,
        ): PKSingleSenderListDialog {
            val arguments = Bundle()
            arguments.putString("key_owner_id", ownerUid)
            arguments.putString("KEY_ROOM_NAME", roomName)
            // A null list is allowed here; initData then leaves senderList empty, and the dialog
            // shows an empty list.
            arguments.putParcelableArrayList("KEY_SENDER_PK_DATA", senderPkData)
            return PKSingleSenderListDialog().apply {
                this.arguments = arguments
            }
        }
    }

    /**
     * Kept as a field because the confirm callback in initListeners reads it after initData has
     * set it; it stays "" until then.
     */
    private var roomName = ""
    /**
     * The adapter receives this same list object, so it must be filled before the adapter is built
     * in initData.
     */
    private val senderList = arrayListOf<PKMemberItem>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPkSingleDetailBinding =
        DialogPkSingleDetailBinding.inflate(inflater)

    override fun createViewModel(): ViewModelLiveBase =
        ViewModelProvider(this).get(ViewModelLiveBase::class.java)

    override fun initListeners() {
        binding.tvEnd.onClick {
            // With a null viewModel, the safe call skips the request, and the dialog stays open
            // because pkEnded never fires.
            DialogHelper.showConfirmDialog(mContext, "确定结束这场PK吗？", "", onConfirm = {
                viewModel?.endPk(roomName, true)
            })
        }
    }

    override fun observeData() {
        // Only a true value acts; false emissions leave the dialog open.
        viewModel?.pkEnded?.observe(this) {
            if (it) {
                // The payload is the key string itself, so subscribers learn only that a PK ended,
                // not which room it was in.
                LiveEventBus.get<String>("key_bus_end_pk_count_down_time").post("key_bus_end_pk_count_down_time")
                dismiss()
            }
        }
    }

    override fun initData() {
        // A fixed 417dp, converted to pixels for the current screen density.
        setDialogHeight(dp2px(417f).toInt())
        val arguments = arguments
        val ownerId = arguments?.getString("key_owner_id") ?: ""
        roomName = arguments?.getString("KEY_ROOM_NAME") ?: ""
        // If either argument is missing, the dialog closes before the button visibility or the
        // list is set up.
        if (ownerId.isEmpty() || roomName.isEmpty()) {
            dismiss()
            return
        }
        // The end button is shown only when the stored owner id matches the signed-in user.
        if (ownerId == currentUserId()) binding.tvEnd.visible() else binding.tvEnd.gone()
        senderList.clear()
        // The sort is stable, so equal amounts keep their original order; amounts 5, 20, 20, 1
        // come out as 20, 20, 5, 1.
        arguments?.getParcelableArrayList<PKMemberItem>("KEY_SENDER_PK_DATA")?.let { list ->
            senderList.addAll(list.sortedByDescending { it.amount })
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = SingPkUserListAdapter(mContext, senderList)
    }
}
