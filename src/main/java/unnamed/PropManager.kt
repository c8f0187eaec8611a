package unnamed

/**
 * The prop (FaceUnity sticker) applied to the user's own video: the last received prop whose
 * bundle has been downloaded.
 */
class PropManager private constructor() {

    var currentProp: PropDataBean? = null
        private set

    fun applyProp(prop: PropDataBean) {
        currentProp = prop
    }

    companion object {
        @JvmStatic
        val instance: PropManager by lazy { PropManager() }
    }
}
