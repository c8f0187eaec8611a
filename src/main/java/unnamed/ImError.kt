package unnamed

/**
 * A failed IM call, with the IM library's error [code] and a message to show.
 */
class ImError(val code: Int, message: String) : RuntimeException(message) {

    fun errorCode(): Int = code
}

// Other names callers use for the same error.
typealias ImException = ImError

typealias ImSendException = ImError
