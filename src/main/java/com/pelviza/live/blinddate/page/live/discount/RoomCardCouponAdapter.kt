package com.pelviza.live.blinddate.page.live.discount

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.pelviza.live.blinddate.entity.RoomCardCouponItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.gone
import unnamed.invisible
import unnamed.visible

/**
 * Fills each coupon row from a RoomCardCouponItem. It sets the title, the expiry text and the
 * quota, and picks a check icon from customCheck. Shadow, tag and check visibility depend on the
 * status string. The activity owns the list passed in, changes its items in place and calls the
 * notify methods.
 */
class RoomCardCouponAdapter(
    context: Context,
    list: List<RoomCardCouponItem>,
    layoutID: Int = R.layout.item_room_card_coupon
) : RecyclerViewCommonAdapter<RoomCardCouponItem>(context, list, layoutID) {

    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: RoomCardCouponItem,
        position: Int
    ) {
        holder.setText(R.id.tvTitle, data.title)
        // Adds a fixed label in front of the expiry value.
        holder.setText(R.id.tvExpireTime, "有效期至${data.expireAt}")
        holder.setText(R.id.tvDiscount, data.quota.toString())
        val shadowGroup = holder.getView(R.id.groupShadowLayer) as Group
        val tagImage = holder.getView(R.id.ivTag) as ImageView
        val checkImage = holder.getView(R.id.ivCheck) as ImageView
        // The icon is set for every status, but only status "0" leaves it visible.
        if (data.customCheck) {
            checkImage.setImageResource(R.drawable.ic_circle_check)
        } else {
            checkImage.setImageResource(R.drawable.ic_circle_normal)
        }
        // Status "0" hides the shadow group, clears the tag with resource 0 and shows the check.
        // "1" and "2" show the shadow, set different tag drawables and make the check invisible,
        // so it still takes up space. Any other value leaves these three views as they were.
        when (data.status) {
            "0" -> {
                shadowGroup.gone()
                tagImage.setImageResource(0)
                checkImage.visible()
            }
            "1" -> {
                shadowGroup.visible()
                tagImage.setImageResource(R.drawable.ic_roomcard_coupon_used)
                checkImage.invisible()
            }
            "2" -> {
                shadowGroup.visible()
                tagImage.setImageResource(R.drawable.ic_roomcard_coupon_expire)
                checkImage.invisible()
            }
            else -> {
            }
        }
    }
}
