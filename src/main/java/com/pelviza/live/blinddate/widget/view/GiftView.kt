/*
 * Plays SVGA animation files from local paths one after another. addGift drops paths that are not
 * existing files, and starts decoding at once only when the queue is empty and nothing is
 * animating; otherwise the path waits. A path stays in pendingGifts until its decode completes or
 * fails. The player's onFinished and a failed decode both call playNext, which plays the head of
 * the queue or, once it is empty, calls the end listener.
 */
package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import com.pelviza.live.blinddate.CustomApplication
import com.opensource.svgaplayer.SVGAImageView
import java.io.File
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGASoundManager
import com.opensource.svgaplayer.SVGAVideoEntity
import unnamed.LogUtils

/**
 * 显示礼物动画(基础)
 * 不处理任何和动画效果渲染有关系的业务: 图片加载, 文字替换等
 */
class GiftView : SVGAImageView {
    /**
     * Paths in arrival order; the head is the one being decoded or the next to play. remove drops
     * the first equal entry, so a path added twice is played twice.
     */
    private val pendingGifts = mutableListOf<String>()
    private var endListener: OnEndListener? = null
    private val videoLoader = SVGAParser.getInstance()
    private val logTag = "GiftView"

    init {
        // Initialises the shared parser with the application context from CustomApplication, not
        // the view's own context.
        videoLoader.init(CustomApplication.getContext())
        SVGASoundManager.init()
        // 只播放1次
        loops = 1
        // svga将动画播放完毕时通知外界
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
     * 添加礼物即播放礼物
     * 如果当前有礼物正在播放, 则将其排队
     */
    fun addGift(giftLocalEffect: String) {
        if (isInvalidGift(giftLocalEffect)) {
            return
        }
        // Only an empty queue with isAnimating false plays at once; otherwise the path waits for
        // onFinished.
        if (pendingGifts.isEmpty() && !isAnimating) {
            pendingGifts.add(giftLocalEffect)
            playGift(giftLocalEffect)
        } else {
            pendingGifts.add(giftLocalEffect)
        }
    }

    private fun isInvalidGift(url: String): Boolean {
        val file = File(url)
        return !file.exists() || file.isDirectory
    }

    fun stopPlayback() {
        // Queued paths are left in pendingGifts here.
        stopAnimation(true)
    }

    /**
     * Called from onFinished and after a failed decode; plays the oldest queued path.
     */
    private fun playNext() {
        // Example: with A playing and B queued, B's decode removes B, and B's onFinished then
        // finds the list empty and fires onEnd.
        if (pendingGifts.isEmpty()) {
            endListener?.onEnd()
        } else {
            // 获取最先加入的元素并播放
            playGift(pendingGifts[0])
        }
    }

    fun setOnEndListener(l: OnEndListener): GiftView {
        this.endListener = l
        return this
    }

    interface OnEndListener {
        fun onEnd()
    }

    private fun playGift(giftLocalEffect: String) {
        /*解析完成后触发*/
        videoLoader.decodeFromPath(
            giftLocalEffect, object : SVGAParser.ParseCallback {

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogUtils.log(logTag, "start() onComplete 解析完成,开始播放")
                    setVideoItem(videoItem)
                    stepToFrame(0, true)
                    // Removal happens only after a successful decode, so while this path plays the
                    // head is the next one, which onFinished will start.
                    pendingGifts.remove(giftLocalEffect)
                }

                /**
                 * Callback when a svga playing failed.
                 */
                override fun onError() {
                    LogUtils.log(logTag, "start() onError 播放出错")
                    pendingGifts.remove(giftLocalEffect)
                    // Skips the failed path and goes on, so one unreadable file does not block the
                    // rest of the queue.
                    playNext()
                }

            }
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reports every touch as unhandled, so touches are not consumed by this view.
        return false
    }

    /**
     * Back is consumed only while isAnimating is true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK
            && isAnimating
        ) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
