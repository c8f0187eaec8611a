package unnamed

/**
 * Turns the beauty processing of the camera frames ([VideoProcessManager]) on while a camera
 * preview page is in the foreground and off when it leaves it.
 */
class RtcService private constructor() {

    companion object {
        private val INSTANCE: RtcService by lazy { RtcService() }

        @JvmStatic
        fun getInstance(): RtcService = INSTANCE
    }

    fun setPreviewing(previewing: Boolean) {
        VideoProcessManager.getInstance().setProcessing(previewing)
    }
}
