/*
 * Binds DecorateItem rows for a sectioned decoration list. Rows whose customTitle is non-empty
 * only get their title text; every other row is a goods card. decorateType picks the preview: a
 * number plate for "GOODUSERID", a bubble image for "CHATBUBBLE", or a frame image for any other
 * value. editable switches between an owned view and a price view. The owned view shows default
 * highlight, expiry and renewal state; the price view shows the price and a gradient background. A
 * shared tail then fills the price, original price, expiry and source lines. Views are recycled,
 * so most branches set both the shown and the hidden state of each view they touch.
 */
package com.pelviza.live.blinddate.page.mine.decorate

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelviza.live.blinddate.entity.mine.DecorateItem
import com.mengda.meihao.R

import com.bumptech.glide.Glide
import unnamed.hide
import unnamed.show

/**
 * decorateType is compared against fixed codes in convert. Any code other than "GOODUSERID" or
 * "CHATBUBBLE" takes the frame-image branch.
 */
class DecorateCenterAdapter(layoutResId: Int, header: Int, data: MutableList<DecorateItem>, private val editable: Boolean, private val decorateType: String) : BaseSectionQuickAdapter<DecorateItem, BaseViewHolder>(layoutResId, header, data) {

    init {
        // Registers the layout id passed as header as the layout for normal rows.
        setNormalLayout(header)
    }

    override fun convertHeader(helper: BaseViewHolder, item: DecorateItem) {
        helper.setText(R.id.tvItemTitle, item.customTitle)
    }

