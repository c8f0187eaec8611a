// Replacement for the app's backend (its own server can't be had): an in-process server on a free loopback port
// with in-memory state (BackendState). HTTP calls are POST api/<area>/<name> with a JSON body and are answered in
// the app's result envelope {"code":0,"msg":"","data":...} (errors: a non-zero code); uploaded pictures are served at
// files/<name>, and the pictures its answers name at static/<name> (each drawn here in one colour of its own); room
// sockets (ws/liveRoom/<roomName>/<userToken>, ws:// or wss:// — see LoopbackTls) are served on the same port. start()
// points the app's client at it.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import unnamed.ServiceLocator
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** A business error: answered as the envelope with this code and message. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

/** One HTTP call: its JSON body, the caller's token (header userToken) and the server's state. */
class Call(val body: JsonObject, val token: String?, val state: BackendState) {

    /** A body field as text, "" when absent. */
    fun str(name: String): String {
        val value = body.get(name)
        return if (value == null || value.isJsonNull) "" else if (value.isJsonPrimitive) value.asString else value.toString()
    }

    /** The signed-in caller; code 401 when the token is missing or unknown. */
    fun user(): BackendState.User =
        token?.let { state.userByToken(it) } ?: throw ApiError(401, "登录已失效,请重新登录")
}

fun interface Endpoint {
    /** Answers the call's data (put in the envelope), or throws ApiError. */
    fun handle(call: Call): Any?
}

class BackendServer private constructor() {

    val state = BackendState()
    private val routes = ConcurrentHashMap<String, Endpoint>()
    private val loopback: InetAddress = InetAddress.getLoopbackAddress()
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
    private val front = ServerSocket(0, 50, loopback)
    private val http: HttpServer = HttpServer.create(InetSocketAddress(loopback, 0), 0)
    private val sockets = RoomSocketServer(InetSocketAddress(loopback, 0), state)

    val port: Int get() = front.localPort

    /** http://127.0.0.1:<port>/ */
    val baseUrl: String get() = "http://" + loopback.hostAddress + ":" + port + "/"

    /** Adds (or replaces) the endpoint answering path, e.g. "api/user/myPage". */
    fun route(path: String, endpoint: Endpoint) {
        routes[path] = endpoint
    }

    private fun answer(path: String, body: String, token: String?): String {
        val json = try {
            val parsed = if (body.isBlank()) null else JsonParser.parseString(body)
            if (parsed != null && parsed.isJsonObject) parsed.asJsonObject else JsonObject()
        } catch (e: RuntimeException) {
            return envelope(400, "bad request body", null)
        }
        val endpoint = routes[path] ?: return envelope(404, "no such endpoint: $path", null)
        return try {
            envelope(0, "", endpoint.handle(Call(json, token, state)))
        } catch (e: ApiError) {
            envelope(e.code, e.message ?: "", null)
        }
    }

