// Replacement for SVGAPlayer-Android (com.opensource.svgaplayer): a decoded animation; here only its source name and timing (nothing is rendered on the JVM).
package com.opensource.svgaplayer

class SVGAVideoEntity(val source: String) {
    /** Frames per second of the animation. */
    var FPS: Int = 15
        internal set

    /** Number of frames (0: the replacement does not read the file's frames). */
    var frames: Int = 0
        internal set

    /** Length of one loop in milliseconds. */
    val duration: Long
        get() = if (FPS > 0) frames * 1000L / FPS else 0L
}
