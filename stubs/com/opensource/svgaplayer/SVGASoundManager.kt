// Replacement for SVGAPlayer-Android (com.opensource.svgaplayer): the sound manager of animations with audio; the replacement plays no sound, it only records that it was set up.
package com.opensource.svgaplayer

object SVGASoundManager {
    var isInitialized = false
        private set

    @JvmStatic
    fun init() {
        isInitialized = true
    }
}
