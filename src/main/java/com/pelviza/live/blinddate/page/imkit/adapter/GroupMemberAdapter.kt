/*
 * Binds GroupMemberItem rows with an avatar, nickname, age, city, level, a role label and a
 * selection checkbox. When a member has no avatar URL, a built-in drawable is chosen by the sex
 * code. The checkbox appears only in check mode and only for members whose role is neither "OWNER"
 * nor "ADMIN". Its selected state comes from each item's select flag, which setSelectedPosition
 * sets. Tapping the avatar casts mContext to Activity, so the adapter needs an Activity context.
 */
package com.pelviza.live.blinddate.page.imkit.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.LevelView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.gone
import unnamed.visible

/**
 * 群成员列表
 */
class GroupMemberAdapter(
    context: Context,
    list: MutableList<GroupMemberItem>,
    layoutId: Int = R.layout.item_group_member
): RecyclerViewCommonAdapter<GroupMemberItem>(context, list, layoutId) {
    /**
     * Becomes true only after setCheckMode(2).
     */
    private var checkMode = false

    override fun convert(holder: RecyclerViewCommonViewHolder, data: GroupMemberItem, position: Int) {
        val headView = holder.getView<HeadView>(R.id.itemHeadView)
        val ivCheck = holder.getView<ImageView>(R.id.ivCheck)
        val tvMemberRole = holder.getView<TextView>(R.id.tvMemberRole)
        // An empty avatarUrl falls back by sex: "1" is male, "2" is female and anything else uses
        // the default drawable.
        if(data.avatarUrl.isNotEmpty()){
            headView.setHeadUrl(data.avatarUrl)
        }else{
            if(data.sex == "1"){
                headView.setHeadUrl(com.mengda.meihao.R.drawable.avatar_male)
            }else if(data.sex == "2"){
                headView.setHeadUrl(com.mengda.meihao.R.drawable.avatar_female)
            }else{
                headView.setHeadUrl(com.mengda.meihao.R.drawable.avatar_default)
            }
        }
        holder.setText(com.mengda.meihao.R.id.tvNickName, data.nickName)
        holder.setText(com.mengda.meihao.R.id.tvAge, data.age)
        holder.setText(com.mengda.meihao.R.id.tvCity, data.city)
        val levelView = holder.getView<LevelView>(R.id.levelView)
        val sexAgeView = holder.getView<SexAgeView>(R.id.sexAgeView)
        val cityView = holder.getView<CityView>(R.id.cityView)
        cityView.setCity(data.city)
        sexAgeView.setSexAge(data.sex, data.age)
        levelView.setUserLevel(data.levelUrl)
        // Only "OWNER" and "ADMIN" get a label. Every other role clears the text so a recycled row
        // shows none.
        when(data.role){
            "OWNER" -> tvMemberRole.text = "群主"
            "ADMIN" -> tvMemberRole.text = "管理员"
            else -> tvMemberRole.text = ""
        }
        // The selected state is applied even when the checkbox is hidden, so it is already correct
        // if check mode is turned on.
        ivCheck.setSelected(data.select)
        if(checkMode){
            if(data.role == "OWNER" || data.role == "ADMIN"){
                ivCheck.gone()
            }else{
                ivCheck.visible()
            }
        }else{
            ivCheck.gone()
        }
        headView.setOnClickListener {
            headView.toUserHome(mContext as Activity, data.userId)
        }
    }

    fun setCheckMode(mode:Int){
        // Any mode other than 2 turns check mode off. No refresh is triggered here, so rows
        // already bound keep their old checkbox visibility until they are rebound.
        checkMode = (mode == 2)
    }

    /** Marks the member at position as selected. */
    fun setSelectedPosition(position: Int) {
        // This only sets the flag to true and never clears other items, so several members can end
        // up selected. position must be a valid index into the data list.
        getDataList()[position].select = true
        notifyItemChanged(position)
    }
}
