// Replacement for the app's backend: the live-room socket endpoint ws/liveRoom/<roomName>/<userToken>; it keeps
// each text a member sends (e.g. {"position":..,"joinRoomAction":"JOINROOM"|"LEAVEROOM"}) in BackendState.
package server

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Accepts a connection only when its path, query dropped, is four parts ws/liveRoom/room/token
 * with a known token, else closes with 4401; awaitStarted gives up after ten seconds.
 */
class RoomSocketServer(address: InetSocketAddress, private val state: BackendState) : WebSocketServer(address) {

    private class Member(val roomName: String, val userId: String)

    private val started = CountDownLatch(1)

    fun awaitStarted() {
        started.await(10, TimeUnit.SECONDS)
    }

    override fun onStart() {
        started.countDown()
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val parts = handshake.resourceDescriptor.substringBefore('?').trim('/').split('/')
        val user = if (parts.size == 4 && parts[0] == "ws" && parts[1] == "liveRoom") state.userByToken(parts[3]) else null
        if (user == null) {
            conn.close(4401, "unknown room path or user token")
            return
        }
        conn.setAttachment(Member(parts[2], user.userId))
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val member = conn.getAttachment<Member>() ?: return
        state.roomMessages.add(BackendState.RoomMessage(member.roomName, member.userId, message))
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
    }
}
