/*
 * Plays the effect for a blind-date apply message once its resource is ready. The payload from the
 * loader is used when it is a PayloadRoomApplyBlind, otherwise the constructor's payload. Local
 * effects go to the activity's pagHelper with both avatar URLs; other effects are added as a
 * config to the shared animation view.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import unnamed.AnimConfig
import unnamed.EffectManager as GiftEffectLoader
import unnamed.LocalEffectChecker

/**
 * 脱盲申请特效的效果回调
 */
class BlindApplyEffectListener(
    private val blind: PayloadRoomApplyBlind,
    private val activity: BaseLiveSingActivity
) : GiftEffectLoader.EffectCallback {
    override fun onEffectReady(giftLocalEffect: String, effectConfigItem: Any?) {
        val blindApply = effectConfigItem as? PayloadRoomApplyBlind ?: blind
        // 如果是本地动画，直接播放
        if (LocalEffectChecker.isLocal(giftLocalEffect)) {
            activity.pagHelper
                .playLoverEffect(blindApply.fromAvatarUrl, blindApply.toAvatarUrl, giftLocalEffect)
        } else {
            // The left and right keys are added only for non-empty avatar URLs, so a missing
            // avatar just has no entry; the appended OSS query asks for a circular PNG.
            val replaceMap =
                buildMap<String?, String> {
                    if (blindApply.fromAvatarUrl.isNotEmpty()) {
                        put(
                            "left",
                            blindApply.fromAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
                        )
                    }
                    if (blindApply.toAvatarUrl.isNotEmpty()) {
                        put(
                            "right",
                            blindApply.toAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
                        )
                    }
                }
            val animConfig =
                AnimConfig(
                    animType = 2,
                    giftLocalEffect = giftLocalEffect,
                    dynamicReplaceMap = replaceMap
                )
            activity.mBinding.animView.setOnEndListener(AnimEndRefreshCallbackThird(activity))
            activity.mBinding.animView.addConfig(animConfig)
        }
    }
}
