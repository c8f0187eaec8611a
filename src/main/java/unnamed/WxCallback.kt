package unnamed

/**
 * Outcome of a WeChat authorisation, share or payment: onSuccess with the response values (the
 * authorisation "code" for an authorisation), onCancel when the user backed out, onError otherwise.
 * It is a [WxShareListener], so one callback serves the share calls of [WxShareManager] too.
 */
interface WxCallback : WxShareListener
