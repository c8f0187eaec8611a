package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import com.opensource.svgaplayer.SVGAImageView
import java.io.File
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGASoundManager
import unnamed.AnimConfig

/**
 * 显示动画: 礼物动画和替换动画, 排队依次播放
 */
class AnimView : SVGAImageView {
    internal val pendingConfigs = mutableListOf<AnimConfig>()
    private var endListener: OnEndListener? = null
    private val videoLoader = SVGAParser.getInstance()
    internal val logTag = "AnimView"

    init {
        videoLoader.init(context.applicationContext)
        SVGASoundManager.init()
        // 只播放1次
        loops = 1
        // 是否在SVGAImageView从界面分离时立即清空动画
        clearsAfterDetached = true
        // 监听动画状态，播放结束后播放下一个
        callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onFinished() {
                playNext()
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 添加动画配置, 如果当前有动画正在播放, 则将其排队
     */
    fun addConfig(animConfig: AnimConfig) {
        if (isInvalidConfig(animConfig)) {
            return
        }
        // The queue keeps a config until its decode completes or fails, so only an empty queue with isAnimating
        // false starts playback at once; any other config waits for onFinished.
        if (pendingConfigs.isEmpty() && !isAnimating) {
            pendingConfigs.add(animConfig)
            playConfig(animConfig)
        } else {
            pendingConfigs.add(animConfig)
        }
    }

    /**
     * Rejects an empty path, a missing file or a directory; rejected configs are dropped, never
     * queued.
     */
    private fun isInvalidConfig(config: AnimConfig): Boolean {
        val localEffect = config.giftLocalEffect
        if (localEffect.isEmpty()) {
            return true
        }
        val file = File(localEffect)
        return !file.exists() || file.isDirectory
    }

    fun stopPlayback() {
        stopAnimation(true)
        clear()
    }

    /**
     * Runs after each finished animation. The head is the oldest config not yet decoded, because
     * configs leave the queue only in AnimLoadCallback, once their decode completes or fails.
     */
    internal fun playNext() {
        if (pendingConfigs.isEmpty()) {
            endListener?.onEnd()
        } else {
            playConfig(pendingConfigs[0])
        }
    }

    fun setOnEndListener(l: OnEndListener): AnimView {
        this.endListener = l
        return this
    }

    fun interface OnEndListener {
        fun onEnd()
    }

    private fun playConfig(config: AnimConfig) {
        val loadCallback = AnimLoadCallback(config, this)
        videoLoader.decodeFromPath(config.giftLocalEffect, loadCallback)
    }

    /**
     * Never consumes touches, so they go to views beneath.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Back is consumed only while isAnimating is true.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        return if (
            keyCode == KeyEvent.KEYCODE_BACK
            && isAnimating
        ) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
