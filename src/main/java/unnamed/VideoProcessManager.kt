package unnamed

/**
 * The beauty / face-tracking processor of the local camera frames. It runs while a camera page is
 * in the foreground ([RtcService]), turns the frames by the device rotation fed from the
 * accelerometer, and reports the tracking results and render rate to its [FaceProcessListener].
 * The RTC stand-in delivers no camera frames, so no result is reported there.
 */
class VideoProcessManager private constructor() {

    companion object {
        private val INSTANCE: VideoProcessManager by lazy { VideoProcessManager() }

        @JvmStatic
        fun getInstance(): VideoProcessManager = INSTANCE
    }

    @Volatile
    private var processListener: FaceProcessListener? = null

    /** Device rotation in degrees: 0, 90, 180 or 270. */
    @Volatile
    private var rotation = 0

    @Volatile
    private var processing = false

    fun setProcessListener(listener: FaceProcessListener?) {
        processListener = listener
    }

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    /** Switched by [RtcService] while a camera preview is shown. */
    internal fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    /** Stops processing and forgets the listener and rotation. */
    fun release() {
        processing = false
        processListener = null
        rotation = 0
    }
}
