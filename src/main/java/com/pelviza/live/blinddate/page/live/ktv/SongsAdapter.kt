package com.pelviza.live.blinddate.page.live.ktv

import android.content.Context
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * Rows of SongsFragment: the song's name and its order button (a child click on ivOrder).
 */
class SongsAdapter(context: Context, list: MutableList<LiveMemberMusicEntity>) :
    RecyclerViewCommonAdapter<LiveMemberMusicEntity>(context, list, R.layout.item_song) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: LiveMemberMusicEntity, position: Int) {
        holder.setText(R.id.tvSongName, data.songName)
        holder.addOnClickListener(R.id.ivOrder)
    }
}
