package unnamed

/**
 * The beauty parameters the beauty panel adjusts (keys as the FaceUnity face-beautification
 * parameters) with their range and default intensity.
 */
object BeautyConfig {

    @JvmStatic
    fun getBeautyRanges(): HashMap<String, BeautyItem> = hashMapOf(
        "cheek_thinning" to BeautyItem(0.0, 0.0, 1.0),
        "cheek_v" to BeautyItem(0.5, 0.0, 1.0),
        "eye_enlarging" to BeautyItem(0.4, 0.0, 1.0),
        "color_level" to BeautyItem(0.3, 0.0, 2.0),
        "red_level" to BeautyItem(0.3, 0.0, 2.0),
        "blur_level" to BeautyItem(4.2, 0.0, 6.0)
    )
}
