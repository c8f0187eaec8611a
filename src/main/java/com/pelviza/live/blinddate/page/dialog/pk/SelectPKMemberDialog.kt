/*
 * Shows the members currently on seats in a room so the user can pick one auction guest or a red
 * or blue group, then posts the choice on an event bus. initData reads the select type, room name
 * and earlier picks from the arguments, sets the title and calls livePositionData on the view
 * model with the room name. Each pkLivePosition emission goes through updateMemberList, which
 * restores earlier picks for the group types and hands the members to the seat panel. The panel's
 * change listener keeps selectedGuest or selectedMembers current, and the confirm button posts
 * whichever of the two the select type uses.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogSelectPkMemberBinding
import com.pelviza.live.blinddate.entity.PKLivePositionBean
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.blinddate.widget.view.OrderSeatPkPanel
import com.mengda.meihao.R
import unnamed.LiveEventBus
import unnamed.click
import unnamed.dp

/**
 * 描述: 麦上成员选择弹窗
 */
class SelectPKMemberDialog : CommonDialogFragment<DialogSelectPkMemberBinding, ViewModelLiveBase>() {


    /**
     * Members passed in by the caller; for the group types their pkUserGroup and customSelect are
     * copied onto seat members with the same userId.
     */
    private var pileMembers = arrayListOf<PKMemberItem>()
    private var selectedMembers = arrayListOf<PKMemberItem>()

    private var selectedGuest:PKMemberItem? = null
    private var selectType = ""
    private var roomName = ""

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this)[ViewModelLiveBase::class.java]
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }


    override fun initView() {

        binding?.tvOk?.click {
            // In AUCTION mode nothing is posted while no guest is chosen, but the dialog still
            // closes.
            if(selectType == "AUCTION"){
                selectedGuest?.let {
                    LiveEventBus.get("KEY_BUS_select_auction_guest").post(selectedGuest)
                }
            }else{
                LiveEventBus.get("key_bus_select_pk_member_list").post(selectedMembers)
            }
            dismiss()
        }

        binding?.seatPkPanel?.setOnSelectChangedListener(object :OrderSeatPkPanel.OnSelectChangedListener{
            override fun onSelectChanged(changeList: ArrayList<PKMemberItem>) {

                if(selectType == "AUCTION"){
                    // Takes the first member with customSelect set, or null when there is none,
                    // which makes confirm post nothing.
                    selectedGuest = changeList.firstOrNull {
                        it.customSelect
                    }
                }else{
                    selectedMembers.clear()
                    selectedMembers.addAll(changeList)
                }
            }
        })
    }

    override fun observeData() {
        viewModel?.pkLivePosition?.observe(this) {
            updateMemberList(it)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSelectPkMemberBinding {
        return DialogSelectPkMemberBinding.inflate(inflater)
    }

    override fun initData() {
        setDialogHeight(dp(400f).toInt())
        if (arguments == null) {
            dismiss()
            return
        }

        arguments?.let {
            pileMembers.clear()

            selectType = it.getString("key_member_group_type","")
            roomName = it.getString("key_room_name","")
            val pileMemberList = it.getParcelableArrayList<PKMemberItem>("key_pile_member_list")
            if(!pileMemberList.isNullOrEmpty()){
                pileMembers.addAll(pileMemberList)
            }
        }

        // Both values are required: the type decides the title and the bus key, and the room name
        // is passed to livePositionData.
        if(selectType.isEmpty() || roomName.isEmpty()){
            dismiss()
            return
        }

        // An unknown type leaves the title blank, but the dialog still opens.
        val title = when(selectType){
            "AUCTION" -> getString(R.string.page_title_select_auction_member)
            "REDGROUP" -> getString(R.string.page_title_select_red_member)
            "BLUEGROUP" -> getString(R.string.page_title_select_blue_member)
            else -> ""
        }

        binding?.tvTitle?.text = title

        viewModel?.let {
            it.livePositionData(roomName)
        }
    }


    private fun updateMemberList(bean: PKLivePositionBean){

        val members = bean.anchorList
        if(selectType == "BLUEGROUP" || selectType == "REDGROUP"){
            members.forEach {

                // Each seat member is compared with every passed-in member, and a later match
                // overwrites an earlier one.
                pileMembers.forEach { pile ->
                    if(pile.userId == it.userId){
                        it.pkUserGroup = pile.pkUserGroup
                        it.customSelect = pile.customSelect
                    }
                }
            }
        }

        binding?.seatPkPanel?.setMembers(members,selectType)
        // Resets the selection to every seat member, so confirming before the panel reports any
        // change posts the whole list.
        selectedMembers.clear()
        selectedMembers.addAll(members)


    }

}
