/*
 * Binds each position setting row to one of three looks based on its customSelect and customEnable
 * flags: selected, enabled or disabled.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.ktv.PositionSettingItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.hide
import unnamed.show

class PositionSettingAdapter(context: Context, list: List<PositionSettingItem>) :
    RecyclerViewCommonAdapter<PositionSettingItem>(
        context,
        list,
        R.layout.layout_position_setting_item
    ) {
    override fun convert(
        holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder,
        data: PositionSettingItem,
        i: Int
    ) {
        val ivCheckView = holder.getView<ImageView>(R.id.ivCheck)
        val rl = holder.getView<View>(com.mobile.auth.R.id.container)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = data.text
        // customSelect wins over customEnable: a selected row shows the check mark on a filled
        // background with white text, whatever its enable flag.
        if (data.customSelect) {
            ivCheckView.show()
            ivCheckView.setImageResource(R.drawable.position_setting_select)
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.white))
            rl.setBackgroundResource(R.drawable.shape_solid_3370de_round_4)
        } else {
            // Every branch sets the check icon, the text color and the background, so a recycled
            // holder carries nothing over from its previous row.
            ivCheckView.hide()
            // Resource id 0 clears the image, so the hidden check view holds no drawable.
            ivCheckView.setImageResource(0)
            if (data.customEnable) {
                rl.setBackgroundResource(R.drawable.shape_solid_white_stroke_3370de_round_4)
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_3370DE))
            } else {
                // Rows that are neither selected nor enabled get the grey background and grey
                // text.
                rl.setBackgroundResource(R.drawable.shape_solid_f8f4f4_round_4)
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
        }
    }

}
