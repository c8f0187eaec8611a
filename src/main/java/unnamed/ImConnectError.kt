package unnamed

/**
 * The IM connection failed in a way the user must act on (bad token, timeout, banned account);
 * [code] is the IM library's connection error code.
 */
class ImConnectError(val code: Int, message: String) : RuntimeException(message)
