// Replacement for the app's backend: the gift wall (api/user/sendAndReceiveGiftList: the gifts a user sent or received,
// added up per gift) and the switch that hides a user's sent gifts from others (api/user/setUserSwitchStatus). The gifts
// are the ones recorded with recordGift (by whatever sends a gift); each server keeps its own records and switches.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ProfileEndpoints {

    /** One gift given: count pieces of the gift giftName from one user to another. */
    class Gift(val fromUserId: String, val toUserId: String, val giftName: String, val giftPic: String, val count: Int)

    class ProfileState {
        val gifts: MutableList<Gift> = CopyOnWriteArrayList()

        /** Per user: "1" shows the gifts the user sent to others, "0" hides them; "1" until set. */
        val sendGiftSwitch: MutableMap<String, String> = ConcurrentHashMap()
    }

    private val states = WeakHashMap<BackendState, ProfileState>()

    fun of(state: BackendState): ProfileState = synchronized(states) { states.getOrPut(state) { ProfileState() } }

    /** Records a gift given, for the gift walls of both users. */
    fun recordGift(state: BackendState, gift: Gift) {
        of(state).gifts.add(gift)
    }

    fun install(server: BackendServer) {
        server.route("api/user/sendAndReceiveGiftList") { call ->
            val viewer = call.user()
            val userId = call.str("userId").ifEmpty { viewer.userId }
            val profile = of(call.state)
            val gifts = when (call.str("giftType")) {
                "SEND" -> profile.gifts.filter { it.fromUserId == userId }
                "RECEIVE" -> profile.gifts.filter { it.toUserId == userId }
                else -> throw ApiError(1, "参数错误")
            }
            val status = profile.sendGiftSwitch[userId] ?: "1"
            // Sent gifts another user hid are not handed to other viewers.
            val shown = if (call.str("giftType") == "SEND" && status != "1" && userId != viewer.userId) emptyList() else gifts
            val list = JsonArray()
            shown.groupBy { it.giftName }.forEach { (name, same) ->
                list.add(JsonObject().apply {
                    addProperty("giftName", name)
                    addProperty("giftPic", same.first().giftPic)
                    addProperty("giftNum", same.sumOf { it.count }.toString())
                })
            }
            JsonObject().apply {
                addProperty("sendGiftSwitchStatus", status)
                addProperty("giftNum", shown.sumOf { it.count }.toString())
                add("list", list)
            }
        }
        server.route("api/user/setUserSwitchStatus") { call ->
            val user = call.user()
            val status = call.str("status")
            if (call.str("switchType") != "SENDGIFT" || (status != "0" && status != "1")) throw ApiError(1, "参数错误")
            of(call.state).sendGiftSwitch[user.userId] = status
            // The app reads the reply's data as a non-null value: the switch as it now stands.
            JsonObject().apply {
                addProperty("switchType", "SENDGIFT")
                addProperty("status", status)
            }
        }
    }
}