    private fun open() {
        http.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.trimStart('/')
                val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
                val token = it.requestHeaders.getFirst(ServiceLocator.TOKEN_HEADER)
                val bytes = answer(path, body, token).toByteArray(Charsets.UTF_8)
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        // The pictures api/storage/upload keeps, at the addresses it answers, and the pictures the answers name under
        // static/ (a query such as ?x-oss-process=… is ignored).
        for (prefix in listOf("/files/", "/static/")) http.createContext(prefix) { exchange ->
            exchange.use {
                val name = it.requestURI.path.removePrefix(prefix)
                val bytes = (if (prefix == "/static/") picture(name) else DynamicEndpoints.of(state).files[name])
                    ?: return@use it.sendResponseHeaders(404, -1)
                it.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(name) ?: "image/" + name.substringAfterLast('.'))
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        http.executor = pool
        http.start()
        sockets.isReuseAddr = true
        sockets.start()
        sockets.awaitStarted()
        pool.execute { acceptLoop() }
        UserEndpoints.install(this)
        HomeEndpoints.install(this)
        LoginEndpoints.install(this)
        ChatEndpoints.install(this)
        SingEndpoints.install(this)
        UserHomeEndpoints.install(this)
        GiftEndpoints.install(this)
        RoomEndpoints.install(this)
        RechargeEndpoints.install(this)
        ProfileEndpoints.install(this)
        WalletEndpoints.install(this)
        SettingsEndpoints.install(this)
        InviteEndpoints.install(this)
        DynamicEndpoints.install(this)
        GroupEndpoints.install(this)
        AuthEndpoints.install(this)
        RelationEndpoints.install(this)
    }

    /** A small PNG of one colour, taken from the name so that pictures side by side differ. */
    private fun picture(name: String): ByteArray {
        val image = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
        val rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.9f)
        for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** One public port: a connection asking for a WebSocket upgrade goes to the room sockets, any other to HTTP. */
    private fun acceptLoop() {
        while (!front.isClosed) {
            val client = try {
                front.accept()
            } catch (e: IOException) {
                return
            }
            pool.execute { forward(client) }
        }
    }

    private fun forward(accepted: Socket) {
        var client = accepted
        try {
            val head = ByteArrayOutputStream()
            var input = client.getInputStream()
            var last = input.read()
            if (last == 0x16) {
                // A TLS handshake (wss://): served over the loopback certificate.
                val tls = LoopbackTls.context ?: throw IOException("no TLS")
                client = tls.socketFactory.createSocket(accepted, ByteArrayInputStream(byteArrayOf(0x16)), true)
                input = client.getInputStream()
                last = 0
            } else if (last >= 0) {
                head.write(last)
            }
            while (last != 0x0d0a0d0a) {
                val b = input.read()
                if (b < 0) {
                    client.close()
                    return
                }
                head.write(b)
                last = (last shl 8) or b
            }
            val upgrade = String(head.toByteArray(), Charsets.ISO_8859_1).lineSequence()
                .any { it.startsWith("upgrade:", ignoreCase = true) && it.contains("websocket", ignoreCase = true) }
            val target = Socket(loopback, if (upgrade) sockets.port else http.address.port)
            target.tcpNoDelay = true
            target.getOutputStream().write(head.toByteArray())
            pool.execute { pump(input, target.getOutputStream(), target, client) }
            pump(target.getInputStream(), client.getOutputStream(), client, target)
        } catch (e: IOException) {
            closeQuietly(client, accepted)
        }
    }

    private fun pump(from: InputStream, to: OutputStream, toSocket: Socket, fromSocket: Socket) {
        val buffer = ByteArray(8192)
        try {
            while (true) {
                val n = from.read(buffer)
                if (n < 0) break
                to.write(buffer, 0, n)
                to.flush()
            }
            toSocket.shutdownOutput()
        } catch (e: Exception) {
            // Also a TLS socket, which can't half-close: the pair is closed.
            closeQuietly(toSocket, fromSocket)
        }
        if (toSocket.isOutputShutdown && fromSocket.isOutputShutdown) {
            closeQuietly(toSocket, fromSocket)
        }
    }

    private fun closeQuietly(vararg sockets: Socket) {
        for (socket in sockets) {
            try {
                socket.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /** Stops serving and, if the app's client still points here, unsets the setting. */
    fun stop() {
        try {
            front.close()
        } catch (ignored: IOException) {
        }
        http.stop(0)
        try {
            sockets.stop(1000)
        } catch (ignored: InterruptedException) {
        }
        pool.shutdownNow()
        if (System.getProperty(ServiceLocator.BASE_URL_KEY) == baseUrl) {
            System.clearProperty(ServiceLocator.BASE_URL_KEY)
        }
    }

    companion object {
        private val GSON = GsonBuilder().serializeNulls().create()

        /** The app's result envelope. */
        @JvmStatic
        fun envelope(code: Int, msg: String, data: Any?): String {
            val json = JsonObject()
            json.addProperty("code", code)
            json.addProperty("msg", msg)
            json.add("data", if (data is JsonElement) data else GSON.toJsonTree(data))
            return GSON.toJson(json)
        }

        /** Starts a server on a free loopback port and points the app's client (its base-URL setting) at it. */
        @JvmStatic
        fun start(): BackendServer {
            LoopbackTls.context
            val server = BackendServer()
            server.open()
            System.setProperty(ServiceLocator.BASE_URL_KEY, server.baseUrl)
            return server
        }
    }
}
