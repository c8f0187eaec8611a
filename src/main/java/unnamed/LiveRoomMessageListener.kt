package unnamed

import com.pelviza.live.blinddate.entity.im.EventLivingChanged
import com.pelviza.live.blinddate.entity.im.LuckRoseBean
import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean

/**
 * The live room's IM events (songs of the KTV queue, members, effects, toasts, red packs, chat
 * messages, the live state and the IM connection) as a room screen hears them. Every event has an
 * empty default, so a screen overrides only those it handles.
 */
interface LiveRoomMessageListener {

    fun onSongAdded(songBean: PayloadKtvSongBean) {}

    fun onSongOrderChanged(songBean: PayloadKtvSongBean) {}

    fun onSongFinished(songBean: PayloadKtvSongBean) {}

    fun onSongPinned(songBean: PayloadKtvSongBean) {}

    fun onSongDeleted(songBean: PayloadKtvSongBean) {}

    fun onSongReplaced(songBean: PayloadKtvSongBean) {}

    fun onSongStartPlay(songBean: PayloadKtvSongBean) {}

    fun onSongStopped(songBean: PayloadKtvSongBean) {}

    fun onSongListRefresh(songBean: PayloadKtvSongBean) {}

    fun onRoomMemberChanged(changedBean: PayloadRoomApplyBlind) {}

    fun onReceiveDecorateEffect(coolBean: PayloadRoomApplyBlind) {}

    fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) {}

    fun onReceiveRoomToast(payloadBean: PayloadRoomApplyBlind) {}

    fun onReceiveCpEffect(coolBean: PayloadRoomApplyBlind) {}

    fun onReceiveMuteSwitch(payloadBean: PayloadRoomApplyBlind) {}

    fun onReceiveShowLockLoverDialog(payloadBean: PayloadRoomApplyBlind) {}

    fun onReceiveLoverBind(payloadBean: PayloadRoomApplyBlind) {}

    fun onReceiveLuckRose(luckRoseBean: LuckRoseBean) {}

    fun updateRedPackStatus(redPackId: String, redStatus: String) {}

    fun onReceiveTextMessage(textBean: LiveChatBean) {}

    fun onReceiveSystemMessage(textBean: LiveChatBean) {}

    fun onReceiveChatMessage(liveChatBean: LiveChatBean) {}

    fun onLivingChanged(eventLivingChanged: EventLivingChanged) {}

    fun onRoomClosed() {}

    fun onForceExit() {}

    /** The owner's events: a guest applies for a seat, an apply or invitation agreed, a seat taken or left, a guest
     *  taken off his seat, a user put out of the room. */
    fun onApplySeat(roomApplyBlindBean: PayloadRoomApplyBlind) {}

    fun onApplyAgreed(agreeBean: PayloadRoomApplyBlind) {}

    fun onInviteAgreed(agreeBean: PayloadRoomApplyBlind) {}

    fun onSeatInfoChanged(changedBean: PayloadRoomApplyBlind) {}

    fun onApplyMessage(payloadBean: PayloadRoomApplyBlind) {}

    fun onRoomClosed(payloadBean: PayloadRoomApplyBlind) {}

    fun onSeatStatusChanged(changedBean: PayloadRoomApplyBlind) {}

    fun onImConnected() {}

    fun onImReconnected() {}
}
