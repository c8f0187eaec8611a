package unnamed

/**
 * Another name of [WxShareListener].
 */
typealias ShareCallback = WxShareListener

/**
 * Another name of [WxShareManager].
 */
typealias ShareSdk = WxShareManager
