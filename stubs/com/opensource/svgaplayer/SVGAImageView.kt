// Replacement for SVGAPlayer-Android (com.opensource.svgaplayer): an ImageView that "plays" an SVGA animation: it keeps the entity, counts the loops' time and reports finish to its callback (no frames are drawn).
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /** Number of loops to play; 0 plays until stopped. */
    var loops = 0

    var clearsAfterDetached = true

    var clearsAfterStop = true

    var callback: SVGACallback? = null

    var isAnimating = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val finishRunnable = Runnable { onPlayFinished() }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setVideoItem(videoItem, SVGADynamicEntity())
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        if (videoItem == null) {
            setImageDrawable(null)
            return
        }
        val drawable = SVGADrawable(videoItem, dynamicItem ?: SVGADynamicEntity())
        drawable.cleared = false
        setImageDrawable(drawable)
    }

    private fun svgaDrawable(): SVGADrawable? = drawable as? SVGADrawable

    /**
     * Play only arms a timer of duration × loops that ends in onFinished; no frames are drawn and
     * onStep and onRepeat never fire, unlike SVGAPlayer, which reports each frame and loop. Since
     * frames stays 0, duration is 0, so loops 3 finishes at once.
     */
    fun startAnimation() {
        val svga = svgaDrawable() ?: return
        handler.removeCallbacks(finishRunnable)
        svga.cleared = false
        isAnimating = true
        if (loops > 0) {
            handler.postDelayed(finishRunnable, svga.videoItem.duration * loops)
        }
    }

    fun pauseAnimation() {
        handler.removeCallbacks(finishRunnable)
        isAnimating = false
        callback?.onPause()
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val svga = svgaDrawable() ?: return
        callback?.onStep(frame, if (svga.videoItem.frames > 0) frame.toDouble() / svga.videoItem.frames else 0.0)
        if (andPlay) {
            startAnimation()
        } else {
            pauseAnimation()
        }
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        handler.removeCallbacks(finishRunnable)
        isAnimating = false
        svgaDrawable()?.cleared = clear
    }

    fun clear() {
        stopAnimation(true)
        setImageDrawable(null)
    }

    private fun onPlayFinished() {
        isAnimating = false
        stopAnimation(clearsAfterStop)
        callback?.onFinished()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
        if (clearsAfterDetached) {
            setImageDrawable(null)
        }
    }
}
