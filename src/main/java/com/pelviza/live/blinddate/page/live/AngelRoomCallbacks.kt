package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.gift.EffectConfigItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.widget.view.AnimView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.AnimConfig
import unnamed.DialogHelper
import unnamed.EditTextUtils
import unnamed.EffectManager
import unnamed.EnterAnimBean
import unnamed.H5Urls
import unnamed.UserSession

/**
 * The angel room's effect and user-card callbacks (twins of the KTV room's EnterRoomEffectListener,
 * BlindApplyEffectListener, AnimEndInvokeCallback, InsertMentionAction, BlackListConfirmAction).
 */

/** Entrance effect that is not a PAG: queued as an enter animation with the user's name and avatar. */
class ComingEffectCallback(private val bean: LiveChatBean, private val activity: BaseLiveAngelActivity) :
    EffectManager.EffectCallback {
    override fun onEffectReady(localPath: String, extra: Any?) {
        val item = extra as? EffectConfigItem ?: return
        val avatar = bean.avatarUrl.ifEmpty { H5Urls.getDefaultAvatarUrl(bean.sex) }
        val replaceMap = buildMap {
            if (item.nameForKey.isNotEmpty()) put(item.nameForKey, bean.nickName)
            if (item.descForKey.isNotEmpty()) put(item.descForKey, activity.getString(R.string.text_enter_room))
        }
        activity.enqueueAnimation(EnterAnimBean(localPath, avatar, item.scaleModeFull, replaceMap, item.avatarForKey))
    }
}

/** Decorate / blind-apply effect: both avatars put in the file's left and right slots. */
class DecorateEffectCallback(private val blind: PayloadRoomApplyBlind, private val activity: BaseLiveAngelActivity) :
    EffectManager.EffectCallback {
    override fun onEffectReady(localPath: String, extra: Any?) {
        val apply = extra as? PayloadRoomApplyBlind ?: blind
        val replaceMap = HashMap<String?, String>()
        if (apply.fromAvatarUrl.isNotEmpty()) replaceMap["left"] = apply.fromAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
        if (apply.toAvatarUrl.isNotEmpty()) replaceMap["right"] = apply.toAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
        activity.mBinding.animView.addConfig(AnimConfig(animType = 2, giftLocalEffect = localPath, dynamicReplaceMap = replaceMap))
    }
}

/** End of a gift animation: the caller's callback gets the gift, then playback stops. */
class GiftEffectEndListener(
    private val onEnd: (LiveChatBean) -> Unit,
    private val bean: LiveChatBean,
    private val activity: BaseLiveAngelActivity
) : AnimView.OnEndListener {
    override fun onEnd() {
        onEnd(bean)
        activity.mBinding.animView.stopPlayback()
    }
}

/** "@" on a user card: the mention goes into the opened chat input. */
class EitClickListener(private val info: ShortUserInfo, private val activity: BaseLiveAngelActivity) :
    (View, AlertDialog) -> Unit {
    override fun invoke(view: View, dialog: AlertDialog) {
        val mention = "@${info.nickName}"
        dialog.dismiss()
        activity.showMessageInput()
        EditTextUtils.insertText(activity.mBinding.etInput, mention)
        activity.atTarget = mention
    }
}

/** Block on a user card: after confirming, the user is blacklisted, and the owner also blocks him in the room. */
class BlackClickListener(private val info: ShortUserInfo, private val activity: BaseLiveAngelActivity) :
    (View, AlertDialog) -> Unit {
    override fun invoke(view: View, dialog: AlertDialog) {
        if (info.userId != UserSession.getUserId()) {
            DialogHelper.showConfirmDialog(
                activity,
                activity.getString(R.string.text_sure_add_to_black_list),
                activity.getString(R.string.title_add_black_tip)
            ) {
                activity.liveViewModel.addToBlackList(info.userId)
                if (activity.ownerIdValue == UserSession.getUserId()) {
                    activity.liveViewModel.seatMoreAction(activity.roomId, activity.roomName, info.userId, "1", info.position)
                }
            }
        }
        dialog.dismiss()
    }
}
