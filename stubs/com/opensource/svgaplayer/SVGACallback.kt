// Replacement for SVGAPlayer-Android (com.opensource.svgaplayer): the playback callback an SVGAImageView reports to.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
