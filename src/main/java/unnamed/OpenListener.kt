package unnamed

/**
 * Told when the room WebSocket has opened.
 */
fun interface OpenListener {
    fun onOpen()
}
