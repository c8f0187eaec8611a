package unnamed

/**
 * Live-room WebSocket events delivered to the room screen.
 */
interface SocketMessageListener {
    fun onSocketOpen()

    fun onTextMessage(text: String)
}
