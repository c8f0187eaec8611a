/*
 * Takes the result of decoding one queued AnimConfig and hands it to the owning AnimView. Type 1
 * sets the decoded entity on the view directly. Type 2 wraps it in an SVGADrawable carrying
 * dynamic image replacements. A failed decode moves the view on to the next queued config, so one
 * bad file does not stall the queue.
 */
package com.pelviza.live.blinddate.widget.view

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import unnamed.AnimConfig
import unnamed.LogUtils

class AnimLoadCallback constructor(
    private val animConfig: AnimConfig,
    private val animView: AnimView,
) : SVGAParser.ParseCallback {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        LogUtils.log(animView.logTag, "onComplete() ${if (animConfig.animType == 1) "礼物" else "替换"}")

        if (animConfig.animType == 1) {
            animView.setVideoItem(videoItem)
            // Shows frame 0, and the true flag starts playback from there.
            animView.stepToFrame(0, true)
        } else if (animConfig.animType == 2) {
            val dynamicEntity = SVGADynamicEntity()
            val dynamicReplaceMap = animConfig.dynamicReplaceMap
            if (!dynamicReplaceMap.isNullOrEmpty()) {
                for ((key, value) in dynamicReplaceMap) {
                    // Each usable entry passes its map value as the image and its map key as the
                    // layer key; entries with an empty key or value are skipped.
                    if (!key.isNullOrEmpty() && value.isNotEmpty()) {
                        dynamicEntity.setDynamicImage(value, key)
                    }
                }
            }
            //动画绘制类
            val draw = SVGADrawable(videoItem, dynamicEntity)
            animView.setImageDrawable(draw)
            animView.startAnimation()
        }
        // The config is removed from the queue once its decode finishes; onError removes it as well.
        animView.pendingConfigs.remove(animConfig)
    }

    /**
     * Callback when a svga playing failed.
     */
    override fun onError() {
        LogUtils.log(animView.logTag, "start() onError 播放出错")
        animView.pendingConfigs.remove(animConfig)
        animView.playNext()
    }

}
