package com.pelviza.live.blinddate.widget.view.anim

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import unnamed.EnterAnimBean

/**
 * Plays one room-entry effect at a time: the effect file with the user's avatar in its avatar
 * slot and the texts of its replace map in their slots, once. The view shows only while playing;
 * the listener hears the end (also when the file cannot be read, so a queue goes on).
 */
class EnterAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    interface OnEnterAnimListener {
        fun onAnimEnd()
    }

    private val parser = SVGAParser(context)
    private var listener: OnEnterAnimListener? = null
    private var current: EnterAnimBean? = null

    init {
        loops = 1
        visibility = View.GONE
        callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                finish()
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    fun setEnterAnimListener(listener: OnEnterAnimListener?) {
        this.listener = listener
    }

    fun setAnimListener(listener: OnEnterAnimListener?) = setEnterAnimListener(listener)

    fun startEnterAnim(bean: EnterAnimBean) {
        current = bean
        parser.decodeFromPath(bean.localEffect, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (current !== bean) return
                val dynamic = SVGADynamicEntity()
                if (bean.avatarForKey.isNotEmpty() && bean.avatarUrl.isNotEmpty()) {
                    dynamic.setDynamicImage(bean.avatarUrl, bean.avatarForKey)
                }
                for ((key, text) in bean.replaceMap) {
                    val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
                    paint.color = Color.WHITE
                    dynamic.setDynamicText(text, paint, key)
                }
                scaleType = if (bean.scaleMode == "1") ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
                visibility = View.VISIBLE
                setVideoItem(videoItem, dynamic)
                stepToFrame(0, true)
            }

            override fun onError() {
                if (current === bean) finish()
            }
        })
    }

    fun play(bean: EnterAnimBean) = startEnterAnim(bean)

    /** Stops the effect without telling the listener. */
    fun stopAnim() {
        current = null
        stopAnimation(true)
        visibility = View.GONE
    }

    fun stop() = stopAnim()

    private fun finish() {
        current = null
        visibility = View.GONE
        listener?.onAnimEnd()
    }
}
