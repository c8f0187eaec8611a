// Replacement for the app's backend: the home lists and tabs (RoomApi's room lists, banners, friends' rooms and the
// pre-check before opening a room, NearbyApi's nearby people, WalletApi's room-card orders). The lists are read from the
// open rooms RoomEndpoints keeps, the friendships ChatEndpoints keeps and the users' profiles; a room type needs no card
// while the user has time left on its card: a card order that the payment service reports paid (for Alipay, the
// stand-in's record of the orders it answered paid; WeChat pay can't be had, so never), or a three- or seven-seat card
// exchanged for free cards (WalletEndpoints). Applying to become a host needs the real-person
// check (AuthEndpoints' verify tokens, answered by the RPVerify stand-in).
package server

import com.alipay.sdk.app.PayTask
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object HomeEndpoints {

    /** A room type the owner can open: id sent to createRoom, enum, name, and the card list its card is in (or none). */
    class RoomTypeConfig(val roomTypeId: Int, val roomTypeEnum: String, val name: String, val cardList: String)

    class Card(val cardId: Int, val roomType: String, val cardName: String, val cardPrice: String)

    class Banner(val title: String, val type: Int, val target: String)

    class CardOrder(val orderNo: String, val userId: String, val card: Card, val payType: String, val orderInfo: String, val orderedAt: Long = System.currentTimeMillis())

    /** The platform red packet of a user: status 1 counting down to expireTime, 3 ready; opening moves it on (2, 4). */
    class PlatformRedPack(val redPackId: String, @Volatile var status: String, val expireTime: String, val totalAmount: String)

    /** A room-card discount coupon a user holds: status 0 usable, 1 used, 2 expired. */
    class Coupon(val myCouponId: String, val title: String, val quota: Int, val expireAt: String, @Volatile var status: String = "0")

    class HomeState {
        val redPacks: MutableMap<String, PlatformRedPack> = java.util.concurrent.ConcurrentHashMap()
        val coupons: MutableMap<String, MutableList<Coupon>> = java.util.concurrent.ConcurrentHashMap()
        /** userId → the status of the user's application to become a host ("1" waiting for review). */
        val ownerApplications: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    }

    private val homeStates: MutableMap<BackendState, HomeState> = Collections.synchronizedMap(WeakHashMap())

    fun of(state: BackendState): HomeState = synchronized(homeStates) { homeStates.getOrPut(state) { HomeState() } }

    val ROOM_TYPES = listOf(
        RoomTypeConfig(1, "HALL", "三人相亲", ""),
        RoomTypeConfig(2, "EXCLUSIVE", "专属相亲", "room3CardList"),
        RoomTypeConfig(3, "SEVENFRIEND", "七人交友", ""),
        RoomTypeConfig(4, "SEVENANGEL", "七人天使", "room7CardList"),
        RoomTypeConfig(5, "TRAIN", "七人培训", "trainRoomCardList"),
        RoomTypeConfig(6, "SING", "七人K歌", "singRoomCardList"),
        RoomTypeConfig(7, "NINEANGEL", "九人天使", "room9CardList"),
        RoomTypeConfig(8, "NINESING", "九人K歌", "singRoom9CardList")
    )

    val CARDS = listOf(
        Card(1, "SEVENANGEL", "七人天使月卡", "30"),
        Card(2, "SING", "K歌房月卡", "30"),
        Card(3, "NINEANGEL", "九人天使月卡", "50"),
        Card(4, "NINESING", "九人K歌月卡", "50"),
        Card(5, "TRAIN", "培训房月卡", "10")
    )

    val BANNERS = listOf(Banner("邀请好友", 2, "inviteSharePage"), Banner("玫瑰充值", 2, "rechargePage"))

    private val orders: MutableMap<BackendState, MutableList<CardOrder>> = Collections.synchronizedMap(WeakHashMap())
    private val nextOrder = AtomicLong(1)

    private fun ordersOf(state: BackendState): MutableList<CardOrder> = synchronized(orders) { orders.getOrPut(state) { CopyOnWriteArrayList() } }

    /** The room type createRoom opens for a roomTypeId of [ROOM_TYPES]; "" for an unknown id. */
    fun roomTypeOf(roomTypeId: String): String = ROOM_TYPES.firstOrNull { it.roomTypeId.toString() == roomTypeId }?.roomTypeEnum ?: ""

    /** Days a bought card (a month card) runs. */
    const val CARD_DAYS = 30L

    /**
     * Seconds left on the user's card for roomType: each paid order's card runs CARD_DAYS from its order (one bought
     * while another runs extends it); EXCLUSIVE and SEVENANGEL also count the three- and seven-seat cards exchanged.
     */
    fun leftTime(state: BackendState, userId: String, roomType: String): Long {
        val paidUntil = ordersOf(state).filter { it.userId == userId && it.card.roomType == roomType && it.payType == "ALIPAY" && PayTask.isPaid(it.orderInfo) }
            .fold(0L) { until, order -> maxOf(until, order.orderedAt) + CARD_DAYS * WalletEndpoints.DAY_SECONDS * 1000 }
        val wallet = state.users[userId]?.let { WalletEndpoints.wallet(it) }
        val exchangedUntil = when (roomType) {
            "EXCLUSIVE" -> wallet?.threeRoomCardUntil
            "SEVENANGEL" -> wallet?.sevenRoomCardUntil
            else -> null
        } ?: 0L
        return (maxOf(paidUntil, exchangedUntil) - System.currentTimeMillis()).coerceAtLeast(0) / 1000
    }

    /** Whether the user has time left on a card for roomType. */
    fun hasCard(state: BackendState, userId: String, roomType: String): Boolean = leftTime(state, userId, roomType) > 0

    private fun profile(state: BackendState, userId: String, name: String): String {
        val value = state.users[userId]?.profile?.get(name) ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }

    private fun listTypeOf(roomType: String): String = when (roomType) {
        "EXCLUSIVE" -> "EXCLUSIVE"
        "SEVENFRIEND" -> "MAKEFRIEND"
        else -> "BLINDDATE"
    }

    private fun page(call: Call): Int = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1

    /** A room card of the home lists: the owner, and the first guest on a seat (the owner while no guest sits). */
    private fun roomCard(state: BackendState, room: RoomEndpoints.Room): JsonObject = JsonObject().apply {
        val guests = room.seats.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.map { it.value }.filter { it != room.ownerId }
        val shown = guests.firstOrNull() ?: room.ownerId
        addProperty("roomId", room.roomId); addProperty("roomName", room.roomName); addProperty("roomType", room.roomType)
        addProperty("roomListType", listTypeOf(room.roomType)); addProperty("livingStatus", "LIVING")
        addProperty("watcherNum", room.members.size.toString())
        addProperty("userId", shown)
        listOf("nickName", "avatarUrl", "age", "city").forEach { addProperty(it, profile(state, shown, it)) }
        addProperty("ownerNickName", profile(state, room.ownerId, "nickName"))
        addProperty("ownerAvatarUrl", profile(state, room.ownerId, "avatarUrl"))
        addProperty("sex", profile(state, room.ownerId, "sex"))
        add("onlineMember", JsonArray().apply { guests.forEach { add(profile(state, it, "avatarUrl")) } })
    }

    private fun openRoomOf(state: BackendState, userId: String): RoomEndpoints.Room? =
        RoomEndpoints.of(state).rooms.lastOrNull { it.ownerId == userId && it.open }

    /** A user of the friends' and nearby lists, with the open room the user owns. */
    fun person(state: BackendState, userId: String): JsonObject = JsonObject().apply {
        addProperty("userId", userId)
        listOf("nickName", "avatarUrl", "sex", "age", "city", "signature").forEach { addProperty(it, profile(state, userId, it)) }
        val room = openRoomOf(state, userId)
        addProperty("roomId", room?.roomId ?: ""); addProperty("roomName", room?.roomName ?: "")
        addProperty("roomType", room?.roomType ?: ""); addProperty("livingStatus", if (room != null) "LIVING" else "")
    }

    fun install(server: BackendServer) {
        server.route("api/room/getRoomList") { call ->
            call.user()
            val listType = call.str("roomListType")
            JsonArray().apply {
                RoomEndpoints.of(call.state).rooms.filter { it.open && listTypeOf(it.roomType) == listType }
                    .sortedByDescending { it.openedAt }
                    .drop((page(call) - 1) * RoomEndpoints.PAGE_SIZE).take(RoomEndpoints.PAGE_SIZE)
                    .forEach { add(roomCard(call.state, it)) }
            }
        }
        server.route("api/room/getBannerList") { call ->
            call.user()
            JsonArray().apply {
                BANNERS.forEach { add(JsonObject().apply {
                    addProperty("title", it.title); addProperty("type", it.type); addProperty("hrefUrl", it.target)
                    addProperty("appGotoUrl", it.target); addProperty("imageUrl", "")
                }) }
            }
        }
        server.route("api/room/getFriendLiveRoomCount") { call ->
            val user = call.user()
            val count = ChatEndpoints.of(call.state).friendsOf(user.userId).count { openRoomOf(call.state, it) != null }
            JsonObject().apply { addProperty("count", count) }
        }
        // The caller's friends, those in an open room first.
        server.route("api/room/getFriendRoomList") { call ->
            val user = call.user()
            val friends = ChatEndpoints.of(call.state).friendsOf(user.userId).sortedBy { if (openRoomOf(call.state, it) != null) 0 else 1 }
            JsonObject().apply {
                add("friendList", JsonArray().apply {
                    friends.drop((page(call) - 1) * RoomEndpoints.PAGE_SIZE).take(RoomEndpoints.PAGE_SIZE).forEach {
                        add(person(call.state, it).apply { addProperty("relationship", "好友") })
                    }
                })
            }
        }
        server.route("api/room/checkPreCreateRoom") { call ->
            val user = call.user()
            JsonObject().apply {
                addProperty("hasCertification", if (AuthEndpoints.of(call.state).certified.containsKey(user.userId)) "1" else "0")
                addProperty("alert", "0"); addProperty("isNormalClosed", "1"); addProperty("freeLiving", "0")
                addProperty("hasCoupon", if (of(call.state).coupons[user.userId].orEmpty().any { it.status == "0" }) "1" else "0")
                addProperty("liveRoomType", RoomEndpoints.of(call.state).rooms.lastOrNull { it.ownerId == user.userId }?.roomType ?: "")
                addProperty("roomWelcome", "")
                add("roomTypeList", JsonArray().apply {
                    ROOM_TYPES.forEach { type ->
                        add(JsonObject().apply {
                            addProperty("roomTypeId", type.roomTypeId); addProperty("roomTypeEnum", type.roomTypeEnum)
                            val left = leftTime(call.state, user.userId, type.roomTypeEnum)
                            addProperty("roomType", type.name); addProperty("leftTime", left.toString())
                            val needCard = type.cardList.isNotEmpty() && left == 0L
                            addProperty("needCard", if (needCard) 1 else 0)
                        })
                    }
                })
                ROOM_TYPES.filter { it.cardList.isNotEmpty() }.forEach { type ->
                    add(type.cardList, JsonArray().apply {
                        CARDS.filter { it.roomType == type.roomTypeEnum }.forEach { card ->
                            add(JsonObject().apply {
                                addProperty("cardId", card.cardId); addProperty("cardName", card.cardName); addProperty("cardPrice", card.cardPrice)
                            })
                        }
                    })
                }
            }
        }
        server.route("api/wallet/createPayOrder") { call ->
            val user = call.user()
            if (call.str("orderType") != "ROOMCARD") throw ApiError(1, "订单类型错误")
            val card = CARDS.firstOrNull { it.cardId.toString() == call.str("goodsId") && it.roomType == call.str("liveRoomType") }
                ?: throw ApiError(1, "房卡不存在")
            val payType = call.str("payType")
            val orderNo = "C" + System.currentTimeMillis() + nextOrder.getAndIncrement()
            JsonObject().apply {
                addProperty("orderNo", orderNo)
                var orderInfo = ""
                when (payType) {
                    "ALIPAY" -> {
                        orderInfo = "app_id=blinddate&method=alipay.trade.app.pay&out_trade_no=$orderNo&total_amount=${card.cardPrice}&subject=${card.cardName}"
                        addProperty("orderInfo", orderInfo)
                    }
                    "WECHATPAY" -> {
                        addProperty("partnerId", "blinddate"); addProperty("prepayId", "wx$orderNo")
                        addProperty("packageValue", "Sign=WXPay"); addProperty("nonceStr", orderNo.reversed())
                        addProperty("timeStamp", (System.currentTimeMillis() / 1000).toString()); addProperty("sign", orderNo.hashCode().toString())
                    }
                    else -> throw ApiError(1, "请选择支付方式")
                }
                ordersOf(call.state).add(CardOrder(orderNo, user.userId, card, payType, orderInfo))
            }
        }
        server.route("api/redPack/withdrawRedPack") { call ->
            val pack = of(call.state).redPacks[call.user().userId]
            JsonObject().apply {
                if (pack != null) {
                    addProperty("redPackId", pack.redPackId); addProperty("status", pack.status); addProperty("redPackType", "PLATFORM")
                    addProperty("expireTime", pack.expireTime); addProperty("totalAmount", pack.totalAmount)
                }
            }
        }
        server.route("api/redPack/openRedPackage") { call ->
            // A room's packet comes with its room; the home tab's platform packet by id alone.
            if (call.str("roomName").isNotEmpty()) return@route RoomEndpoints.openRedPack(call)
            val pack = of(call.state).redPacks[call.user().userId]?.takeIf { it.redPackId == call.str("id") } ?: throw ApiError(1, "红包不存在")
            synchronized(pack) {
                if (pack.status != "1" && pack.status != "3") throw ApiError(1, "红包已领取")
                pack.status = (pack.status.toInt() + 1).toString()
            }
            // The app reads this reply as a non-null object.
            JsonObject()
        }
        server.route("api/room/getApplyStatus") { call ->
            val user = call.user()
            val inviter = InviteEndpoints.of(call.state).inviterOf[user.userId] ?: ""
            JsonObject().apply {
                addProperty("applyStatus", of(call.state).ownerApplications[user.userId] ?: "")
                addProperty("hasCertification", if (AuthEndpoints.of(call.state).certified.containsKey(user.userId)) "1" else "0")
                addProperty("inviteUserId", inviter); addProperty("inviteNickName", profile(call.state, inviter, "nickName"))
            }
        }
        server.route("api/room/applyLiveOwner") { call ->
            val user = call.user()
            if (!AuthEndpoints.of(call.state).certified.containsKey(user.userId)) throw ApiError(1, "请先完成实人认证")
            if (of(call.state).ownerApplications.putIfAbsent(user.userId, "1") != null) throw ApiError(1, "无需重复申请")
            JsonObject()
        }
        // A real-person check (bizType RP) for the ID card the user gave, if any; api/certification/verifyResult answers it.
        server.route("api/certification/rpVerifyToken") { call ->
            val user = call.user()
            val auth = AuthEndpoints.of(call.state)
            val card = auth.idCards[user.userId]
            val token = UUID.randomUUID().toString().replace("-", "")
            auth.verifyTokens[token] = AuthEndpoints.VerifyToken(user.userId, card?.name ?: "", card?.idCard ?: "")
            auth.lastVerifyToken[user.userId] = token
            JsonObject().apply { addProperty("token", token) }
        }
        server.route("api/room/getRoomCardCouponList") { call ->
            JsonArray().apply {
                of(call.state).coupons[call.user().userId].orEmpty().forEach { add(JsonObject().apply {
                    addProperty("myCouponId", it.myCouponId); addProperty("title", it.title); addProperty("quota", it.quota)
                    addProperty("expireAt", it.expireAt); addProperty("status", it.status)
                }) }
            }
        }
        // Other users; "age" carries the caller's gender filter ("" for all), those in the caller's city first.
        server.route("api/nearby/getNearbyPersonList") { call ->
            val user = call.user()
            val sex = call.str("age")
            val city = call.str("city")
            JsonArray().apply {
                call.state.users.keys.filter { it != user.userId && (sex.isEmpty() || profile(call.state, it, "sex") == sex) }
                    .sortedWith(compareBy({ if (city.isNotEmpty() && profile(call.state, it, "city") == city) 0 else 1 }, { it }))
                    .drop((page(call) - 1) * RoomEndpoints.PAGE_SIZE).take(RoomEndpoints.PAGE_SIZE)
                    .forEach { add(person(call.state, it)) }
            }
        }
    }
}