    override fun convert(holder: BaseViewHolder, item: DecorateItem) {
        // A row with a non-empty customTitle reaching convert is treated as a title row: only its
        // title is set, and none of the card logic below runs.
        if (item.customTitle.isNotEmpty()) {
            holder.setText(R.id.tvItemTitle, item.customTitle)
        } else {
            val itemView = holder.getView<View>(R.id.itemView)
            val containerTopNo = holder.getView<View>(R.id.containerTopNo)
            val containerRenewBuy = holder.getView<View>(R.id.containerRenewBuy)
            val tvRecycleTime = holder.getView<TextView>(R.id.tvRecycleTime)
            val textNoTitle = holder.getView<TextView>(R.id.textNoTitle)
            val viewPoint = holder.getView<View>(R.id.viewPoint)
            val tvTopNO = holder.getView<TextView>(R.id.tvTopNO)
            tvTopNO.text = item.name
            val containerPrice = holder.getView<View>(R.id.containerPrice)
            val containerExpire = holder.getView<View>(R.id.containerExpire)
            val ivFrame = holder.getView<ImageView>(R.id.ivFrame)
            val ivBubblePreview = holder.getView<ImageView>(R.id.ivBubblePreview)

            // For the number type, the name line shows description rather than name. The plate
            // view shows name through tvTopNO.
            if (decorateType == "GOODUSERID") {
                containerTopNo.show()
                ivFrame.hide()
                ivBubblePreview.hide()

                holder.setText(R.id.tvName, item.description)
            } else if (decorateType == "CHATBUBBLE") {
                containerTopNo.hide()
                ivFrame.hide()
                ivBubblePreview.show()

                holder.setText(R.id.tvName, item.name)
                Glide.with(context).load(item.iconUrl).into(ivBubblePreview)
            } else {
                containerTopNo.hide()
                containerRenewBuy.hide()
                ivFrame.show()
                ivBubblePreview.hide()

                holder.setText(R.id.tvName, item.name)
                Glide.with(context).load(item.iconUrl).into(ivFrame)
            }

            val ivCornerMark = holder.getView<ImageView>(R.id.ivCornerMark)
            // The corner mark is loaded for every card type. With no URL, the result depends on
            // how Glide handles a null or empty model.
            Glide.with(context).load(item.cornerMarkUrl).into(ivCornerMark)

            // Owned view: the background marks the item whose isDefault is "1", and the price
            // block is always hidden.
            if (editable) {
                if (item.isDefault == "1") {
                    itemView.background = AppCompatResources.getDrawable(context, R.drawable.shape_gradient_fff9f2_fff1e0_round_6)
                } else {
                    itemView.background = AppCompatResources.getDrawable(context, R.drawable.shape_solid_f5f5f5_6)
                }
                containerPrice.hide()
                if (decorateType == "GOODUSERID") {
                    // renewBuy "1" greys out the plate and shows a recycle notice instead of the
                    // expiry block. An empty renewBuyExpireAt falls back to a fixed message with
                    // no date.
                    if (item.renewBuy == "1") {
                        containerRenewBuy.show()
                        containerExpire.hide()
                        containerTopNo.background = AppCompatResources.getDrawable(context, R.drawable.shape_solid_e8e8e8_stroke_1_999999_round_9)
                        textNoTitle.setTextColor(context.resources.getColor(R.color.color_999999));
                        tvTopNO.setTextColor(context.resources.getColor(R.color.color_999999));
                        viewPoint.setBackgroundColor(context.resources.getColor(R.color.color_999999));
                        if (item.renewBuyExpireAt.isNotEmpty()) {
                            tvRecycleTime.text = "${item.renewBuyExpireAt}系统回收"
                        } else {
                            tvRecycleTime.text = "系统很快进行回收"
                        }
                    } else {
                        // Not up for renewal: the plate takes the gold style and tvRecycleTime is
                        // cleared, so a recycled view drops an old notice.
                        containerTopNo.background = AppCompatResources.getDrawable(context, R.drawable.shape_solid_24211c_stroke_1_fee162_round_14)
                        textNoTitle.setTextColor(context.resources.getColor(R.color.color_FFE162));
                        tvTopNO.setTextColor(context.resources.getColor(R.color.color_FFE162));
                        viewPoint.setBackgroundColor(context.resources.getColor(R.color.color_FFE162));
                        containerExpire.show()
                        containerRenewBuy.hide()
                        tvRecycleTime.text = ""
                    }
                } else {
                    containerExpire.show()
                }
            } else {
                // Price view: expiry is hidden and the price shown. Every card uses the gradient
                // background, whatever isDefault says.
                containerExpire.hide()
                containerPrice.show()
                itemView.background = AppCompatResources.getDrawable(context, R.drawable.shape_gradient_fff9f2_fff1e0_round_6)
            }

            val price = item.price
            val originPrice = item.originPrice

            // BaseViewHolder.setText returns the holder itself, so tvPrice is the holder, not a
            // TextView. The next three lookups go through it. The original-price text is set even
            // when it is hidden just below.
            val tvPrice = holder.setText(R.id.tvPrice, price.toString()).setText(R.id.tvOriginPrice, "原价" + item.originPrice)
            val tvExpireTime = tvPrice.getView<TextView>(R.id.tvExpireTime)
            val tvSrc = tvPrice.getView<TextView>(R.id.tvSrc)
            val tvOriginPrice = tvPrice.getView<TextView>(R.id.tvOriginPrice)
            // Example: price 30 with originPrice 50 shows the struck-through original price.
            // originPrice 0 or 30 hides it. The else branch also clears the strike flag, which a
            // recycled view may still carry from another item.
            if (originPrice != 0 && originPrice != price) {
                tvOriginPrice.show()
                tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tvOriginPrice.hide()
                tvOriginPrice.paintFlags = tvOriginPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // expireAt takes priority over days. If both are empty, the text is cleared so nothing
            // stale stays on a recycled view.
            if (item.expireAt.isNotEmpty()) {
                tvExpireTime.text = "${item.expireAt}到期"
            } else if (item.days.isNotEmpty()) {
                tvExpireTime.text = "有效期${item.days}天"
            } else {
                tvExpireTime.text = ""
            }

            // Only owned items (own "1") show the source line. It is blanked when obtain is empty.
            if (item.own == "1") {
                tvSrc.show()
                if (item.obtain.isNotEmpty()) {
                    tvSrc.text = "获取方式：${item.obtain}"
                } else {
                    tvSrc.text = ""
                }

                // Status "2" always shows the days template, even when expireAt is set. If days is
                // empty, the template renders with nothing inserted.
                if (item.status == "2") {
                    tvExpireTime.text = "有效期${item.days}天"
                } else if (item.status == "1" || item.status == "0") {
                    if (item.expireAt.isNotEmpty()) {
                        tvExpireTime.text = "${item.expireAt}到期"
                    } else {
                        tvExpireTime.text = ""
                    }
                }
            } else {
                tvSrc.hide()
            }
        }
    }
}
