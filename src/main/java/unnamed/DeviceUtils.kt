package unnamed

/**
 * The device id given to crash reports: the Android ID.
 */
object DeviceUtils {

    @JvmStatic
    fun getDeviceId(): String = com.blankj.utilcode.util.DeviceUtils.getAndroidID() ?: ""
}
