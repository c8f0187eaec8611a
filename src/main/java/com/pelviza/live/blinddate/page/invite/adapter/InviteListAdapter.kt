/*
 * Binds one invite-income row per item: avatar, optional subtitle, nickname, formatted ID, and
 * then a title whose text, size and color depend on pageType. In "USER" mode the title reports
 * real-name verification, and a pass button may appear. In any other mode the item's own title is
 * shown and the button stays hidden. Taps on the pass button are routed through the common
 * adapter's child-click mechanism.
 */
package com.pelviza.live.blinddate.page.invite.adapter

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.invite.InviteIncomeListItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.ResourceFormatter as StringFormatter
import unnamed.ViewExt

class InviteListAdapter(
    context: Context,
    list: MutableList<InviteIncomeListItem>,
    layoutId: Int = R.layout.item_invite_user_integral,
    private val pageType:String,
    private  val hasCheckPermission:String
) : RecyclerViewCommonAdapter<InviteIncomeListItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: InviteIncomeListItem, position: Int) {
        // Appends an image-resize query so the avatar is fetched bounded to 200 by 200.
        holder.getView<HeadView>(R.id.headView).setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
        val textView = holder.getView<TextView>(R.id.tvSubTitle)
        // Rows are recycled, so the empty case must clear the text and hide the view; otherwise a
        // previous row's subtitle would show through.
        if (data.subTitle.isNullOrEmpty()){
            textView.text=""
            ViewExt.hide(textView)
        }else{
            textView.text=data.subTitle
            ViewExt.show(textView)
        }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvId,  StringFormatter.format("ID:%s", data.userId))
        val tvPass = holder.getView<TextView>(R.id.tvPass)

        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        // Every branch sets the title text, color and size and the tvPass visibility, so nothing
        // from a recycled row leaks into the next one.
        if (pageType == "USER"){
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)
            if (data.hasCertification==1){
                tvTitle.text="已实名认证"
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_2EC550))
            }else{
                tvTitle.text="尚未实名认证"
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_FF0E0E))
            }

            // Both strings must equal "1". For example, applyStatus "1" with hasCheckPermission
            // "0" hides the button.
            if (data.applyStatus=="1"&&hasCheckPermission=="1"){
                ViewExt.show(tvPass)
            }else{
                ViewExt.hide(tvPass)
            }
        }else{
            ViewExt.hide(tvPass)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_FF5050))
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f)
            tvTitle.text=data.title
        }

        // This is registered on every bind regardless of branch, so the listener attached to the
        // adapter decides what a tap means.
        holder.addOnClickListener(R.id.tvPass)
    }
}
