package unnamed

/**
 * The outcome of a WeChat authorisation asked through [WxLogin]: on success the map holds the
 * authorisation "code" the server exchanges.
 */
interface LoginCallback {
    fun onSuccess(map: Map<String, String>)
    fun onCancel()
    fun onError()
}
