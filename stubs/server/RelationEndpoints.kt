// Replacement for the app's backend: the relation area — a user's guards (api/user/getUserGuardList, ranked by the
// roses each guard gave), the lover relation (api/friend/lover) and its unbinding (api/friend/relieveLove). Each
// server's relations are kept here; guards and lovers are made where the roses and bindings happen (the live room).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object RelationEndpoints {

    const val GUARD_PAGE_SIZE = 20

    /** A lover relation: the initiator asked, the acceptor accepted. */
    class Love(
        val loveId: String,
        val initiatorId: String,
        val acceptorId: String,
        @Volatile var level: String = "1",
        @Volatile var loveStatus: String = "LOVING",
        @Volatile var releasePrice: Int = 0
    )

    class RelationState {
        /** guarded userId → (guard userId → roses given). */
        val guards: MutableMap<String, MutableMap<String, Long>> = ConcurrentHashMap()
        val loves: MutableList<Love> = CopyOnWriteArrayList()
        private val nextLoveId = AtomicLong(1)

        /** Records roses given by guardId to userId. */
        fun addGuardRoses(userId: String, guardId: String, roses: Long) {
            guards.getOrPut(userId) { ConcurrentHashMap() }.merge(guardId, roses, Long::plus)
        }

        fun bindLove(initiatorId: String, acceptorId: String): Love {
            val love = Love(nextLoveId.getAndIncrement().toString(), initiatorId, acceptorId)
            loves.add(love)
            return love
        }

        fun loveOf(userId: String): Love? = loves.firstOrNull { it.initiatorId == userId || it.acceptorId == userId }
    }

    private val states: MutableMap<BackendState, RelationState> = Collections.synchronizedMap(WeakHashMap())

    /** The relation state of that server. */
    fun of(state: BackendState): RelationState = synchronized(states) { states.getOrPut(state) { RelationState() } }

    fun install(server: BackendServer) {
        server.route("api/user/getUserGuardList") { call ->
            call.user()
            val userId = call.str("userId")
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            val ranked = of(call.state).guards[userId].orEmpty().entries.sortedByDescending { it.value }
            val list = JsonArray()
            ranked.drop((page - 1) * GUARD_PAGE_SIZE).take(GUARD_PAGE_SIZE).forEach { (guardId, roses) ->
                val item = userJson(call.state, guardId)
                item.addProperty("giftNum", roses.toString())
                list.add(item)
            }
            list
        }
        server.route("api/friend/lover") { call ->
            call.user()
            val userId = call.str("userId")
            val love = of(call.state).loveOf(userId)
            val json = JsonObject()
            if (love == null) {
                // No lover: the user stands alone on the initiator side, the other seat is vacant.
                json.add("initiator", userJson(call.state, userId))
                json.add("acceptor", JsonObject())
                json.addProperty("loveId", "")
            } else {
                json.add("initiator", userJson(call.state, love.initiatorId))
                json.add("acceptor", userJson(call.state, love.acceptorId))
                json.addProperty("loveId", love.loveId)
                json.addProperty("level", love.level)
                json.addProperty("loveStatus", love.loveStatus)
                json.addProperty("releasePrice", love.releasePrice.toString())
            }
            json
        }
        server.route("api/friend/relieveLove") { call ->
            val me = call.user()
            val relations = of(call.state)
            val love = relations.loves.firstOrNull { it.loveId == call.str("loveId") }
                ?: throw ApiError(1, "情侣关系不存在")
            if (me.userId != love.initiatorId && me.userId != love.acceptorId) throw ApiError(1, "无权解除该情侣关系")
            relations.loves.remove(love)
            JsonObject()
        }
    }

    /** A user as the relation lists show one: id, nickname, avatar and sex from the profile, and the lucky ID in use. */
    private fun userJson(state: BackendState, userId: String): JsonObject {
        val json = JsonObject()
        json.addProperty("userId", userId)
        val user = state.users[userId] ?: return json
        for (key in listOf("nickName", "avatarUrl", "sex")) {
            val value: JsonElement? = user.profile[key]
            if (value != null && value.isJsonPrimitive) json.addProperty(key, value.asString)
        }
        json.addProperty("goodUserId", GiftEndpoints.goodUserId(state, userId))
        return json
    }
}
