package com.pelviza.live.blinddate.widget.view

import unnamed.AnimConfig
import unnamed.DynamicEntity
import unnamed.LogUtils
import unnamed.VideoDrawable
import unnamed.VideoEntity
import unnamed.VideoLoader

/**
 * Binds one decode result to the config that requested it.
 */
class AnimLoadCallback constructor(
    private val animConfig: AnimConfig,
    private val animView: AnimView,
) : VideoLoader.ParseCallback {

    override fun onComplete(videoItem: VideoEntity) {
        LogUtils.log(animView.logTag, "onComplete() ${if (animConfig.animType == 1) "礼物" else "替换"}")

        // Type 1 plays the item directly and type 2 draws it with dynamic values. Any other type
        // plays nothing but is still removed.
        if (animConfig.animType == 1) {
            animView.setVideoItem(videoItem)
            animView.u(0, true)
        } else if (animConfig.animType == 2) {
            val dynamicEntity = DynamicEntity()
            val dynamicReplaceMap = animConfig.dynamicReplaceMap
            if (!dynamicReplaceMap.isNullOrEmpty()) {
                for ((key, value) in dynamicReplaceMap) {
                    // Pairs with an empty key or value are skipped.
                    if (key.isNotEmpty() && value.isNotEmpty()) {
                        dynamicEntity.setDynamicValue(value, key)
                    }
                }
            }
            //动画绘制类
            val draw = VideoDrawable(videoItem, dynamicEntity)
            animView.setImageDrawable(draw)
            animView.q()
        }
        // Removal happens only on a completed decode; onError leaves the config at the head of the
        // queue.
        animView.pendingConfigs.remove(animConfig)
    }

    /**
     * Callback when a svga playing failed.
     */
    override fun onError() {
        LogUtils.log(animView.logTag, "start() onError 播放出错")
    }

}
