package unnamed

/**
 * The outcome of a WeChat authorisation asked through [WxLogin]: on success the map holds the
 * authorisation "code" the server exchanges. It is a [WxShareListener], as [WxCallback] is.
 */
interface LoginCallback : WxShareListener
