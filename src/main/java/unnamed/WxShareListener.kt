package unnamed

/**
 * Outcome of a WeChat share: onSuccess with the response values, onError, or onCancel when the
 * user backed out.
 */
interface WxShareListener {
    fun onSuccess(loginResp: Map<String, String>)

    fun onError()

    fun onCancel()
}

/**
 * Another name of [WxShareListener].
 */
typealias ShareListener = WxShareListener
