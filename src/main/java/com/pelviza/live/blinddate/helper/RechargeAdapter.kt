/*
 * Binds one recharge option per row: price, rose count, original price, subtitle, a corner image
 * loaded with Glide and a corner text label. Each optional part is shown only when its string is
 * non-empty and is reset otherwise, so a reused row keeps nothing from the item it showed before.
 * The row root's selected state follows the item's selected flag, and the root is registered with
 * the holder as a click target.
 */
package com.pelviza.live.blinddate.helper

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.RechargeRuleBean
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.ResourceFormatter
import unnamed.hide
import unnamed.show

class RechargeAdapter(context: Context, list: List<RechargeRuleBean.RuleItem>, layoutId: Int = R.layout.item_recharge_detail) :
    RecyclerViewCommonAdapter<RechargeRuleBean.RuleItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: RechargeRuleBean.RuleItem, position: Int) {
        holder.setText(R.id.tvPrice, ResourceFormatter.format("¥ %s", data.money))
        holder.setText(R.id.tvRoseCount, "${data.number}支玫瑰")
        holder.setText(R.id.tvOriginPrice, "¥ ${data.originMoney}")
        holder.setText(R.id.tvSubTitle2, data.subTitle2)

        val containerRoot: View = holder.getView(R.id.containerRoot)

        val tvOriginPrice = holder.getView(R.id.tvOriginPrice) as TextView
        val tvPrice = holder.getView(R.id.tvPrice) as TextView

        val ivCornerMark = holder.getView(R.id.ivCornerMark) as ImageView
        val tvSubTitle2 = holder.getView(R.id.tvSubTitle2) as TextView

        if (data.subTitle2.isNotEmpty()) {
            tvSubTitle2.show()
        } else {
            tvSubTitle2.hide()
        }

        // A non-empty originMoney marks a discount: the price switches to the highlight colour and
        // the original price is shown struck through.
        if (data.originMoney.isNotEmpty()) {
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF6666))

            tvOriginPrice.show()
            //添加删除线
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() or STRIKE_THRU_TEXT_FLAG)
        } else {
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999))

            // Clears only the strike-through bit and keeps the other paint flags, so a reused view
            // shown without a discount is not left crossed out.
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() and STRIKE_THRU_TEXT_FLAG.inv())
            tvOriginPrice.hide()
        }

        if (data.cornerMarkImageUrl.isNotEmpty()) {
            ivCornerMark.show()

            Glide.with(mContext).load(data.cornerMarkImageUrl).into(ivCornerMark)
        } else {
            ivCornerMark.hide()
        }

        containerRoot.isSelected = data.selected

        val tvActive = holder.getView(R.id.tvActive) as TextView
        if (data.cornerMark.isNotEmpty()) {
            tvActive.show()
            tvActive.text = data.cornerMark
        } else {
            tvActive.hide()
            // The text is cleared as well, so a hidden label never holds an earlier item's text.
            tvActive.text = ""
        }

        holder.addOnClickListener(R.id.containerRoot)
    }

}
