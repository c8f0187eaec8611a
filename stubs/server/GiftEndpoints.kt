// Replacement for the app's backend: gifts and decorations. The gift panel's pages (GiftApi: normal and prop gifts,
// the decorations sold as gifts, the caller's package), sending a gift (api/gift/sendGift: the roses leave the
// sender's balance, RechargeEndpoints.roses, or a package gift its count; each receiver gets the roses as coins, or the
// decoration behind the gift, and the room, the gift walls and a KTV song order record it; a blind box gives a prize
// drawn in its place, shown to the sender and listed in the room's draws), the decoration centre
// (api/decorate/*: the shop list and the caller's decorations with their time left and the one in use, buy / renew /
// give for N days, set in use; an ID number whose time is over waits RENEW_DAYS to be renewed before it is taken
// back) and the user search by ID (api/user/search) the give form uses. Each server keeps its own packages and
// decorations.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import unnamed.LiveRoomListener.Companion as Events

object GiftEndpoints {

    /**
     * A gift of the panel: page NORMAL or PROP, or the decoration it gives; a love gift asks the receiver to be lovers; a
     * blind box gives a prize drawn from the other normal gifts.
     */
    class Gift(val giftId: Int, val giftName: String, val giftPrice: Int, val page: String, val decoration: Decoration? = null, val isLove: Boolean = false, val blindBox: Boolean = false) {
        /** Its picture's address on the server at base. */
        fun picture(base: String) = base + "static/gift/$giftId.png"
    }

    /** A decoration for sale: prices for the day options of its type, an ID number's category. */
    class Decoration(val id: String, val type: String, val name: String, val prices: List<Int>, val category: String = "")

    /** A decoration a user owns until expireAt (ms). */
    class Owned(val decoration: Decoration, @Volatile var expireAt: Long, @Volatile var inUse: Boolean = false)

    class GiftState {
        /** userId → (giftId → pieces in the package). */
        val packages: MutableMap<String, MutableMap<Int, Int>> = ConcurrentHashMap()
        /** userId → (decoration id → owned). */
        val decorations: MutableMap<String, MutableMap<String, Owned>> = ConcurrentHashMap()

        fun packageOf(userId: String): MutableMap<Int, Int> = packages.getOrPut(userId) { ConcurrentHashMap() }

        fun decorationsOf(userId: String): MutableMap<String, Owned> = decorations.getOrPut(userId) { ConcurrentHashMap() }
    }

    const val DAY_MS = 24L * 3600 * 1000

    const val RENEW_DAYS = 7

    /** Day options of a decoration type, in the order of its prices. */
    fun daysOf(type: String): List<Int> = if (type == "GOODUSERID") listOf(30, 90, 180) else listOf(1, 7, 15)

    val DECORATIONS = listOf(
        Decoration("1", "VEHICLE", "星光跑车", listOf(100, 600, 1200)),
        Decoration("2", "AVATARSTROKE", "星光头像框", listOf(50, 300, 600)),
        Decoration("3", "CHATBUBBLE", "粉色气泡", listOf(20, 120, 240)),
        Decoration("4", "GOODUSERID", "888888", listOf(999, 2699, 4999), "财富靓号"),
        Decoration("5", "GOODUSERID", "520520", listOf(520, 1400, 2600), "爱情靓号"),
        Decoration("6", "HOMEPAGE", "星空主页", listOf(80, 480, 960))
    )

    val GIFTS = listOf(
        Gift(20, "玫瑰", 1, "NORMAL"),
        Gift(21, "棒棒糖", 10, "NORMAL"),
        Gift(22, "跑车", 520, "NORMAL", isLove = true),
        Gift(23, "心动盲盒", 52, "NORMAL", blindBox = true),
        Gift(30, "猫耳朵", 30, "PROP")
    ) + DECORATIONS.filter { it.type != "GOODUSERID" }.map { Gift(100 + it.id.toInt(), it.name, it.prices[0], it.type, it) }

    private val states: MutableMap<BackendState, GiftState> = Collections.synchronizedMap(WeakHashMap())

    fun of(state: BackendState): GiftState = synchronized(states) { states.getOrPut(state) { GiftState() } }

    private fun profile(state: BackendState, userId: String, name: String): String {
        val value = state.users[userId]?.profile?.get(name) ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }

    private fun giftJson(base: String, gift: Gift, balance: Int? = null) = JsonObject().apply {
        addProperty("giftId", gift.giftId); addProperty("giftName", gift.giftName)
        addProperty("giftPic", gift.picture(base)); addProperty("giftPrice", gift.giftPrice)
        // The big gifts (520 roses and more) come with a PAG animation.
        if (gift.giftPrice >= 520) addProperty("giftEffectsPag", "http://img.example/gift/${gift.giftId}.pag")
        addProperty("originGiftPrice", gift.giftPrice.toString()); addProperty("giftPlayType", "NORMAL")
        addProperty("isLove", if (gift.isLove) "1" else "0")
        addProperty("giftBalance", balance?.toString() ?: ""); addProperty("back", "0")
    }

