/*
 * Receives SVGA decode results for one SVGAImageView, sets the decoded animation on it and jumps
 * to the first frame. Decode errors are ignored, so the view stays as it was.
 */
package com.pelviza.live.blinddate.page.live.adapter

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(private val view: SVGAImageView) : SVGAParser.Callback {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        view.setVideoItem(videoItem)
        // Jumps to frame 0, and the true flag makes playback continue from there.
        view.stepToFrame(0, true)
    }

    override fun onError() {
        // no-op
    }
}
