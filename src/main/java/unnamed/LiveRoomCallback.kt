package unnamed

import com.pelviza.live.blinddate.entity.im.LuckRoseBean
import com.pelviza.live.blinddate.entity.im.PKStatusBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean

/**
 * A seat room screen (angel, three, seven): the room's IM events as [LiveRoomListener] hands them
 * on, and the clicks on its seats. Every member has an empty default, so a screen overrides only
 * those it handles. The room-wide events (room closed, live state, room type, PK state) come
 * through [LiveEventCallback] when the screen is one.
 */
interface LiveRoomCallback {

    fun onChatMessage(liveChatBean: LiveChatBean) {}

    fun onTextMessage(textBean: LiveChatBean) {}

    fun onRoomApplyBlind(coolBean: PayloadRoomApplyBlind) {}

    fun onOwnerAgreeApply(payloadBean: PayloadRoomApplyBlind) {}

    fun onOwnerInviteGuest(payloadBean: PayloadRoomApplyBlind) {}

    fun onApplyBlindChanged(changedBean: PayloadRoomApplyBlind) {}

    fun onReceiveApplyListChanged() {}

    fun onReceiveMuteMicrophone(payloadBean: PayloadRoomApplyBlind) {}

    fun onKickOut(payloadBean: PayloadRoomApplyBlind) {}

    fun onStopLiveByOwner(payloadBean: PayloadRoomApplyBlind) {}

    fun onDecoratePayload(coolBean: PayloadRoomApplyBlind) {}

    fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) {}

    fun onReceiveLoverBind(loverBindBean: PayloadRoomApplyBlind) {}

    fun onReceiveShowLockLoverDialog(lockLoverBean: PayloadRoomApplyBlind) {}

    fun onReceivePkStatus(pkStatusBean: PKStatusBean) {}

    fun onRedPackStatusChanged(redPackId: String, redStatus: String) {}

    fun onLuckRoseMessage(luckRoseBean: LuckRoseBean) {}

    fun onSeatClick(seatShortUserInfo: ShortUserInfo) {}

    fun onSeatInvite(seatShortUserInfo: ShortUserInfo) {}

    fun sendRose(seatShortUserInfo: ShortUserInfo) {}

    fun showGiftRank(seatShortUserInfo: ShortUserInfo) {}

    fun onEarnInfoClick(seatShortUserInfo: ShortUserInfo) {}

    fun onStopLiveClick(seatShortUserInfo: ShortUserInfo) {}

    fun onMicrophoneClick(seatShortUserInfo: ShortUserInfo) {}

    fun onGiftHeadClick(seatShortUserInfo: ShortUserInfo) {}

    fun onInfoContainerClick(seatShortUserInfo: ShortUserInfo) {}

    fun onSeatRoseClick(seatShortUserInfo: ShortUserInfo) {}

    fun onSeatInvite(seatIndex: String) {}

    fun onSeatApply(seatIndex: String) {}
}
