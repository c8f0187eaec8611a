// Replacement for the app's backend: the in-memory state of BackendServer (users, issued SMS codes, what the
// room sockets received) and the patrol accounts its setting names.
package server

import com.google.gson.JsonElement
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class BackendState {

    /** A user: made at the first login with a phone; profile holds the fields the profile calls store. */
    class User(val userId: String, var phone: String, var token: String) {
        val imToken: String get() = "$userId@im"
        val profile: MutableMap<String, JsonElement> = ConcurrentHashMap()
        var status = "1"

        /** The nickname api/login/generateNickname gave the user last. */
        @Volatile var lastNickname = ""
    }

    /** A message a room socket received, with the room and the user whose token opened the socket. */
    class RoomMessage(val roomName: String, val userId: String, val text: String)

    private val random = SecureRandom()
    private val nextUserId = AtomicLong(100001)

    val users: MutableMap<String, User> = ConcurrentHashMap()

    /** The last SMS code issued per phone. */
    val captchas: MutableMap<String, String> = ConcurrentHashMap()

    val roomMessages: MutableList<RoomMessage> = CopyOnWriteArrayList()

    fun userByToken(token: String): User? = users.values.firstOrNull { it.token == token }

    fun userByPhone(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    /** A patrol (reviews moments posts, patrols rooms): the user's phone is one the setting PATROL_PHONES_KEY lists. */
    fun isPatrol(user: User): Boolean =
        user.phone.isNotEmpty() && user.phone in System.getProperty(PATROL_PHONES_KEY, "").split(',').map { it.trim() }

    /** Issues a new 6-digit code for the phone, replacing any earlier one. */
    fun issueCaptcha(phone: String): String {
        val code = String.format("%06d", random.nextInt(1_000_000))
        captchas[phone] = code
        return code
    }

    fun newUser(phone: String): User {
        val user = User(nextUserId.getAndIncrement().toString(), phone, UUID.randomUUID().toString().replace("-", ""))
        users[user.userId] = user
        return user
    }

    companion object {
        /** The setting (system property) that names the patrol accounts: their phones, comma-separated. */
        const val PATROL_PHONES_KEY = "app.backend.patrolPhones"
    }
}
