// Replacement for the app's backend: a user's home page (api/user/personalHomePage): the profile the profile calls
// stored, whether the caller and the user are friends, the user's open live room and the gifts he has sent (as his gift
// wall counts them). Opening it records the caller's visit.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object UserHomeEndpoints {

    fun install(server: BackendServer) {
        server.route("api/user/personalHomePage") { call ->
            val caller = call.user()
            val target = call.state.users[call.str("userId")] ?: throw ApiError(1, "用户不存在")
            val profile = target.profile
            fun text(name: String) = profile[name]?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            val room = RoomEndpoints.of(call.state).rooms.firstOrNull { it.ownerId == target.userId && it.open }
            val gifts = ProfileEndpoints.of(call.state)
            val given = if ((gifts.sendGiftSwitch[target.userId] ?: "1") == "1") gifts.gifts.filter { it.fromUserId == target.userId }.sumOf { it.count } else 0
            GroupEndpoints.of(call.state).recordVisit(caller.userId, target.userId)
            JsonObject().apply {
                addProperty("userId", target.userId)
                for (name in listOf("nickName", "avatarUrl", "sex", "age", "city")) addProperty(name, text(name))
                addProperty("signatureInfo", text("signature"))
                addProperty("goodUserId", GiftEndpoints.goodUserId(call.state, target.userId))
                add("album", profile["album"]?.takeIf { it.isJsonArray } ?: JsonArray())
                // The saved profile as the page's chips (unset ones, "" or "0", left out) and the posts the caller may see.
                fun chips(vararg values: String) = JsonArray().apply { values.filter { it.isNotEmpty() && it != "0" }.forEach { add(it) } }
                fun unit(name: String, unit: String) = text(name).let { if (it.isEmpty()) "" else it + unit }
                add("personalInfo", chips(unit("age", "岁"), unit("height", "cm"), text("city"), text("education")))
                add("detailInfo", chips(text("job"), text("monthIncome"), text("wedding"), text("house"), text("hometown")))
                add("makeFriendCondition", chips(text("friendCity"), text("friendAge"), text("friendHeight"), text("friendEducation"), text("friendMonthIncome")))
                add("timeLineList", JsonArray().apply { DynamicEndpoints.postsOf(call.state, target.userId, caller).forEach { add(it) } })
                addProperty("isFriend", if (target.userId in ChatEndpoints.of(call.state).friendsOf(caller.userId)) "1" else "0")
                addProperty("sendGiftNum", given.toString())
                add("liveRoomInfo", JsonObject().apply {
                    addProperty("livingStatus", if (room != null) "LIVING" else "")
                    addProperty("roomId", room?.roomId ?: "")
                    addProperty("roomName", room?.roomName ?: "")
                    addProperty("roomType", room?.roomType ?: "")
                })
            }
        }
    }
}
