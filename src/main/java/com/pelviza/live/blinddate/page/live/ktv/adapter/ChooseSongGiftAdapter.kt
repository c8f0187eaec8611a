/*
 * Binds one gift choice for the song-ordering price into a list row: name, price followed by a
 * fixed unit label, and icon loaded through ImageLoader. A gift whose isDefault is "1" is drawn as
 * selected with its check mark shown, and every other row clears the selection and hides the mark.
 */
package com.pelviza.live.blinddate.page.live.ktv.adapter

import android.content.Context
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.ktv.ChooseSongItemGift
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.ImageLoader
import unnamed.gone
import unnamed.visible

class ChooseSongGiftAdapter(context: Context,
                            list: MutableList<ChooseSongItemGift>,
                            layoutId: Int = R.layout.item_choose_song_gift)
    : RecyclerViewCommonAdapter<ChooseSongItemGift>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: ChooseSongItemGift, position: Int) {
        holder.setText(R.id.tvGiftName, data.giftName)
        holder.setText(R.id.tvCurrentPrice, data.giftPrice + "玫瑰")
        ImageLoader.with(mContext).load(data.giftIcon).into(holder.getView<ImageView>(R.id.ivGift))

        val itemRoot = holder.getView<android.view.View>(R.id.itemRoot)
        val ivChoose = holder.getView<ImageView>(R.id.ivChoose)
        // Both the selected state and the mark are set in both branches on every bind, so a
        // recycled holder never keeps the look of the row it last showed.
        itemRoot.isSelected = data.isDefault == "1"
        if (data.isDefault == "1") ivChoose.visible() else ivChoose.gone()
    }
}
