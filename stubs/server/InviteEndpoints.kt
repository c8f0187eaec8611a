// Replacement for the app's backend: the invite endpoints (unnamed/InviteApi.kt, and LoginApi's
// api/login/checkInviteCode, which makes the invitation). A user's invite code is their user id; who
// invited whom and the shares reported are kept per server state.
package server

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

object InviteEndpoints {

    /** The official account: the inviter of everyone who signed up without an invite code. */
    const val SERVICE_USER_ID = "20000"

    private const val PAGE_SIZE = 20

    /** The mini program that opens the app's invite page (its WeChat user name). */
    private const val MINI_PROGRAM = "gh_blinddate_invite"

    /** A reported share: who shared and what (the type the app sends). */
    class Share(val userId: String, val type: String)

    /** The invite state of one server. */
    class InviteState {
        /** Invitee's user id → inviter's user id, in the order the invitations were made. */
        val inviterOf: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
        val shares: MutableList<Share> = CopyOnWriteArrayList()

        /** The user ids userId invited, in order. */
        fun inviteesOf(userId: String): List<String> = synchronized(inviterOf) { inviterOf.filterValues { it == userId }.keys.toList() }
    }

    private val states: MutableMap<BackendState, InviteState> = Collections.synchronizedMap(WeakHashMap())

    fun of(state: BackendState): InviteState = synchronized(states) { states.getOrPut(state) { InviteState() } }

    fun install(server: BackendServer) {
        val base = server.baseUrl
        server.route("api/login/checkInviteCode") { call ->
            val user = call.user()
            val code = call.str("inviteCode").trim()
            // Skipping the page sends the official account's code: the user keeps no inviter.
            if (code == SERVICE_USER_ID) return@route emptyMap<String, Any>()
            val inviter = call.state.users[code]
            if (inviter == null || inviter.userId == user.userId) throw ApiError(1, "邀请码不存在")
            val invites = of(call.state).inviterOf
            if (invites.containsKey(user.userId)) throw ApiError(1, "已填写过邀请码")
            invites[user.userId] = inviter.userId
            WalletEndpoints.taskDone(inviter, "邀请好友")
            emptyMap<String, Any>()
        }
        server.route("api/invite/inviteInfo") { call ->
            val user = call.user()
            mapOf("inviteCode" to user.userId, "shareImageList" to (1..3).map { posterUrl(base, "poster$it", user.userId) })
        }
        server.route("api/invite/getShareMiniInfo") { call -> shareInfo(base, call.user()) }
        server.route("api/invite/shareRecord") { call ->
            val user = call.user()
            val type = call.str("type")
            if (type.isEmpty()) throw ApiError(1, "分享类型不能为空")
            of(call.state).shares.add(Share(user.userId, type))
            null
        }
        server.route("api/invite/invitePoster") { call ->
            val user = call.user()
            mapOf(
                "posterUrl" to posterUrl(base, "cash_poster", user.userId),
                "topUrl" to base + "static/invite/cash_top.png",
                "shareInfo" to shareInfo(base, user)
            )
        }
        server.route("api/invite/myInviteList") { call ->
            val user = call.user()
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            val invitees = of(call.state).inviteesOf(user.userId)
            val list = invitees.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).mapNotNull { call.state.users[it] }.map {
                mapOf(
                    "userId" to it.userId,
                    "nickName" to field(it, "nickName"),
                    "avatarUrl" to field(it, "avatarUrl"),
                    "sex" to field(it, "sex"),
                    "age" to field(it, "age"),
                    "city" to field(it, "city")
                )
            }
            mapOf("list" to list, "shareInfo" to shareInfo(base, user))
        }
        // The people I invited, each with whether they passed the real-person check (the income
        // their invitation brings depends on it).
        server.route("api/invite/inviteIncomeList") { call ->
            val user = call.user()
            val certified = AuthEndpoints.of(call.state).certified
            val invitees = of(call.state).inviteesOf(user.userId)
            invitees.mapNotNull { call.state.users[it] }.map {
                mapOf(
                    "userId" to it.userId,
                    "nickName" to field(it, "nickName"),
                    "avatarUrl" to field(it, "avatarUrl"),
                    "hasCertification" to if (certified.containsKey(it.userId)) 1 else 0,
                    "applyStatus" to "",
                    "subTitle" to "",
                    "title" to ""
                )
            }
        }
        server.route("api/invite/myInviter") { call ->
            val user = call.user()
            val inviter = of(call.state).inviterOf[user.userId]?.let { call.state.users[it] }
            if (inviter == null) {
                mapOf("userId" to SERVICE_USER_ID, "nickName" to "官方", "avatarUrl" to "", "sex" to "")
            } else {
                mapOf(
                    "userId" to inviter.userId,
                    "nickName" to field(inviter, "nickName"),
                    "avatarUrl" to field(inviter, "avatarUrl"),
                    "sex" to field(inviter, "sex")
                )
            }
        }
    }

    private fun field(user: BackendState.User, name: String): String {
        val value = user.profile[name] ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }

    /** A poster image carrying the user's invite code (its QR code). */
    private fun posterUrl(base: String, name: String, userId: String) = base + "static/invite/$name.png?inviteCode=$userId"

    /** The mini-program card that opens the invite page with the user's code. */
    private fun shareInfo(base: String, user: BackendState.User) = mapOf(
        "appId" to MINI_PROGRAM,
        "title" to field(user, "nickName").ifEmpty { user.userId } + "邀请你来相亲",
        "description" to "填写邀请码 ${user.userId} 加入",
        "path" to "pages/invite/index?inviteCode=${user.userId}",
        "thumbData" to base + "static/invite/mini_thumb.png"
    )
}
