package unnamed

/**
 * Told when the room WebSocket closes; [remote] is true when the server closed it.
 */
fun interface CloseListener {
    fun onClosed(remote: Boolean)
}

/**
 * Another name of [CloseListener].
 */
typealias SocketCloseListener = CloseListener
