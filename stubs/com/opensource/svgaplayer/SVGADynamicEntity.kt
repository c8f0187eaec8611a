// Replacement for SVGAPlayer-Android (com.opensource.svgaplayer): the images and texts that replace named layers of an animation, kept by key.
package com.opensource.svgaplayer

import android.text.TextPaint

class SVGADynamicEntity {
    /** Image URL by layer key. */
    val dynamicImageUrls = HashMap<String, String>()

    fun setDynamicImage(url: String, forKey: String) {
        dynamicImageUrls[forKey] = url
    }

    /** Text by layer key. */
    val dynamicTexts = HashMap<String, String>()

    /** Paint of each text by layer key. */
    val dynamicTextPaints = HashMap<String, TextPaint>()

    fun setDynamicText(text: String, textPaint: TextPaint, forKey: String) {
        dynamicTexts[forKey] = text
        dynamicTextPaints[forKey] = textPaint
    }
}
