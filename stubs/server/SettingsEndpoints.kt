// Replacement for the app's backend: the settings area — the privacy switches and the 1v1 call price
// (api/user/mySettingData and the set* calls), the short user card (api/user/userBreifData), the blacklist
// (api/friend/blackFriend, blackUserList, relieveBlackFriend), account cancellation (api/register/cancel) and the
// latest app version (api/app/latestVersion). Each user's settings are kept here per server. The set calls answer
// an empty object: the app's requests hand the data to a success block that takes it as non-null.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object SettingsEndpoints {

    /** The level from which online broadcast and hiding the level may be switched. */
    const val UNLOCK_LEVEL = 40
    const val MIN_CALL_PRICE = 20
    const val MAX_CALL_PRICE = 80
    const val BLACK_LIST_PAGE_SIZE = 20

    /** One user's switches ("0"/"1") and call price. */
    class UserSettings {
        @Volatile var guardHidden = "0"
        @Volatile var oneToOneRoomStatus = "0"
        @Volatile var privateChatStatus = "1"
        @Volatile var onlineScreenStatus = "1"
        @Volatile var levelHiddenStatus = "0"
        @Volatile var oneToOnePrice = 60
        /** The users this one blocked, oldest first. */
        val blackList: MutableList<String> = CopyOnWriteArrayList()
    }

    /** The latest app version offered for download. */
    class AppVersion(val versionName: String, val downloadUrl: String, val force: Boolean)

    class SettingsState {
        val users: MutableMap<String, UserSettings> = ConcurrentHashMap()
        @Volatile var latestVersion: AppVersion? = null
        /** The versionName each version check was sent with, in order. */
        val versionChecks: MutableList<String> = CopyOnWriteArrayList()
        /** Cancelled accounts by userId. */
        val cancelled: MutableSet<String> = ConcurrentHashMap.newKeySet()

        fun of(userId: String): UserSettings = users.getOrPut(userId) { UserSettings() }
    }

    private val states: MutableMap<BackendState, SettingsState> = Collections.synchronizedMap(WeakHashMap())

    /** The settings state of that server. */
    fun of(state: BackendState): SettingsState = synchronized(states) { states.getOrPut(state) { SettingsState() } }

    /** The user's level from the profile; 0 when unknown. */
    private fun levelOf(user: BackendState.User): Int = text(user, "level").toIntOrNull() ?: 0

    private fun text(user: BackendState.User, key: String): String {
        val value: JsonElement? = user.profile[key]
        return if (value == null || value.isJsonNull || !value.isJsonPrimitive) "" else value.asString
    }

    /** A "0"/"1" switch from the body; anything else is refused. */
    private fun switchValue(call: Call, key: String): String {
        val value = call.str(key)
        if (value != "0" && value != "1") throw ApiError(1, "参数错误")
        return value
    }

    fun install(server: BackendServer) {
        server.route("api/user/mySettingData") { call ->
            val user = call.user()
            val s = of(call.state).of(user.userId)
            JsonObject().apply {
                addProperty("guardStrokeDecorateIsHidden", s.guardHidden)
                addProperty("oneToOneRoomStatus", s.oneToOneRoomStatus)
                addProperty("privateChatStatus", s.privateChatStatus)
                addProperty("onlineScreenStatus", s.onlineScreenStatus)
                addProperty("levelHiddenStatus", s.levelHiddenStatus)
                addProperty("oneToOnePrice", s.oneToOnePrice)
                addProperty("minOneToOnePrice", MIN_CALL_PRICE)
                addProperty("maxOneToOnePrice", MAX_CALL_PRICE)
                addProperty("level", levelOf(user).toString())
            }
        }
        server.route("api/user/hiddenUserGuard") { call ->
            of(call.state).of(call.user().userId).guardHidden = switchValue(call, "hidden")
            JsonObject()
        }
        server.route("api/user/setLiveCallDisturb") { call ->
            of(call.state).of(call.user().userId).oneToOneRoomStatus = switchValue(call, "status")
            JsonObject()
        }
        server.route("api/user/setPrivateChatPermission") { call ->
            of(call.state).of(call.user().userId).privateChatStatus = switchValue(call, "allow")
            JsonObject()
        }
        server.route("api/user/setOnlineBroadcastStatus") { call ->
            val user = call.user()
            val value = switchValue(call, "status")
            if (levelOf(user) < UNLOCK_LEVEL) throw ApiError(1, "${UNLOCK_LEVEL}级以上解锁")
            of(call.state).of(user.userId).onlineScreenStatus = value
            JsonObject()
        }
        server.route("api/user/setLevelHiddenStatus") { call ->
            val user = call.user()
            val value = switchValue(call, "status")
            if (levelOf(user) < UNLOCK_LEVEL) throw ApiError(1, "${UNLOCK_LEVEL}级以上解锁")
            of(call.state).of(user.userId).levelHiddenStatus = value
            JsonObject()
        }
        server.route("api/user/setOneToOneRoomStatus") { call ->
            val user = call.user()
            val price = call.str("price").toIntOrNull() ?: throw ApiError(1, "参数错误")
            if (price < MIN_CALL_PRICE || price > MAX_CALL_PRICE) {
                throw ApiError(1, "价格需在${MIN_CALL_PRICE}-${MAX_CALL_PRICE}玫瑰/分钟之间")
            }
            of(call.state).of(user.userId).oneToOnePrice = price
            JsonObject()
        }
        server.route("api/user/userBreifData") { call ->
            call.user()
            val target = call.state.users[call.str("userId")] ?: throw ApiError(1, "用户不存在")
            brief(call.state, target)
        }
        server.route("api/friend/blackFriend") { call ->
            val user = call.user()
            val friendId = call.str("friendUserId")
            if (friendId == user.userId || call.state.users[friendId] == null) throw ApiError(1, "用户不存在")
            val list = of(call.state).of(user.userId).blackList
            synchronized(list) { if (friendId !in list) list.add(friendId) }
            JsonObject()
        }
        server.route("api/friend/relieveBlackFriend") { call ->
            val list = of(call.state).of(call.user().userId).blackList
            if (!list.remove(call.str("friendUserId"))) throw ApiError(1, "该用户不在黑名单中")
            JsonObject()
        }
        server.route("api/friend/blackUserList") { call ->
            val list = of(call.state).of(call.user().userId).blackList.toList()
            val page = (call.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
            list.asReversed().drop((page - 1) * BLACK_LIST_PAGE_SIZE).take(BLACK_LIST_PAGE_SIZE).mapNotNull { id ->
                call.state.users[id]?.let { blocked ->
                    JsonObject().apply {
                        addProperty("userId", blocked.userId)
                        addProperty("nickName", text(blocked, "nickName"))
                        addProperty("avatarUrl", text(blocked, "avatarUrl"))
                        addProperty("sex", text(blocked, "sex"))
                    }
                }
            }
        }
        server.route("api/register/cancel") { call ->
            val user = call.user()
            of(call.state).cancelled.add(user.userId)
            // The account is closed: its session ends and a new login sees the closed status.
            user.status = "0"
            user.token = UUID.randomUUID().toString().replace("-", "")
            JsonObject()
        }
        server.route("api/app/latestVersion") { call ->
            val settings = of(call.state)
            settings.versionChecks.add(call.str("versionName"))
            val latest = settings.latestVersion ?: throw ApiError(1, "当前已是最新版本")
            JsonObject().apply {
                addProperty("versionName", latest.versionName)
                addProperty("downloadUrl", latest.downloadUrl)
                addProperty("forceUpdate", if (latest.force) "1" else "0")
            }
        }
    }

    /** The short user card (ShortUserInfo) of a user. */
    private fun brief(state: BackendState, user: BackendState.User): JsonObject = JsonObject().apply {
        addProperty("userId", user.userId)
        for (key in listOf("nickName", "avatarUrl", "sex", "age", "city", "signature", "level")) {
            addProperty(key, text(user, key))
        }
        val guardHidden = of(state).of(user.userId).guardHidden == "1"
        addProperty("beGuardedNickName", if (guardHidden) "" else text(user, "beGuardedNickName"))
    }
}
