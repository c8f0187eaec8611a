/*
 * Renders daily-task cards whose layout, plus-icon colour and button label depend on the task's
 * type and status. The ViewTypeResolver picks one of three layouts from taskType. convert binds
 * the shared fields through bindItem and adds a description for type "1" only. bindItem rebuilds
 * the invite slots inside the container on every bind, because holders are reused across rows, and
 * puts invited users' avatars into the first slots. The container and the OK button are registered
 * as child clicks, which DayTaskActivity handles.
 */
package com.pelviza.live.blinddate.page.task

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.pelviza.live.blinddate.entity.invite.DayTaskItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.ScreenUtils
import unnamed.ViewTypeResolver
import unnamed.hide
import unnamed.show

class DayTaskAdapter (context: Context, list: MutableList<DayTaskItem>,layoutId:Int = R.layout.item_day_task_free_living_card ): RecyclerViewCommonAdapter<DayTaskItem>(context, list,object : ViewTypeResolver<DayTaskItem> {
    override fun getLayoutId(dayTaskItem: DayTaskItem): Int {
        // Types "1", "2" and "3" each get their own layout, and any other value uses the type "1"
        // layout.
        return when {
            dayTaskItem.taskType == "2" -> {
                R.layout.item_day_task_discount_card
            }
            dayTaskItem.taskType == "1" -> {
                R.layout.item_day_task_free_living_card
            }
            dayTaskItem.taskType == "3" -> {
                R.layout.item_day_task_free_blind_card
            }
            else ->{
                R.layout.item_day_task_free_living_card
            }
        }
    }
}) {
    override fun convert(holder: RecyclerViewCommonViewHolder, data: DayTaskItem, i: Int) {
        this.bindItem(holder,data)
        // Only type "1" binds tvDesc, and the view is hidden when the description is empty so no
        // blank line remains.
        if (data.taskType == "1"){
            val tvDesc = holder.getView(R.id.tvDesc) as TextView
            tvDesc.text = data.description
            if (data.description.isNotEmpty()){
                tvDesc.show()
            }else{
                tvDesc.hide()
            }
        }
    }

    fun bindItem(holder: RecyclerViewCommonViewHolder, dayTaskItem: DayTaskItem) {
        holder.setText(R.id.tvTitle,dayTaskItem.title)
        holder.setText(R.id.tvContent,dayTaskItem.content)
        holder.addOnClickListener(R.id.container,R.id.tvOk)
        val groupFinish = holder.getView(R.id.groupFinish) as Group
        val container = holder.getView(R.id.container) as LinearLayout
        val tvOk = holder.getView(R.id.tvOk) as TextView
        // Holders are reused, so slots left from a previous row must be dropped before new ones
        // are added.
        container.removeAllViews()
        val plusIcon : Int = when {
            dayTaskItem.taskType == "2" -> {
                R.drawable.ic_day_task_plus_blue
            }
            dayTaskItem.taskType == "1" -> {
                R.drawable.ic_day_task_plus_purple
            }
            dayTaskItem.taskType == "3" -> {
                R.drawable.ic_day_task_plus_green
            }
            else ->{
                R.drawable.ic_day_task_plus_blue
            }
        }
        // one placeholder slot per invite; filled with avatars of invited users below
        val inviteNum = dayTaskItem.inviteNum
        // Each slot is 40 dp square with 2 dp on each side, so three invites take about 132 dp of
        // width.
        if (inviteNum > 0){
            for (i in 0 until inviteNum ){
                val imageView = ImageView(mContext)
                imageView.setImageResource(plusIcon)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.width = ScreenUtils.dp2pxF(40f).toInt()
                layoutParams.height = ScreenUtils.dp2pxF(40f).toInt()
                layoutParams.gravity =  Gravity.CENTER
                layoutParams.leftMargin = ScreenUtils.dp2pxF(2f).toInt()
                layoutParams.rightMargin = ScreenUtils.dp2pxF(2f).toInt()
                container.addView(imageView,layoutParams)
            }
        }
        // Avatars fill slots from the start. With inviteNum 3 and two avatars, slots 0 and 1 get
        // circle-cropped avatars and slot 2 keeps the plus icon. The i < childCount check skips
        // avatars beyond the slot count.
        if (dayTaskItem.avatarList.isNotEmpty()){
            var childCount = container.childCount
            for (i in dayTaskItem.avatarList.indices){
                if (i < childCount){
                    val childAt = container.getChildAt(i)
                    val imageView = childAt as ImageView
                    Glide.with(mContext).load(dayTaskItem.avatarList[i]).circleCrop().into(imageView)
                }
            }
        }else{
            // With no avatars, every slot is set to the plus icon again.
            var childCount = container.childCount
            for (i in 0 until childCount) {
                val imageView = container.getChildAt(i) as ImageView
                imageView.setImageResource(plusIcon)
            }
        }
        // Status 1 offers the reward, status 2 shows the finished group and marks the task
        // claimed, and any other value asks the user to invite.
        when( dayTaskItem.taskStatus){
            1 ->{
                groupFinish.hide()
                tvOk.text = "领取奖励"
            }
            2 ->{
                groupFinish.show()
                tvOk.text = "已领取"
            }
            else ->{
                groupFinish.hide()
                tvOk.text = "去邀请"
            }
        }
    }
}