    private fun display(gifts: List<JsonObject>) = JsonObject().apply {
        add("effectConfig", JsonArray())
        add("giftList", JsonArray().apply { gifts.forEach { add(it) } })
    }

    private fun page(base: String, page: String) = display(GIFTS.filter { it.page == page }.map { giftJson(base, it) })

    /** Gives the decoration to userId for days more (from now, or from the end of a time not over yet). */
    fun grant(state: BackendState, userId: String, decoration: Decoration, days: Int) {
        val owned = of(state).decorationsOf(userId)
        val now = System.currentTimeMillis()
        synchronized(owned) {
            val held = owned[decoration.id]?.takeIf { it.expireAt > now }
            if (held != null) held.expireAt += days * DAY_MS else owned[decoration.id] = Owned(decoration, now + days * DAY_MS)
        }
    }

    private fun decorationJson(base: String, decoration: Decoration, owned: Owned?) = JsonObject().apply {
        addProperty("id", decoration.id); addProperty("type", decoration.type); addProperty("name", decoration.name)
        addProperty("description", decoration.category.ifEmpty { decoration.name }); addProperty("category", decoration.category)
        addProperty("price", decoration.prices[0]); addProperty("price2", decoration.prices[1]); addProperty("price3", decoration.prices[2])
        addProperty("iconUrl", base + "static/decorate/${decoration.id}.png")
        addProperty("own", if (owned != null) "1" else "0")
        addProperty("obtain", "购买")
        if (owned != null) {
            val left = (owned.expireAt - System.currentTimeMillis() + DAY_MS - 1) / DAY_MS
            val over = owned.expireAt <= System.currentTimeMillis()
            addProperty("isDefault", if (owned.inUse && !over) "1" else "0")
            addProperty("status", "1")
            addProperty("days", left.toString())
            addProperty("expireAt", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(owned.expireAt)))
            addProperty("fullExpireAt", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(owned.expireAt)))
            // An ID number whose time is over waits to be renewed until the day it is taken back.
            val renew = decoration.type == "GOODUSERID" && over
            addProperty("renewBuy", if (renew) "1" else "0")
            if (renew) addProperty("renewBuyExpireAt", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(owned.expireAt + RENEW_DAYS * DAY_MS)))
        } else {
            addProperty("days", daysOf(decoration.type)[0].toString())
        }
    }

    /** The user's decorations whose time is not over. */
    private fun ownedNow(state: BackendState, userId: String): List<Owned> =
        of(state).decorationsOf(userId).values.filter { it.expireAt > System.currentTimeMillis() }

    /** The lucky ID the user has in use within its time, or "". */
    fun goodUserId(state: BackendState, userId: String): String =
        ownedNow(state, userId).firstOrNull { it.inUse && it.decoration.type == "GOODUSERID" }?.decoration?.name ?: ""

    /** The decorations the user's list shows: those of [ownedNow], and the ID numbers waiting to be renewed. */
    private fun listed(state: BackendState, userId: String): List<Owned> = of(state).decorationsOf(userId).values.filter {
        it.expireAt + (if (it.decoration.type == "GOODUSERID") RENEW_DAYS * DAY_MS else 0) > System.currentTimeMillis()
    }

    fun install(server: BackendServer) {
        val base = server.baseUrl
        server.route("api/gift/getNormalGiftList") { page(base, "NORMAL") }
        server.route("api/gift/getPropGiftList") { page(base, "PROP") }
        server.route("api/gift/getStrokeGiftList") { page(base, "AVATARSTROKE") }
        server.route("api/gift/getGiftsByType") { call ->
            page(base, call.str("giftType").let { if (it == "BUBBLE") "CHATBUBBLE" else it })
        }
        server.route("api/gift/getGiftPackage") { call ->
            val pieces = of(call.state).packageOf(call.user().userId)
            display(GIFTS.filter { (pieces[it.giftId] ?: 0) > 0 }.map { giftJson(base, it, pieces[it.giftId]) })
        }
        // giftId, giftNum, roomName, giftType (FREE: from the package), toUserId[]: each receiver gets giftNum pieces.
        server.route("api/gift/sendGift") { call ->
            val user = call.user()
            val gift = GIFTS.firstOrNull { it.giftId.toString() == call.str("giftId") } ?: throw ApiError(1, "礼物不存在")
            val num = call.str("giftNum").toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(1, "礼物数量错误")
            val receivers = call.body.getAsJsonArray("toUserId")?.map { it.asString }.orEmpty()
            if (receivers.isEmpty() || receivers.any { it !in call.state.users }) throw ApiError(1, "用户不存在")
            val pieces = num * receivers.size
            val free = call.str("giftType") == "FREE"
            if (free) {
                val pack = of(call.state).packageOf(user.userId)
                synchronized(pack) {
                    val left = (pack[gift.giftId] ?: 0) - pieces
                    if (left < 0) throw ApiError(1, "背包礼物不足")
                    if (left == 0) pack.remove(gift.giftId) else pack[gift.giftId] = left
                }
            } else {
                RechargeEndpoints.changeRoses(user, -gift.giftPrice.toLong() * pieces, "送出礼物 ${gift.giftName}")
            }
            // A blind box gives its prize in its place; the list of the room's draws records it.
            val prize = if (gift.blindBox) GIFTS.filter { it.page == "NORMAL" && !it.blindBox }.random() else gift
            val roses = prize.giftPrice.toLong() * num
            receivers.forEach { receiverId ->
                val decoration = gift.decoration
                if (decoration != null) grant(call.state, receiverId, decoration, daysOf(decoration.type)[0] * num)
                else WalletEndpoints.addCoins(call.state.users.getValue(receiverId), roses, "收到礼物")
                RoomEndpoints.recordGift(call.state, call.str("roomName"), user.userId, receiverId, roses, prize.giftName, gift.blindBox)
                if (gift.isLove) RoomEndpoints.loveGift(call.state, call.str("roomName"), user.userId, receiverId)
                if (call.str("sendGiftScene") == "SINGROOMCHOOSESONG") SingEndpoints.giftOrdered(call.state, call.str("roomName"), user.userId, receiverId, roses)
                ProfileEndpoints.recordGift(call.state, ProfileEndpoints.Gift(user.userId, receiverId, prize.giftName, prize.picture(base), num))
            }
            // The sender sees what he drew (BlindBoxAwardDialog).
            if (gift.blindBox) RoomEvents.sendToUser(user.userId, Events.EVENT_BIG_ENTER_ANIM, mapOf(
                "avatarUrl" to profile(call.state, user.userId, "avatarUrl"), "nickName" to profile(call.state, user.userId, "nickName"),
                "message" to "恭喜从${gift.giftName}中开出 ${prize.giftName} x$num"
            ), "CHATROOM", "system")
            JsonObject().apply {
                addProperty("giftId", gift.giftId.toString()); addProperty("giftType", call.str("giftType"))
                addProperty("isWishGift", "0"); addProperty("isPking", if (RoomEndpoints.of(call.state).rooms.any { it.roomName == call.str("roomName") && it.pk != null }) "1" else "0")
            }
        }
        server.route("api/decorate/decorateList") { call ->
            val user = call.user()
            val type = call.str("decorateType")
            val mine = listed(call.state, user.userId).filter { it.decoration.type == type }
            JsonObject().apply {
                add("centerList", JsonArray().apply {
                    DECORATIONS.filter { it.type == type }.forEach { d -> add(decorationJson(base, d, mine.firstOrNull { it.decoration == d })) }
                })
                add("myList", JsonArray().apply { mine.forEach { add(decorationJson(base, it.decoration, it)) } })
            }
        }
        // id, days (one of the type's options), toUserId (the caller or another user), renew "1": an ID number's
        // renewal, at 60 % of the price, rounded down.
        server.route("api/decorate/buyDecorate") { call ->
            val user = call.user()
            val decoration = DECORATIONS.firstOrNull { it.id == call.str("id") } ?: throw ApiError(1, "装扮不存在")
            val days = call.str("days").toIntOrNull() ?: 0
            val index = daysOf(decoration.type).indexOf(days)
            if (index < 0) throw ApiError(1, "参数错误")
            val toUserId = call.str("toUserId").ifEmpty { user.userId }
            if (toUserId !in call.state.users) throw ApiError(1, "用户不存在")
            val price = decoration.prices[index]
            RechargeEndpoints.changeRoses(user, -(if (decoration.type == "GOODUSERID" && call.str("renew") == "1") price * 6L / 10 else price.toLong()), "购买装扮 ${decoration.name}")
            grant(call.state, toUserId, decoration, days)
            decorationJson(base, decoration, of(call.state).decorationsOf(toUserId)[decoration.id])
        }
        // type, decorateId, use "1" puts it in use (instead of the type's other one), "0" takes it off.
        server.route("api/decorate/setDecorateUseStatus") { call ->
            val user = call.user()
            val mine = ownedNow(call.state, user.userId)
            val owned = mine.firstOrNull { it.decoration.id == call.str("decorateId") } ?: throw ApiError(1, "未拥有该装扮")
            when (call.str("use")) {
                "1" -> mine.filter { it.decoration.type == owned.decoration.type }.forEach { it.inUse = it === owned }
                "0" -> owned.inUse = false
                else -> throw ApiError(1, "参数错误")
            }
            decorationJson(base, owned.decoration, owned)
        }
        // A user by ID; an unknown ID answers an empty userId.
        server.route("api/user/search") { call ->
            call.user()
            val userId = call.str("userId").takeIf { it in call.state.users } ?: ""
            JsonObject().apply {
                addProperty("userId", userId)
                if (userId.isNotEmpty()) {
                    addProperty("nickName", profile(call.state, userId, "nickName"))
                    addProperty("avatarUrl", profile(call.state, userId, "avatarUrl"))
                    addProperty("goodUserId", goodUserId(call.state, userId))
                    // The search page also shows the user's sex and whether they are live.
                    HomeEndpoints.person(call.state, userId).entrySet().forEach { (k, v) -> if (!has(k)) add(k, v) }
                }
            }
        }
    }
}
