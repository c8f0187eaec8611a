/*
 * Binds a row of user heads. Each head shows the avatar URL or a fallback drawable chosen by sex,
 * a colored stroke when the user is selected, and a role label chosen by the position field.
 */
package com.pelviza.live.blinddate.helper.gift

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.hide
import unnamed.show

class HeadViewAdapter protected constructor() : RecyclerViewCommonAdapter<ShortUserInfo>(null, null, 0) {
    override fun convert(holder: RecyclerViewCommonViewHolder, data: ShortUserInfo, position: Int) {
        val headViewHv: HeadView = holder.getView(R.id.hvUser)
        val userFlagTv: TextView = holder.getView(R.id.tvUserFlag)
        if (data.avatarUrl.isNotEmpty()) {
            headViewHv.setHeadUrl(data.avatarUrl)
        } else {
            // A sex of "1" picks the male avatar and "2" the female one; any other value,
            // including empty, picks the default.
            headViewHv.setHeadUrl(
                when (data.sex) {
                    "1" -> {
                        R.drawable.avatar_male
                    }

                    "2" -> {
                        R.drawable.avatar_female
                    }

                    else -> {
                        R.drawable.avatar_default
                    }
                }
            )
        }
        // Unselected users get a transparent stroke instead of keeping the old color, so a
        // recycled cell loses the highlight.
        userFlagTv.isSelected = data.selected
        if (data.selected) {
            headViewHv.setStrokeColor(ContextCompat.getColor(context, R.color.color_FCDB43))
        } else {
            headViewHv.setStrokeColor(ContextCompat.getColor(context, R.color.transparent))
        }
        // Position "0" gets the first label, "1" and "2" share the second, and anything else hides
        // the label and empties its text; setLayer is called the same way in every case.
        when (data.position) {
            "0" -> {
                userFlagTv.show()
                userFlagTv.text = "红娘"
                holder.setLayer(R.id.viewLayer)
            }
            "2", "1" -> {
                userFlagTv.show()
                userFlagTv.text = "嘉宾"
                holder.setLayer(R.id.viewLayer)
            }
            else -> {
                userFlagTv.hide()
                userFlagTv.text = ""
                holder.setLayer(R.id.viewLayer)
            }
        } 
    }
}
