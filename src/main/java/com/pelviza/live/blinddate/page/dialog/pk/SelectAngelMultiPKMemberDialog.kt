/*
 * Lets the host of a multi-seat room pick members for the red or blue PK group, or pick one guest
 * for an auction, and posts the choice on the event bus. initData reads the arguments, fills
 * mListData with one empty placeholder per seat, attaches the adapter and asks the view model for
 * the room's seat data. When pkLivePosition emits, handleLivePosition merges earlier selections
 * from pileMemberList into the seated members and swaps them in for the placeholders. Row taps
 * edit customSelect and pkUserGroup on those shared items in place, and the OK button posts either
 * the whole list or the single selected member, then dismisses.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogSelectAngelMultiPkMemberBinding
import com.pelviza.live.blinddate.entity.PKLivePositionBean
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ScreenUtils as DensityHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtils as LogHelper
import unnamed.ToastUtils as ToastHelper
import unnamed.ViewExtensions

class SelectAngelMultiPKMemberDialog : CommonDialogFragment<DialogSelectAngelMultiPkMemberBinding, ViewModelLiveBase>() {
    companion object {
        /**
         * Packs the arguments under the keys initData reads back; type picks the mode ("REDGROUP",
         * "BLUEGROUP" or "AUCTION"), and pileMemberList carries earlier selections so they show as
         * already chosen.
         */
        fun create(
            roomName: String,
            type: String,
            pileMemberList: ArrayList<PKMemberItem>,
            liveRoomType: String
        ): SelectAngelMultiPKMemberDialog {
            val plsDialog = SelectAngelMultiPKMemberDialog()
            val paramsBundle = Bundle()
            paramsBundle.putString("key_member_group_type", type)
            paramsBundle.putString("key_room_name", roomName)
            paramsBundle.putParcelableArrayList("key_pile_member_list", pileMemberList)
            paramsBundle.putString("key_live_room_type", liveRoomType)
            plsDialog.arguments = paramsBundle
            return plsDialog
        }
    }

    /**
     * The dialog's mode; in group mode this same string is written into pkUserGroup of each member
     * the user picks.
     */
    private var mSelectType: String = ""
    private var roomName: String = ""
    /**
     * One row per seat, holding placeholders until seat data arrives; the adapter is built over
     * this same list, so in-place edits and replacements appear after a notify call.
     */
    private var mListData = ArrayList<PKMemberItem>()
    private var adapter: SelectAngelMultiPkMemberAdapter? = null
    /**
     * Earlier selections, matched to seated members by userId in handleLivePosition.
     */
    private var pileMemberList = ArrayList<PKMemberItem>()
    /**
     * Used only in AUCTION mode: the member currently ticked, or null.
     */
    private var selectedItem: PKMemberItem? = null
    private var liveRoomType: String = ""
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogSelectAngelMultiPkMemberBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this)[ViewModelLiveBase::class.java]

    override fun isBackKeyEnabled() = false

    override fun initListeners() {
        binding?.let { binding ->
            ViewExtensions.onClick(binding.tvOk) {
                // With no pick in auction mode, an empty PKMemberItem is posted in place of null,
                // so the receiver gets a non-null item.
                if (mSelectType == "AUCTION") {
                    if (selectedItem == null) {
                        selectedItem = PKMemberItem()
                    }
                    LiveEventBus.get<Any>("KEY_BUS_select_auction_guest").post(selectedItem)
                } else {
                    // Group mode posts every row, including empty seats and the other group's
                    // members, so the receiver sees each seat's pkUserGroup and customSelect.
                    LiveEventBus.get<Any>("key_bus_select_pk_member_list").post(mListData)
                }
                dismiss()
            }
            // The ?. call registers nothing if initData has not yet built the adapter, and then
            // row taps do nothing.
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                this.onItemChildClick(adapter, view, position)
            }
        }
    }

    private fun onItemChildClick(adapter: RecyclerViewCommonAdapter<*>, view: View, position: Int) {
        // Ignores a tap whose position is past the end of the list.
        if (position < mListData.size) {
            val item = mListData[position]
            if (view.id == R.id.isapm_item) {
                if (mSelectType == "AUCTION") {
                    // Single choice: the tapped member is toggled and every other row is cleared,
                    // so tapping a ticked member unticks it and tapping another moves the tick
                    // there.
                    mListData.forEach {
                        if (it.userId == item.userId) {
                            item.customSelect = !item.customSelect
                        } else {
                            it.customSelect = false
                        }
                    }
                    if (item.customSelect) {
                        selectedItem = item
                    } else {
                        selectedItem = null
                    }
                    // Uses a full refresh because the previously ticked row, wherever it is, also
                    // changed.
                    this.adapter?.notifyDataSetChanged()
                } else {
                    val groupType = item.pkUserGroup
                    val customSelect = item.customSelect
                    // A member already in the other group is left unchanged here; its row is only
                    // redrawn.
                    if (groupType.isEmpty() || groupType == mSelectType) {
                        if (!customSelect) {
                            // Counts rows already in this group before adding one; deselecting
                            // skips this check.
                            val numSelect = mListData.filter {
                                it.pkUserGroup == mSelectType
                            }
                            // Nine seats allow 8 per group and seven seats allow 6. For example,
                            // in a NINEANGEL room with 8 rows already in REDGROUP, selecting
                            // another member shows the limit toast and returns without changing
                            // anything.
                            val maxNum = if (liveRoomType == "NINEANGEL") {
                                8
                            } else {
                                6
                            }
                            if (numSelect.size == maxNum) {
                                ToastHelper.show(String.format("最多" + maxNum + "人一组"))
                                return
                            }
                        }
                        // Selecting writes the mode into pkUserGroup and deselecting clears it to
                        // empty, which makes the member selectable for the other group again.
                        item.customSelect = !customSelect
                        if (item.customSelect) {
                            item.pkUserGroup = mSelectType
                        } else {
                            item.pkUserGroup = ""
                        }
                    }
                    this.adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    override fun observeData() {
        if (viewModel != null) {
            viewModel!!.pkLivePosition.observe(this) {
                handleLivePosition(it)
            }
        }
    }

    private fun handleLivePosition(bean: PKLivePositionBean) {
        val anchorList = bean.anchorList
        // Restores earlier picks only for the three known modes. Each seated member whose userId
        // matches an entry in pileMemberList takes that entry's group and tick, and in auction
        // mode a restored tick also becomes selectedItem.
        if (mSelectType == "BLUEGROUP" || mSelectType == "REDGROUP" || mSelectType == "AUCTION") {
            // members currently on the room's positions
            anchorList.forEach {
                // selections passed in from the previous dialog
                pileMemberList.forEach { item2 ->
                    LogHelper.log(tag, "==>> $item2")
                    if (item2.userId == it.userId) {
                        it.pkUserGroup = item2.pkUserGroup
                        it.customSelect = item2.customSelect
                        if (mSelectType == "AUCTION" && it.customSelect) {
                            selectedItem = it
                        }
                    }
                }
            }
        }
        // Replaces each placeholder with the seated member at the same position; empty seats keep
        // their placeholder, and a member whose position matches no row is not added.
        mListData.forEachIndexed { index, item ->
            val find = anchorList.find {
                it.position == item.position
            }
            if (find != null) {
                mListData[index] = find
            }
        }
        // Sorts by position string in descending order; with single-digit positions a seven-seat
        // room runs 6, 5, … 0, so seat 0 comes last.
        mListData.sortWith(Comparator { pkMemberItem, pkMemberItem2 -> compareValues(pkMemberItem2.position, pkMemberItem.position) })
        this.adapter?.notifyDataSetChanged()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        setDialogHeight(DensityHelper.dp2px(490f).toInt())
        arguments?.let { bundle ->
            selectedItem = null
            pileMemberList.clear()
            mSelectType = bundle.getString("key_member_group_type", "")
            roomName = bundle.getString("key_room_name", "")
            liveRoomType = bundle.getString("key_live_room_type", "")
            bundle.getParcelableArrayList<PKMemberItem>("key_pile_member_list")?.let {
                pileMemberList.addAll(it)
            }
            // Without a mode and a room name there is nothing to load, so the dialog dismisses;
            // missing arguments dismiss it as well.
            if (mSelectType.isNotEmpty() && roomName.isNotEmpty()) {
                var title: String = ""
                // Sets title text and colour by mode; AUCTION sets no colour, and any other mode
                // leaves the title empty.
                when (mSelectType) {
                    "REDGROUP" -> {
                        binding.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_FB65B4));
                        title = getString(R.string.page_title_select_red_member)
                    }
                    "BLUEGROUP" -> {
                        binding.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_4FDFDC));
                        title = getString(R.string.page_title_select_blue_member)
                    }
                    "AUCTION" -> {
                        title = getString(R.string.page_title_select_auction_member)
                    }
                    else -> {
                        binding.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }
                binding.tvTitle.text = title
                // Creates one placeholder per seat: positions 0 to 8 (nine rows) for NINEANGEL and
                // 0 to 6 (seven rows) otherwise. The group limits in onItemChildClick are one less
                // than these counts.
                if (liveRoomType == "NINEANGEL") {
                    for (i in 0..8) {
                        mListData.add(PKMemberItem(position = i.toString()))
                    }
                } else {
                    for (i in 0..6) {
                        mListData.add(PKMemberItem(position = i.toString()))
                    }
                }

                binding.recyclerView.apply {
                    adapter = SelectAngelMultiPkMemberAdapter(
                        mContext,
                        mListData,
                        groupType = mSelectType
                    ).also {
                        // Keeps a reference so the listeners and notify calls reach the same
                        // adapter the RecyclerView shows.
                        this@SelectAngelMultiPKMemberDialog.adapter = it
                    }
                    layoutManager = LinearLayoutManager(mContext)
                    val builder = HorizontalDividerItemDecoration.Builder(mContext)
                    builder.size(DensityHelper.dp2px(1f).toInt())
                    val divider: HorizontalDividerItemDecoration =
                        builder.margin(DensityHelper.dp2px(53f).toInt(), DensityHelper.dp2px(18f).toInt())
                            .color(mContext.resources.getColor(R.color.alpha10_white))
                            .build()
                    addItemDecoration(divider)
                }
                // The reply arrives through pkLivePosition, which observeData routes to
                // handleLivePosition.
                viewModel?.livePositionData(roomName)
            } else {
                dismiss()
            }
        } ?: dismiss()
    }
}
