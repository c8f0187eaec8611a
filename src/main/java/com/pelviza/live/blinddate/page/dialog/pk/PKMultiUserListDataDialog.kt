/*
 * Lists the members of both PK teams side by side, blue on the left and red on the right, each
 * sorted by amount with a team total. newInstance stores the owner id, room name and both lists in
 * arguments. initData checks these values, fills the two backing lists and attaches the adapters.
 * Only the room owner sees the end button. That button confirms, then calls endPk on the view
 * model, and observeData reacts when pkEnded turns true by posting an event bus message and
 * dismissing.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogPkMultiDetailBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.DialogHelper as TaskHandle
import unnamed.currentUserId
import unnamed.dp2px
import unnamed.gone
import unnamed.onClickDelay
import unnamed.visible

class PKMultiUserListDataDialog :
    CommonDialogFragment<DialogPkMultiDetailBinding, ViewModelLiveBase>() {

    companion object {
        fun newInstance(
            ownerUid: String,
            roomName: String,
            redUserPkData: ArrayList<PKMemberItem>,
            blueUserPkData: ArrayList<PKMemberItem>,
        ): PKMultiUserListDataDialog {
            val arguments = Bundle()
            arguments.putString("key_owner_id", ownerUid)
            arguments.putString("KEY_ROOM_NAME", roomName)
            // The red side is shown on the right, the blue side on the left
            arguments.putParcelableArrayList("KEY_RIGHT_USER_PK_DATA", redUserPkData)
            arguments.putParcelableArrayList("KEY_LEFT_USER_PK_DATA", blueUserPkData)
            return PKMultiUserListDataDialog().apply {
                this.arguments = arguments
            }
        }
    }


    /**
     * Assigned only in initData, after the argument checks pass, so they stay uninitialised if the
     * dialog dismisses early.
     */
    private lateinit var mAdapterLeft: MultiPkUserListAdapter
    private lateinit var mAdapterRight: MultiPkUserListAdapter
    private var ownerId = ""
    private var roomName = ""
    /**
     * Backing lists handed directly to the adapters; they hold sorted copies of the argument lists
     * and are cleared at the start of initData so a repeated call does not duplicate rows.
     */
    private val leftUserPkData = arrayListOf<PKMemberItem>()
    private val rightUserPkData = arrayListOf<PKMemberItem>()

    override fun initView() {
        super.initView()
    }

    override fun initListeners() {
        binding?.run {
            ivEnd.onClickDelay {
                // Confirming calls endPk with this room's name; the outcome arrives through
                // pkEnded in observeData, not here.
                TaskHandle.showConfirmDialog(mContext, "确定结束这场PK吗？", "", onConfirm = {
                    viewModel?.endPk(roomName, true)
                })
            }
        }
    }

    override fun observeData() {
        if (viewModel != null) {
            // Only a true value acts: the end-of-PK countdown key is posted on the bus channel of
            // the same name, with the key itself as payload, before the dialog closes.
            viewModel!!.pkEnded.observe(this) {
                if (it) {
                    LiveEventBus.get<String>("key_bus_end_pk_count_down_time").post("key_bus_end_pk_count_down_time")
                    dismiss()
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPkMultiDetailBinding =
        DialogPkMultiDetailBinding.inflate(inflater)

    override fun createViewModel(): ViewModelLiveBase =
        ViewModelProvider(this).get(ViewModelLiveBase::class.java)

    override fun initData() {
        // The height is set before the argument checks, so it applies even when the dialog
        // dismisses right away.
        setDialogHeight(dp2px(417f).toInt())
        val arguments = arguments
        if (arguments == null) {
            dismiss()
            return
        }
        leftUserPkData.clear()
        rightUserPkData.clear()
        ownerId = arguments.getString("key_owner_id") ?: ""
        roomName = arguments.getString("KEY_ROOM_NAME") ?: ""
        // Both values are required: ownerId controls the end button and roomName is what endPk
        // later receives.
        if (ownerId.isEmpty() || roomName.isEmpty()) {
            dismiss()
            return
        }
        binding.run {
            // The end button shows only when the owner is the current user.
            if (ownerId == currentUserId()) {
                ivEnd.visible()
            } else {
                ivEnd.gone()
            }
            val leftList = arguments.getParcelableArrayList<PKMemberItem>("KEY_LEFT_USER_PK_DATA")
            val rightList =
                arguments.getParcelableArrayList<PKMemberItem>("KEY_RIGHT_USER_PK_DATA")
            var leftPkCount = 0
            if (!leftList.isNullOrEmpty()) {
                // sortedWith returns a new list, so only the displayed rows are reordered; for
                // amounts 3, 9 and 5 the rows read 9, 5, 3 and the total is 17.
                leftUserPkData.addAll(leftList.sortedWith(
                    compareByDescending {
                        it.amount
                    })
                )
                for (item in leftList) {
                    leftPkCount += item.amount
                }
            }
            // A null or empty list leaves the column empty and the total at 0.
            tvBlueCount.text = "蓝方：$leftPkCount"
            var rightPkCount = 0
            if (!rightList.isNullOrEmpty()) {
                rightUserPkData.addAll(rightList.sortedWith(
                    compareByDescending {
                        it.amount
                    })
                )
                for (item in rightList) {
                    rightPkCount += item.amount
                }
            }
            tvRedCount.text = "红方：$rightPkCount"
            // The adapters wrap the same list instances filled above, so the rows come from those
            // lists.
            mAdapterLeft = MultiPkUserListAdapter(mContext, leftUserPkData)
            mAdapterRight = MultiPkUserListAdapter(mContext, rightUserPkData)
            binding.rvLeft.layoutManager = LinearLayoutManager(mContext)
            binding.rvLeft.adapter = mAdapterLeft
            binding.rvRight.layoutManager = LinearLayoutManager(mContext)
            binding.rvRight.adapter = mAdapterRight
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }
}
