/*
 * Drives a gift quick-send panel. bind shows the gift, seeds CounterStrokeView with the gift and a
 * parsed balance, and fills up to three GiftQuickSendItemView slots. Tapping a slot changes the
 * gift count and resets the counter. Counter ticks update the count label and ask the registered
 * listener to send, and a counter reset reports that sending stopped. The counter is stopped on
 * hide and on ON_DESTROY, which arrives only if this view is registered as a lifecycle observer.
 */
package com.pelviza.live.blinddate.page.live.component.seriesview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelviza.live.blinddate.databinding.ViewSeriesContainerBinding
import com.pelviza.live.blinddate.entity.gift.GiftDoubleItem
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.bumptech.glide.Glide
import unnamed.gone
import unnamed.visible

class GiftQuickSendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):ConstraintLayout(
    context,
    attrs
), CounterStrokeView.OnCounterTickListener, GiftQuickSendItemView.OnDoubleItemClickListener,
    LifecycleObserver {


    private val binding:ViewSeriesContainerBinding = ViewSeriesContainerBinding.inflate(LayoutInflater.from(context),this,true)
    private var userInfo: ShortUserInfo? = null
    private var giftItem: GiftItemBean? = null
    private var sendFreeType:String = ""
    private val itemViews:ArrayList<GiftQuickSendItemView> = ArrayList()
    private var tickListener:OnGiftQuickSendTickListener? = null


    override fun onDoubleItemClick(itemData: GiftDoubleItem) {
        // Overwrites giftNum on the gift saved by bind with the slot's repeat count, then resets
        // the counter with that count. If bind never ran, only the counter is reset.
        giftItem?.giftNum = itemData.times
        binding.progressStroke.resetCount(false, itemData.times)
    }

    /**
     * 计数器的回调
     * @param count Int 当前计数
     * @param bean GiftItemBean? 赠送的item
     */
    override fun onCounterTick(count: Int, bean: GiftItemBean?) {
        binding.tvCount.text = String.format("X%s",count)//显示当前点击——数
        // The listener receives the gift and user saved by bind, not the bean passed in. bean only
        // decides whether a send is reported.
        bean?.let {
            tickListener?.onGiftSend(sendFreeType,giftItem,userInfo)
        }
    }

    override fun onCounterReset() {
        tickListener?.onSendStopped()
    }


    fun hide(){
        binding.progressStroke.stopCount()
        visibility = View.GONE
    }


    fun bind(sendFreeType:String,giftBean:GiftItemBean, userInfo: ShortUserInfo, roseBalance:String){
        // A doubleClickTempId of "-1" hides the panel and returns before saving anything, so state
        // from an earlier bind stays in place.
        if (giftBean.doubleClickTempId == "-1"){
            gone()
            return
        }
        visible()
        this.sendFreeType =sendFreeType
        this.userInfo = userInfo
        this.giftItem = giftBean
        // Balance text is used only if it is non-empty and all digits. For example, "120" gives
        // 120, while "12.5" or "" gives 0.
        val rose = if (roseBalance.isNotEmpty() && TextUtils.isDigitsOnly(roseBalance)){
            roseBalance.toInt()
        }else{0}
        binding.tvCount.text = "X1"
        // An empty picture URL leaves ivGiftPic showing whatever it held before.
        if (giftBean.giftPic.isNotEmpty()){
            Glide.with(context).load(giftBean.giftPic).into(binding.ivGiftPic)//显示礼物图标
        }
        binding.progressStroke.setGiftData(giftBean,rose)
        binding.progressStroke.resetCount(true, 1)
        val doubleData = giftBean.doubleClick
        // Slots past the end of doubleClick are hidden. With two entries, slots 0 and 1 are shown
        // and slot 2 is hidden, and a null or empty list hides all three. itemViews is filled in
        // onFinishInflate; while it is empty, this loop does nothing.
        itemViews.forEachIndexed { index, giftQuickSendItemView ->
            if (doubleData.isNullOrEmpty() || index >= doubleData.size){
                giftQuickSendItemView.gone()
            }else{
                giftQuickSendItemView.visible()
                giftQuickSendItemView.bind(index, doubleData[index])
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        binding.progressStroke.stopCount()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.progressStroke.setOnCounterTickListener(this)

        // clear() keeps the list at exactly three slots even if onFinishInflate runs more than
        // once.
        itemViews.apply {
            clear()
            add(binding.containerOne)
            add(binding.containerTwo)
            add(binding.containerThree)
            forEach {itemView->
                itemView.setOnDoubleItemClickListener(this@GiftQuickSendView)
            }
        }
    }

    fun setOnGiftQuickSendTickListener(l:OnGiftQuickSendTickListener){
        tickListener = l
    }


    interface OnGiftQuickSendTickListener{
        fun onGiftSend(sendFreeType:String,giftItem: GiftItemBean?, userInfo: ShortUserInfo?)
        fun onSendStopped()
    }

}
