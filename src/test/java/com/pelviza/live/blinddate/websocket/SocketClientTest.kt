/*
 * Checks the live-room socket client against the test backend. A signed-in user's token and a room
 * name go into the wss URL, and the client is bound to a lifecycle owner that the test drives by
 * hand. Two JSON messages are sent; the backend records each one with the room and user it
 * resolved from the connection, so the test can compare them in sending order. Destroying the
 * owner's lifecycle must then close the socket. setUp starts a fresh backend before each test and
 * tearDown stops it.
 */
package com.pelviza.live.blinddate.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import server.BackendServer
import server.startBackend
import server.signIn
import unnamed.ServiceLocator
import java.net.URI

/**
 * L1: the room socket carries the member's join and leave messages to the backend, and closes with its screen.
 * Conscrypt is off: with it first among the providers the JDK's own TLS, which the wss:// socket uses, can't start.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SocketClientTest {

    private lateinit var server: BackendServer

    /**
     * A bare lifecycle owner whose registry the test moves through its states, standing in for the
     * room screen that owns the socket.
     */
    private class Screen : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls every 20 ms for at most 5 s and returns without failing on timeout, so the assertion
     * that follows each call reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun joinAndLeaveReachTheRoomAndDestroyCloses() {
        val user = server.signIn("13800000003")
        val screen = Screen()
        // The owner is moved to CREATED before the client is built, so the client sees a screen
        // that is already alive.
        screen.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The URL as the room screen builds it (BaseLiveActivity.connectSocket).
        val url = "wss://" + ServiceLocator.getInstance().getHost() + "ws/liveRoom/room7/" + user.userToken
        val client = SocketClient(URI(url), screen)
        client.connect()
        waitFor { client.isOpen }
        assertTrue(client.isOpen)

        client.sendMessage(Gson().toJson(mapOf("position" to "3", "joinRoomAction" to "JOINROOM")))
        client.sendMessage(Gson().toJson(mapOf("position" to "3", "joinRoomAction" to "LEAVEROOM")))
        // Both messages must be recorded before any is inspected; the backend appends them in the
        // order they arrive.
        waitFor { server.state.roomMessages.size == 2 }

        val messages = server.state.roomMessages
        // The room name comes from the URL path and the user id from the token at its end, so both
        // rows carry the same values.
        assertEquals(listOf("room7", "room7"), messages.map { it.roomName })
        assertEquals(listOf(user.userId, user.userId), messages.map { it.userId })
        // text is the raw JSON that the client sent, so it is parsed back to check each field.
        val sent = messages.map { JsonParser.parseString(it.text).asJsonObject }
        assertEquals(listOf("JOINROOM", "LEAVEROOM"), sent.map { it.get("joinRoomAction").asString })
        assertEquals(listOf("3", "3"), sent.map { it.get("position").asString })

        // Destroying the owner's lifecycle is the only thing the test does to close the client.
        screen.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        waitFor { client.isClosed }
        assertTrue(client.isClosed)
    }
}
