package com.pelviza.live.blinddate.page.imkit.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.message.AnswerContentItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter

/**
 * Quick phrases of one category: the text with its use button, or the picture with its download
 * button; the screen handles the taps on ivPic, tvDownload and tvUse.
 */
class QuickPhraseAdapter(context: Context, list: List<AnswerContentItem>) :
    RecyclerViewCommonAdapter<AnswerContentItem>(context, list, R.layout.item_quick_phrase) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: AnswerContentItem, position: Int) {
        val hasPicture = data.imageUrl.isNotEmpty()
        holder.setText(R.id.tvContent, data.content)
        holder.setVisibility(if (hasPicture) View.GONE else View.VISIBLE, R.id.tvContent)
        holder.setVisibility(if (hasPicture) View.GONE else View.VISIBLE, R.id.tvUse)
        holder.setVisibility(if (hasPicture) View.VISIBLE else View.GONE, R.id.ivPic)
        holder.setVisibility(if (hasPicture) View.VISIBLE else View.GONE, R.id.tvDownload)
        if (hasPicture) Glide.with(getContext()).load(data.imageUrl).into(holder.getView<ImageView>(R.id.ivPic))
        holder.addOnClickListener(R.id.ivPic, R.id.tvDownload, R.id.tvUse)
    }
}
