/*
 * Binds each queued song into a numbered row with the singer, the song, and an optional block for
 * the person who ordered it. The owner id set through setOwnerUserId is compared with
 * UserSession.userId during binding to decide whether the skip and sing-now buttons appear. The id
 * must therefore be set before rows bind, or the rows refreshed afterwards. Taps on those two
 * buttons are registered through holder.addOnClickListener.
 */
package com.pelviza.live.blinddate.page.live.ktv.adapter

import android.content.Context
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.ktv.ChosenSongItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.UserSession
import unnamed.gone
import unnamed.visible

class ChosenSongListAdapter(context: Context,
                            list: MutableList<ChosenSongItem>,
                            layoutId: Int = R.layout.item_chosen_song_list)
    : RecyclerViewCommonAdapter<ChosenSongItem>(context, list, layoutId) {

    private var ownerUserId = ""

    /**
     * Only stores the id and does not redraw rows already bound, so the caller must notify the
     * adapter for the new id to take effect.
     */
    fun setOwnerUserId(ownerUserId: String) {
        this.ownerUserId = ownerUserId
    }

    override fun convert(holder: RecyclerViewCommonViewHolder, data: ChosenSongItem, position: Int) {
        // An empty song name means no particular song was picked, so a free-choice label is shown
        // in place of a name.
        val songName = if (data.songName.isEmpty()) "歌曲：随便唱" else "歌曲：${data.songName}"

        // Positions are zero-based, so the first row shows 1.
        holder.setText(R.id.tvIndex, (position + 1).toString())
        holder.setText(R.id.tvNickName, data.singerName)
        holder.setText(R.id.tvSongName, songName)
        holder.setText(R.id.tvNickNameBoss, data.chooserNickName)
        val headViewBoss = holder.getView<HeadView>(R.id.headViewBoss)
        val headView = holder.getView<HeadView>(R.id.headView)
        val containerBoss = holder.getView<android.view.View>(R.id.containerBoss)
        val divider = holder.getView<android.view.View>(R.id.divider)
        val ivSingNow = holder.getView<ImageView>(R.id.ivSingNow)
        val ivSkipSong = holder.getView<ImageView>(R.id.ivSkipSong)
        // A fixed OSS image-processing query asks for a thumbnail that fits within 100×100. It is
        // appended even when the URL is empty.
        headViewBoss.setHeadUrl(data.chooserAvatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100")
        headView.setHeadUrl(data.singerAvatarUr + "?x-oss-process=image/resize,m_lfit,h_100,w_100")

        // The orderer block and its divider show if either the avatar or the nickname is present.
        // They are hidden only when both are empty.
        if (data.chooserAvatarUrl.isNotEmpty() || data.chooserNickName.isNotEmpty()) {
            containerBoss.visible()
            divider.visible()
        } else {
            containerBoss.gone()
            divider.gone()
        }

        // Only the room owner or the singer may see the skip / sing-now controls
        if (ownerUserId != UserSession.userId && data.singerUserId != UserSession.userId) {
            ivSkipSong.gone()
            ivSingNow.gone()
        } else {
            ivSkipSong.visible()
            ivSingNow.visible()
        }
        // The two buttons are registered on every bind, even when they are hidden.
        holder.addOnClickListener(R.id.ivSkipSong, R.id.ivSingNow)
    }
}
