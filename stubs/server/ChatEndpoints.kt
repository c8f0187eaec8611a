// Replacement for the app's backend: the chat area — friends (api/friend/makeFriend, relieveFriend, friendList,
// userRelation: the relation a private chat checks before sending), the group detail and its edit by the leader
// (api/group/groupDetail, editGroup) and the quick phrases of the chat (api/message/serviceAnswerTypes,
// serviceAnswerList). Friendships and phrases live in memory, one set per server; groups are GroupEndpoints', the
// blacklist and the switch "private messages from non-friends" SettingsEndpoints'.
package server

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ChatEndpoints {

    private const val PAGE_SIZE = 20

    /** A quick-phrase category and its phrases (text, or a picture when imageUrl is set). */
    class PhraseType(val id: String, val type: String) {
        val contents: MutableList<Pair<String, String>> = CopyOnWriteArrayList()
    }

    class ChatState {
        /** Friend ids per user, in the order the friendships were made; a friendship stands on both sides. */
        val friends: MutableMap<String, MutableList<String>> = ConcurrentHashMap()
        val phraseTypes: MutableList<PhraseType> = CopyOnWriteArrayList()

        fun friendsOf(userId: String): MutableList<String> = friends.getOrPut(userId) { CopyOnWriteArrayList() }

        fun makeFriends(a: String, b: String) {
            if (b !in friendsOf(a)) friendsOf(a).add(b)
            if (a !in friendsOf(b)) friendsOf(b).add(a)
        }
    }

    private val states: MutableMap<BackendState, ChatState> = Collections.synchronizedMap(WeakHashMap())

    fun of(state: BackendState): ChatState = synchronized(states) { states.getOrPut(state) { ChatState() } }

    fun install(server: BackendServer) {
        server.route("api/friend/makeFriend") { call ->
            val user = call.user()
            val friendId = call.str("friendUserId")
            if (friendId == user.userId || call.state.users[friendId] == null) throw ApiError(1, "用户不存在")
            if (blocked(call.state, user.userId, friendId)) throw ApiError(1, "拉黑状态未解除,不能进行此操作")
            of(call.state).makeFriends(user.userId, friendId)
            emptyMap<String, Any>()
        }
        server.route("api/friend/relieveFriend") { call ->
            val user = call.user()
            val friendId = call.str("friendUserId")
            of(call.state).friendsOf(user.userId).remove(friendId)
            of(call.state).friendsOf(friendId).remove(user.userId)
            emptyMap<String, Any>()
        }
        server.route("api/friend/friendList") { call ->
            val user = call.user()
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            of(call.state).friendsOf(user.userId).asReversed().drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { id ->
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
        // The caller's relation to userId: a block either way, friendship, and whether userId takes private
        // messages from friends only (his switch "private messages from non-friends" off).
        server.route("api/friend/userRelation") { call ->
            val user = call.user()
            val other = call.str("userId")
            val target = call.state.users[other]
            mapOf(
                "hasBlack" to if (blocked(call.state, user.userId, other)) "1" else "0",
                "isFriend" to if (other in of(call.state).friendsOf(user.userId)) "1" else "0",
                "friendChatSwitch" to if (target != null && SettingsEndpoints.of(call.state).of(other).privateChatStatus == "0") "1" else "0",
                "onlineStatus" to if (target?.status == "1") "1" else "0"
            )
        }
        server.route("api/group/groupDetail") { call ->
            val user = call.user()
            val group = GroupEndpoints.of(call.state).group(call.str("groupId"))
            val role = if (user.userId == group.ownerId) "OWNER" else if (user.userId in group.members) "MEMBER" else ""
            mapOf(
                "groupId" to group.groupId,
                "groupName" to group.groupName,
                "description" to group.description,
                "avatarUrl" to group.avatarUrl,
                "groupLeaderUserId" to group.ownerId,
                "nickName" to profile(call.state, group.ownerId, "nickName"),
                "number" to group.members.size.toString(),
                "femaleNumber" to group.members.count { profile(call.state, it, "sex") == "2" }.toString(),
                "isGroupMember" to if (user.userId in group.members) "1" else "0",
                "role" to role,
                "members" to group.members.map { id ->
                    mapOf(
                        "userId" to id,
                        "nickName" to profile(call.state, id, "nickName"),
                        "avatarUrl" to profile(call.state, id, "avatarUrl"),
                        "sex" to profile(call.state, id, "sex"),
                        "role" to if (id == group.ownerId) "OWNER" else "MEMBER"
                    )
                }
            )
        }
        server.route("api/group/editGroup") { call ->
            val user = call.user()
            val group = GroupEndpoints.of(call.state).group(call.str("groupId"))
            if (user.userId != group.ownerId) throw ApiError(1, "只有群主可以编辑群资料")
            group.groupName = call.str("groupName")
            group.description = call.str("groupDescription")
            group.avatarUrl = call.str("groupCoverUrl")
            mapOf(
                "groupId" to group.groupId,
                "groupName" to group.groupName,
                "groupCoverUrl" to group.avatarUrl,
                "groupDescription" to group.description
            )
        }
        server.route("api/message/serviceAnswerTypes") { call ->
            call.user()
            of(call.state).phraseTypes.map { mapOf("id" to it.id, "type" to it.type) }
        }
        server.route("api/message/serviceAnswerList") { call ->
            call.user()
            val type = of(call.state).phraseTypes.firstOrNull { it.id == call.str("id") } ?: throw ApiError(1, "分类不存在")
            type.contents.map { (content, imageUrl) -> mapOf("content" to content, "imageUrl" to imageUrl) }
        }
    }

    /** Whether a blocked b or b blocked a. */
    private fun blocked(state: BackendState, a: String, b: String): Boolean {
        val settings = SettingsEndpoints.of(state)
        return b in settings.of(a).blackList || a in settings.of(b).blackList
    }

    private fun profile(state: BackendState, userId: String, name: String): String {
        val value = state.users[userId]?.profile?.get(name) ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }
}
