/*
 * Renders the members in a room. Each row shows an avatar, sex and age, a height-and-city line,
 * the apply status, and either an invite button or a check box. setManageMode stores the flag that
 * decides which of the last two is shown. convert reads that flag only at bind time, so rows
 * already on screen keep their old state until the caller rebinds them. Taps on the invite button
 * and the check box are registered with the base adapter's child-click handling.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.gone
import unnamed.visible

/**
 * Desc : 房间内成员列表
 *
 */
class InRoomAdapter(
    context: Context, dataList: List<JoinRoomMemberItem>,
    resLayout: Int = R.layout.item_in_room_manager
) : RecyclerViewCommonAdapter<JoinRoomMemberItem>(context, dataList, resLayout) {

    /**
     * Read only inside convert, so changing it does not redraw existing rows by itself.
     */
    private var manageMode: Boolean = false

    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: JoinRoomMemberItem,
        position: Int
    ) {
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvBalance, data.balance)
        val itemRootView = holder.getView<View>(R.id.itemRootView)

        val ivCheck = holder.getView(R.id.ivCheck) as ImageView
        val tvInvite = holder.getView(R.id.tvInvite) as TextView
        val gender = holder.getView(R.id.sexAgeView) as SexAgeView
        gender.setSexAge(data.sex, data.age)
        val tvUserInfo = holder.getView(R.id.tvUserInfo) as TextView
        // A height of "170" with a city gives "170cm" plus a space and the city. An empty height
        // gives "未知", and an empty city adds nothing, not even the space.
        val sb = StringBuilder()
        if (data.heigh.isNotEmpty()) {
            sb.append(data.heigh + "cm")
        } else {
            sb.append("未知")
        }
        if (data.city.isNotEmpty()) {
            sb.append(" ")
            sb.append(data.city)
        }
        tvUserInfo.text = sb.toString()

        val tvApply = holder.getView(R.id.tvApply) as TextView
        // isRequest is compared with the string "1"; any other value, including empty, counts as
        // not applied. Both branches reset the text color and row background so a recycled row
        // doesn't keep the highlight.
        if (data.isRequest == "1") {
            //已申请
            tvApply.text = "已申请"
            tvApply.setTextColor(mContext.resources.getColor(R.color.color_3EC660))
            itemRootView.setBackgroundColor(mContext.resources.getColor(R.color.color_FFEAFE))
        } else {
            tvApply.text = "未申请"
            tvApply.setTextColor(mContext.resources.getColor(R.color.color_999999))
            itemRootView.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        }

        val headView = holder.getView(R.id.headView) as HeadView
        if (data.avatarUrl.isNotEmpty()) {
            headView.setHeadUrl(data.avatarUrl)
        } else {
            // With no avatar URL, sex "1" gets the male default, "2" the female one, and anything
            // else the neutral default.
            when (data.sex) {
                "1" -> {
                    headView.setHeadUrl(R.drawable.avatar_male)
                }
                "2" -> {
                    headView.setHeadUrl(R.drawable.avatar_female)
                }
                else -> {
                    headView.setHeadUrl(R.drawable.avatar_default)
                }
            }
        }

        headView.setOnClickListener {
            // mContext must be an Activity here, or this cast throws ClassCastException when the
            // avatar is tapped.
            headView.openUserProfile(mContext as Activity, data.userId)
        }

        // The selected state and label track hasInvited, and only the exact string "1" counts as
        // invited.
        if (data.hasInvited == "1") {
            tvInvite.isSelected = true
            tvInvite.text = "已邀请"
        } else {
            tvInvite.isSelected = false
            tvInvite.text = "上麦"
        }

        // 管理模式下显示勾选框，隐藏邀请按钮
        if (manageMode) {
            ivCheck.visible()
            tvInvite.gone()
        } else {
            ivCheck.gone()
            tvInvite.visible()
        }
        // The check state is taken from data.select on every bind, so the model item holds the
        // selection, not the view.
        ivCheck.isSelected = data.select

        // Both child views are registered, so the caller's child-click handling has to tell them
        // apart by view id.
        holder.addOnClickListener(R.id.tvInvite, R.id.ivCheck)
    }

    fun setManageMode(manageMode: Boolean) {
        this.manageMode = manageMode
    }
}
