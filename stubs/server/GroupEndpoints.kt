// Replacement for the app's backend: the group chat endpoints api/group/* and the message tab's visitor list
// api/message/visitList. Groups (owner, name, notice, cover, members in join order) and visits live in memory,
// one set per server.
package server

import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object GroupEndpoints {

    private const val PAGE_SIZE = 10

    class Group(val groupId: String, val ownerId: String, var groupName: String, var description: String, var avatarUrl: String) {
        /** Member user ids in join order; the owner is the first. */
        val members: MutableList<String> = CopyOnWriteArrayList(listOf(ownerId))
    }

    class GroupState {
        private val nextId = AtomicInteger(1)
        val groups: MutableList<Group> = CopyOnWriteArrayList()

        /** A new group led by ownerId. */
        fun newGroup(ownerId: String, groupName: String, description: String, avatarUrl: String): Group =
            Group("g" + nextId.getAndIncrement(), ownerId, groupName, description, avatarUrl).also { groups.add(it) }

        /** Visitor ids per visited user id, latest visit first. */
        val visits: MutableMap<String, MutableList<String>> = java.util.concurrent.ConcurrentHashMap()

        /** visitorId opened visitedId's home page (the user-home endpoint records it); one row per visitor. */
        fun recordVisit(visitorId: String, visitedId: String) {
            if (visitorId == visitedId) return
            val list = visits.getOrPut(visitedId) { CopyOnWriteArrayList() }
            list.remove(visitorId)
            list.add(0, visitorId)
        }

        fun group(groupId: String): Group =
            groups.firstOrNull { it.groupId == groupId } ?: throw ApiError(1, "群组不存在")
    }

    private val states = WeakHashMap<BackendState, GroupState>()

    fun of(state: BackendState): GroupState = synchronized(states) { states.getOrPut(state) { GroupState() } }

    fun install(server: BackendServer) {
        // The groups the caller is a member of, newest first, PAGE_SIZE a page from page 1.
        server.route("api/group/fetchGroupList") { call ->
            val user = call.user()
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            val joined = of(call.state).groups.filter { user.userId in it.members }.reversed()
            mapOf("joinedList" to joined.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { group ->
                mapOf(
                    "groupId" to group.groupId,
                    "groupName" to group.groupName,
                    "description" to group.description,
                    "avatarUrl" to group.avatarUrl,
                    "nickName" to profile(call.state, group.ownerId, "nickName"),
                    "city" to profile(call.state, group.ownerId, "city")
                )
            })
        }
        // A page of the group's members in join order (the owner first).
        server.route("api/group/groupMemberList") { call ->
            call.user()
            val group = of(call.state).group(call.str("groupId"))
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            group.members.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { member(call.state, group, it) }
        }
        // Without userIds the caller leaves the group; with userIds the owner removes those members. The owner
        // can't be removed, nor leave.
        server.route("api/group/quitGroup") { call ->
            val user = call.user()
            val group = of(call.state).group(call.str("groupId"))
            val ids = call.body.get("userIds")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: listOf(user.userId)
            if (ids != listOf(user.userId) && user.userId != group.ownerId) throw ApiError(1, "只有群主可以删除群成员")
            if (group.ownerId in ids) throw ApiError(1, "群主不能退出群聊")
            group.members.removeAll(ids.toSet())
            emptyMap<String, Any>()
        }
        // A page of the users who visited the caller's home page, latest first.
        server.route("api/message/visitList") { call ->
            val user = call.user()
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            val visitors = of(call.state).visits[user.userId].orEmpty()
            visitors.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { id ->
                mapOf(
                    "userId" to id,
                    "nickName" to profile(call.state, id, "nickName"),
                    "avatarUrl" to profile(call.state, id, "avatarUrl"),
                    "sex" to profile(call.state, id, "sex"),
                    "age" to profile(call.state, id, "age"),
                    "city" to profile(call.state, id, "city"),
                    "signature" to profile(call.state, id, "signature")
                )
            }
        }
    }

    private fun member(state: BackendState, group: Group, userId: String): Map<String, Any> = mapOf(
        "userId" to userId,
        "nickName" to profile(state, userId, "nickName"),
        "avatarUrl" to profile(state, userId, "avatarUrl"),
        "sex" to profile(state, userId, "sex"),
        "age" to profile(state, userId, "age"),
        "city" to profile(state, userId, "city"),
        "levelUrl" to "",
        "role" to if (userId == group.ownerId) "OWNER" else "MEMBER"
    )

    private fun profile(state: BackendState, userId: String, name: String): String {
        val value = state.users[userId]?.profile?.get(name) ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }
}
