package com.pelviza.live.blinddate.page.live.adapter

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser as SvgaParser
import com.opensource.svgaplayer.SVGAVideoEntity as SvgaVideoItem

class SvgaLoadCallback(private val view: SVGAImageView) : SvgaParser.Callback {
    override fun onComplete(videoItem: SvgaVideoItem) {
        view.setVideoItem(videoItem)
        // Starts playback from the first frame.
        view.stepToFrame(0, true)
    }

    /**
     * A failed decode leaves the view without an animation.
     */
    override fun onError() {
        // no-op
    }
}
