package unnamed

/**
 * The beauty settings of the camera: the intensity of each parameter of [BeautyConfig] (starting
 * at its default) and the on/off switch. The FaceUnity renderer can't be had, so the engine keeps
 * what it is given; [beautyParams] is what goes to the renderer.
 */
class BeautyEngine {

    private val beautyItems: HashMap<String, BeautyItem> = BeautyConfig.getBeautyRanges()

    /** Current intensity per parameter key. */
    @JvmField
    val beautyParams: HashMap<String, Double> = HashMap()

    private var enabled = true

    init {
        for ((key, item) in beautyItems) {
            beautyParams[key] = item.defaultValue
        }
    }

    fun getBeautyItems(): HashMap<String, BeautyItem> = beautyItems

    /** The intensity of key; 0 for a key that is not a beauty parameter. */
    fun getValue(key: String): Double = beautyParams[key] ?: 0.0

    fun setValue(key: String, value: Double) {
        beautyParams[key] = value
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
