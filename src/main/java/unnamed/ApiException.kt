package unnamed

/**
 * A reply the server answered with a non-zero code. [code] is that code as text ("401" means
 * the session expired); the message is the server's msg.
 */
class ApiException(val code: String, message: String) : RuntimeException(message)

/**
 * Another name of [ApiException].
 */
typealias BusinessException = ApiException
