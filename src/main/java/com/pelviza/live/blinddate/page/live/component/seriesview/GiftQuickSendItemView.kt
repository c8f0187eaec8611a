/*
 * Shows one quick-send option tile and reports its GiftDoubleItem to a listener when tapped. bind
 * sets a background picked by slot index, a repeat-count label and a description, and stores the
 * item. Until bind has run, a tap does nothing because no item is stored.
 */
package com.pelviza.live.blinddate.page.live.component.seriesview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelviza.live.blinddate.databinding.ViewQuickItemBinding
import com.pelviza.live.blinddate.entity.gift.GiftDoubleItem
import com.mengda.meihao.R
import unnamed.clickOneShot

class GiftQuickSendItemView @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null):LinearLayout(context,attrs) {

    private var clickListener:OnDoubleItemClickListener? = null
    private var selectedItem:GiftDoubleItem? = null

    fun setOnDoubleItemClickListener(l:OnDoubleItemClickListener){
        clickListener = l
    }

    /**
     * Inflates the layout into this LinearLayout, forces vertical orientation and installs the
     * click handler. A tap forwards the last bound item, and nothing happens if no item is bound
     * or no listener is set.
     */
    private val binding:ViewQuickItemBinding = ViewQuickItemBinding.inflate(LayoutInflater.from(context),this,true).apply {
        orientation = VERTICAL
        clickOneShot {
            selectedItem?.let {
                clickListener?.onDoubleItemClick(it)
            }
        }
    }

    fun bind(index:Int,giftDoubleItem: GiftDoubleItem){
        // Indexes 0 and 1 get their own backgrounds; every other index, including negatives, gets
        // the third.
        val backG:Int =
            when (index) {
                0 -> R.drawable.img_one
                1 -> R.drawable.img_two
                else -> R.drawable.img_three
            }
        binding.container.setBackgroundResource(backG)
        selectedItem = giftDoubleItem
        binding.tvTime.text = "连送${giftDoubleItem.times}个"
        binding.tvDesc.text = giftDoubleItem.description
    }


    interface OnDoubleItemClickListener{
        fun onDoubleItemClick(itemData: GiftDoubleItem)
    }
}
