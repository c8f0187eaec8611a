/*
 * Renames the song events of LiveRoomMessageListener for the KTV song-list dialog. Each of the
 * eight overridden members passes its bean unchanged to one abstract member declared here, so an
 * implementer writes only these names. None of the overrides calls onSongRoomApply.
 */
package unnamed

import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind

/**
 * The KTV song-list dialog's names for the room's song events: a [LiveRoomMessageListener] (so it
 * registers through RoomListenerAdapter) whose song events land here.
 */
interface KtvSongCallback : LiveRoomMessageListener {
    fun onSongRoomApply(payloadBean: PayloadRoomApplyBlind)
    fun onSongSkipped(songBean: PayloadKtvSongBean)
    fun onSongReset(songBean: PayloadKtvSongBean)
    fun onSongPlayed(songBean: PayloadKtvSongBean)
    fun onSongStarted(songBean: PayloadKtvSongBean)
    fun onSongPayloadReceived(songBean: PayloadKtvSongBean)
    fun onSongPayloadUpdated(songBean: PayloadKtvSongBean)
    fun onSongRemoved(songBean: PayloadKtvSongBean)
    fun onSongUpdated(songBean: PayloadKtvSongBean)

    override fun onSongAdded(songBean: PayloadKtvSongBean) = onSongPayloadReceived(songBean)
    override fun onSongOrderChanged(songBean: PayloadKtvSongBean) = onSongPayloadUpdated(songBean)
    override fun onSongPinned(songBean: PayloadKtvSongBean) = onSongUpdated(songBean)
    override fun onSongDeleted(songBean: PayloadKtvSongBean) = onSongRemoved(songBean)
    override fun onSongReplaced(songBean: PayloadKtvSongBean) = onSongReset(songBean)
    override fun onSongStartPlay(songBean: PayloadKtvSongBean) = onSongStarted(songBean)
    override fun onSongStopped(songBean: PayloadKtvSongBean) = onSongSkipped(songBean)
    /**
     * The mapping goes by this table, not by the names. onSongListRefresh ends in onSongPlayed,
     * onSongStopped in onSongSkipped and onSongReplaced in onSongReset, so check a handler against
     * its forwarder before changing it.
     */
    override fun onSongListRefresh(songBean: PayloadKtvSongBean) = onSongPlayed(songBean)
}
