package unnamed

/**
 * Told when the room WebSocket fails.
 */
fun interface ErrorListener {
    fun onError(e: Exception)
}

/**
 * Another name of [ErrorListener].
 */
typealias SocketErrorListener = ErrorListener
