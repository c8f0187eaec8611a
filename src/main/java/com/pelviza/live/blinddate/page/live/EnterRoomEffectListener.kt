/*
 * Turns a ready entrance effect into an EnterAnimBean and queues it on the activity through
 * enqueueAnimation.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.entity.gift.EffectConfigItem
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.mengda.meihao.R
import unnamed.EnterAnimBean
import unnamed.EffectManager as GiftEffectLoader
import unnamed.H5Urls
import unnamed.formatNickname

/**
 * 进场特效的效果回调
 */
class EnterRoomEffectListener(private val bean: LiveChatBean, private val activity: BaseLiveSingActivity) : GiftEffectLoader.EffectCallback {
    override fun onEffectReady(giftLocalEffect: String, effectConfigItem: Any?) {
        // Hard cast: anything other than an EffectConfigItem, null included, throws here.
        val item = effectConfigItem as EffectConfigItem
        // An empty avatar URL falls back to a default chosen by the user's sex.
        val avatar = bean.avatarUrl.ifEmpty { H5Urls.getDefaultAvatarUrl(bean.sex) }
        // Entries are added only for non-empty keys, so the map may be empty.
        val replaceMap = buildMap {
            if (item.nameForKey.isNotEmpty()) {
                put(item.nameForKey, bean.nickName.formatNickname())
            }
            if (item.descForKey.isNotEmpty()) {
                put(item.descForKey, activity.getString(R.string.text_enter_room))
            }
        }
        val enterAnimBean = EnterAnimBean(
            giftLocalEffect,
            avatar,
            item.scaleModeFull,
            replaceMap,
            item.avatarForKey
        )
        activity.enqueueAnimation(enterAnimBean)
    }
}
