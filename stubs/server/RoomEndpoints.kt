// Replacement for the app's backend: the live rooms (api/room/*, api/liveRoom/*, the room's fan group, lovers, the rooms' red
// packets, auction relations, the app config the rooms read). Each server keeps its rooms in memory: seats, members,
// seat applications and invitations, muted and kicked users, the roses given in the room, PK (setup, scores, end,
// auction), red packets and blind-box draws. Room events go to the room's members through RoomEvents.send.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import unnamed.LiveRoomListener.Companion as Events

object RoomEndpoints {

    /** Minutes of an exclusive date a male guest's roses must cover, at ROSES_PER_MINUTE. */
    const val ROSES_PER_MINUTE = 20L
    /** Free seat applications a male user starts with; afterwards each application needs more than 20 roses. */
    const val FREE_APPLY_TIMES = 3
    const val PAGE_SIZE = 20

    class Pk(
        val pkType: String, val minutes: Int, val red: List<String>, val blue: List<String>,
        val auctioned: List<String>, val relation: String, val startingPrice: Int
    ) {
        /** An auction runs until endAuctionPk; its minutes are the relation's days. */
        val endTime = if (pkType == "AUCTION") Long.MAX_VALUE else System.currentTimeMillis() + minutes * 60_000L
        @Volatile var status = "1"
        /** Roses received during the PK per member; for AUCTION, roses bid per sender. */
        val amounts: MutableMap<String, Long> = ConcurrentHashMap()
        val bidTimes: MutableMap<String, Long> = ConcurrentHashMap()
    }

    /** A rose packet (roses split into count coin shares), or the room's own packet of redPackType made for senderId. */
    class RedPack(val redPackId: String, val senderId: String, val roses: Long, val count: Int, val redPackType: String = "ROSELIVEROOMPACK") {
        val grabbed: MutableList<String> = CopyOnWriteArrayList()
    }

    class BlindBoxDraw(val userId: String, val giftName: String, val giftPrice: String)

    class Room(val roomId: String, val roomName: String, @Volatile var roomType: String, val ownerId: String, val groupId: String) {
        val chatroomId = "chat_$roomName"
        val roomToken = "rtc_$roomName"
        val openedAt = System.currentTimeMillis()
        @Volatile var open = true
        @Volatile var typeChangedAt = System.currentTimeMillis()
        @Volatile var roomWelcome = ""
        /** position → userId; the owner sits at "0". */
        val seats: MutableMap<String, String> = ConcurrentHashMap()
        val members: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val visitors: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val checkers: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** userId → position asked for, until the owner agrees. */
        val applications: MutableMap<String, String> = ConcurrentHashMap()
        /** userId → position the user may take (the owner agreed to the application or invited the user). */
        val admitted: MutableMap<String, String> = ConcurrentHashMap()
        val invited: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val mutedMic: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val mutedChat: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val kicked: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** receiver → (sender → roses given in this room). */
        val adore: MutableMap<String, MutableMap<String, Long>> = ConcurrentHashMap()
        /** receiver → sender who crowned them. */
        val crowned: MutableMap<String, String> = ConcurrentHashMap()
        val redPacks: MutableList<RedPack> = CopyOnWriteArrayList()
        val blindBoxes: MutableList<BlindBoxDraw> = CopyOnWriteArrayList()
        @Volatile var pk: Pk? = null
        @Volatile var lastPk: Pk? = null

        fun positionOf(userId: String): String = seats.entries.firstOrNull { it.value == userId }?.key ?: ""
        fun income(): Long = adore[ownerId].orEmpty().values.sum()
    }

    class AuctionRelation(val auctionedId: String, val buyerId: String, val relation: String, val price: Int, val expireAt: Long)

    class RoomState {
        private val nextId = AtomicLong(1)
        val rooms: MutableList<Room> = CopyOnWriteArrayList()
        val freeApplyTimes: MutableMap<String, Int> = ConcurrentHashMap()
        val auctionRelations: MutableList<AuctionRelation> = CopyOnWriteArrayList()
        /** The rooms' bottom banners (AppConfigBean.ActivityItem: imageUrl, jumpType, jumpUrl); jumpType "1" to "redPackSend" sends a rose red packet. */
        val bottomBanners: MutableList<Map<String, String>> = CopyOnWriteArrayList(listOf(mapOf("imageUrl" to "", "jumpType" to "1", "jumpUrl" to "redPackSend")))
        /** The coins of the rooms' own packets, per redPackType. */
        val packCoins: MutableMap<String, Long> = ConcurrentHashMap(mapOf("JOINLIVEROOMPACK" to 10L, "SHARELIVEROOMPACK" to 10L, "WATCHLIVEROOMPACK" to 5L))

        fun newId(): Long = nextId.getAndIncrement()

        fun room(roomName: String): Room =
            rooms.firstOrNull { it.roomName == roomName } ?: throw ApiError(1, "房间不存在")

        fun openRoom(roomName: String): Room = room(roomName).also { if (!it.open) throw ApiError(1, "直播已结束") }

        fun freeTimes(userId: String): Int = freeApplyTimes.getOrPut(userId) { FREE_APPLY_TIMES }
    }

    private val states: MutableMap<BackendState, RoomState> = Collections.synchronizedMap(WeakHashMap())

    fun of(state: BackendState): RoomState = synchronized(states) { states.getOrPut(state) { RoomState() } }

    /**
     * A gift of roses from senderId to receiverId in roomName (the gift endpoints call this): counts for the room's
     * ranks, the receiver's guards and a running PK; a blind box is listed as a draw.
     */
    fun recordGift(state: BackendState, roomName: String, senderId: String, receiverId: String, roses: Long, giftName: String = "", blindBox: Boolean = false) {
        val room = of(state).rooms.firstOrNull { it.roomName == roomName } ?: return
        room.adore.getOrPut(receiverId) { ConcurrentHashMap() }.merge(senderId, roses, Long::plus)
        RelationEndpoints.of(state).addGuardRoses(receiverId, senderId, roses)
        if (blindBox) room.blindBoxes.add(0, BlindBoxDraw(senderId, giftName, roses.toString()))
        val pk = room.pk ?: return
        if (pk.pkType == "AUCTION") {
            if (receiverId in pk.auctioned) {
                pk.amounts.merge(senderId, roses, Long::plus)
                pk.bidTimes[senderId] = System.currentTimeMillis()
            }
        } else if (receiverId in pk.red || receiverId in pk.blue) {
            pk.amounts.merge(receiverId, roses, Long::plus)
        }
        event(room, Events.EVENT_PK_STATUS, mapOf("roomName" to roomName, "pkStatus" to pk.status, "pkType" to pk.pkType))
    }

    /**
     * A love gift (GiftEndpoints.Gift.isLove) from a guest on a seat to one of the other sex on a seat, both without a
     * lover: the room shows the receiver the lover request (api/friend/bindLove accepts it).
     */
    fun loveGift(state: BackendState, roomName: String, fromId: String, toId: String) {
        val room = of(state).rooms.firstOrNull { it.roomName == roomName } ?: return
        val relations = RelationEndpoints.of(state)
        if (fromId !in room.seats.values || toId !in room.seats.values || profile(state, fromId, "sex") == profile(state, toId, "sex")) return
        if (relations.loveOf(fromId) != null || relations.loveOf(toId) != null) return
        event(room, Events.EVENT_SHOW_LOCK_LOVER, lovers(state, fromId, toId))
    }

    private fun lovers(state: BackendState, fromId: String, toId: String) = mapOf(
        "fromUserId" to fromId, "fromNickName" to profile(state, fromId, "nickName"),
        "fromAvatarUrl" to profile(state, fromId, "avatarUrl"), "fromSex" to profile(state, fromId, "sex"),
        "toUserId" to toId, "toNickName" to profile(state, toId, "nickName"),
        "toAvatarUrl" to profile(state, toId, "avatarUrl"), "toSex" to profile(state, toId, "sex")
    )

    /**
     * api/redPack/openRedPackage for a room's packet (redPackId, roomName): each user who opens it gets one share as coins,
     * until all are taken.
     */
    fun openRedPack(call: Call): JsonObject {
        val user = call.user()
        val pack = of(call.state).room(call.str("roomName")).redPacks.firstOrNull { it.redPackId == call.str("redPackId") }
            ?: throw ApiError(1, "红包不存在")
        synchronized(pack) {
            if (user.userId in pack.grabbed || pack.grabbed.size >= pack.count) throw ApiError(1, "红包已被抢完")
            pack.grabbed.add(user.userId)
        }
        WalletEndpoints.addCoins(user, pack.roses / pack.count, "直播间红包")
        return JsonObject()
    }

    private fun event(room: Room, eventId: Int, payload: Any?) {
        RoomEvents.send(room.chatroomId, eventId, payload)
    }

    private fun profile(state: BackendState, userId: String, name: String): String {
        val value = state.users[userId]?.profile?.get(name) ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }

    /** The PayloadRoomApplyBlind of a seat event about userId at position. */
    private fun payload(state: BackendState, room: Room, userId: String, position: String, action: String = ""): Map<String, String> = mapOf(
        "roomId" to room.roomId, "roomName" to room.roomName, "liveRoomType" to room.roomType, "action" to action,
        "userId" to userId, "position" to position, "nickName" to profile(state, userId, "nickName"),
        "avatarUrl" to profile(state, userId, "avatarUrl"), "sex" to profile(state, userId, "sex"),
        "age" to profile(state, userId, "age"), "ownerNickName" to profile(state, room.ownerId, "nickName"),
        "ownerAvatarUrl" to profile(state, room.ownerId, "avatarUrl"), "ownerSex" to profile(state, room.ownerId, "sex")
    )

    private fun userJson(state: BackendState, userId: String, vararg keys: String): JsonObject = JsonObject().apply {
        addProperty("userId", userId)
        keys.forEach { addProperty(it, profile(state, userId, it)) }
    }

    private fun roomInfo(base: String, state: BackendState, room: Room, userId: String): JsonObject = JsonObject().apply {
        addProperty("roomId", room.roomId); addProperty("roomName", room.roomName); addProperty("roomType", room.roomType)
        addProperty("chatroomId", room.chatroomId); addProperty("roomToken", room.roomToken); addProperty("groupId", room.groupId)
        addProperty("livingStatus", if (room.open) "1" else "0"); addProperty("roomWelcome", room.roomWelcome)
        addProperty("watcherNum", room.members.size.toString()); addProperty("onlineNum", room.members.size)
        addProperty("applyNum", room.applications.size)
        val group = GroupEndpoints.of(state).groups.firstOrNull { it.groupId == room.groupId }
        addProperty("isGroupMember", if (group != null && userId in group.members) "1" else "0")
        addProperty("groupMemberNum", (group?.members?.size ?: 0).toString())
        addProperty("hasFreeTimes", of(state).freeTimes(userId).toString())
        addProperty("checkMinutes", ((System.currentTimeMillis() - room.typeChangedAt) / 60_000L).toInt())
        addProperty("roseRedPackSwitch", "1")
        addProperty("isFirstJoinRoom", if (room.redPacks.none { it.redPackType == "JOINLIVEROOMPACK" && it.senderId == userId }) "1" else "0")
        addProperty("liveRoomPkType", room.pk?.pkType ?: "")
        add("anchorList", anchors(state, room, "age", "city", "level"))
        // The top banner's one activity: the room's blind-box draws (api/liveRoom/blindBoxList).
        add("activityList", JsonArray().apply { add(JsonObject().apply {
            addProperty("imageUrl", base + "static/activity/blindBox.png"); addProperty("jumpUrl", "blindBoxList"); addProperty("jumpType", "1")
        }) })
    }

    /** The users on seats, the owner first. */
    private fun anchors(state: BackendState, room: Room, vararg extra: String): JsonArray = JsonArray().apply {
        room.seats.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.forEach { (position, userId) ->
            add(userJson(state, userId, "nickName", "avatarUrl", "sex", *extra).apply { addProperty("position", position) })
        }
    }

    /** Guest seats: two in the three-seat rooms, eight in the nine-seat ones, six in the seven-seat ones. */
    private fun seatCount(room: Room): Int = when {
        room.roomType == "HALL" || room.roomType == "EXCLUSIVE" -> 2
        room.roomType.startsWith("NINE") -> 8
        else -> 6
    }

    private fun ownerRoom(call: Call): Room {
        val room = of(call.state).openRoom(call.str("roomName"))
        if (room.ownerId != call.user().userId) throw ApiError(1, "只有房主可以操作")
        return room
    }

    private fun takeSeat(call: Call, room: Room, userId: String, position: String) {
        val holder = room.seats[position]
        if (holder != null && holder != userId) throw ApiError(1, "该麦位已有人")
        room.seats.entries.removeIf { it.value == userId }
        room.seats[position] = userId
        room.applications.remove(userId)
        room.admitted.remove(userId)
        room.invited.remove(userId)
        event(room, Events.EVENT_SEAT_CHANGED, payload(call.state, room, userId, position, "JOIN"))
    }

    private fun leaveSeat(call: Call, room: Room, userId: String, eventId: Int = Events.EVENT_SEAT_CHANGED) {
        val position = room.positionOf(userId)
        if (position.isEmpty()) return
        room.seats.remove(position)
        room.mutedMic.remove(userId)
        event(room, eventId, payload(call.state, room, userId, position, "LEAVE"))
    }

    private fun closeRoom(call: Call, room: Room) {
        room.open = false
        room.pk?.status = "2"
        event(room, Events.EVENT_CLOSE_ROOM, mapOf("roomName" to room.roomName))
    }

    private fun pkMember(state: BackendState, userId: String, room: Room, group: String, amount: Long): JsonObject =
        userJson(state, userId, "nickName", "avatarUrl").apply {
            addProperty("position", room.positionOf(userId)); addProperty("pkUserGroup", group); addProperty("amount", amount)
        }

    private fun ids(call: Call, name: String): List<String> =
        call.body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()

    private fun ranked(map: Map<String, Long>?): List<Map.Entry<String, Long>> = map.orEmpty().entries.sortedByDescending { it.value }

    fun install(server: BackendServer) {
        installRooms(server)
        installSeats(server)
        installRanks(server)
        installPk(server)
        installExtras(server)
    }

    private fun installRooms(server: BackendServer) {
        val base = server.baseUrl
        // The caller opens a room of roomType (or the home list's roomTypeId); an earlier open room of theirs is closed.
        server.route("api/room/createRoom") { call ->
            val user = call.user()
            val rooms = of(call.state)
            rooms.rooms.filter { it.ownerId == user.userId && it.open }.forEach { closeRoom(call, it) }
            val id = rooms.newId()
            val group = GroupEndpoints.of(call.state).newGroup(user.userId, profile(call.state, user.userId, "nickName") + "的粉丝团", "", "")
            val type = call.str("roomType").ifEmpty { HomeEndpoints.roomTypeOf(call.str("roomTypeId")) }.ifEmpty { "HALL" }
            val room = Room(id.toString(), "room$id", type, user.userId, group.groupId)
            room.roomWelcome = call.str("roomWelcome")
            room.seats["0"] = user.userId
            room.members.add(user.userId)
            rooms.rooms.add(room)
            roomInfo(base, call.state, room, user.userId)
        }
        server.route("api/room/getRoomDetail") { call ->
            val user = call.user()
            val room = of(call.state).rooms.firstOrNull { it.roomId == call.str("roomId") } ?: throw ApiError(1, "房间不存在")
            roomInfo(base, call.state, room, user.userId)
        }
        // Entering a room: a kicked user is refused; a patrol checker is not counted.
        server.route("api/liveRoom/getLiveRoomInfo") { call ->
            val user = call.user()
            val room = of(call.state).rooms.firstOrNull { it.roomId == call.str("roomId") } ?: throw ApiError(1, "房间不存在")
            if (!room.open) throw ApiError(1, "直播已结束")
            if (user.userId in room.kicked) throw ApiError(1, "你已被踢出该房间")
            if (user.userId !in room.checkers) {
                room.members.add(user.userId)
                room.visitors.add(user.userId)
            }
            roomInfo(base, call.state, room, user.userId)
        }
        server.route("api/liveRoom/joinAsChecker") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            room.checkers.add(user.userId)
            room.members.remove(user.userId)
            JsonObject()
        }
        server.route("api/liveRoom/checkCloseLiveRoom") { call ->
            call.user()
            JsonObject().apply { addProperty("closeLiveRoom", if (of(call.state).room(call.str("roomName")).open) "0" else "1") }
        }
        // The owner ends the live: the room closes.
        server.route("api/liveRoom/leaveRoom") { call ->
            closeRoom(call, ownerRoom(call))
            JsonObject()
        }
        // The caller leaves the room (and a seat); the owner leaving closes it.
        server.route("api/liveRoom/quitRoom") { call ->
            val user = call.user()
            val room = of(call.state).room(call.str("roomName"))
            if (user.userId == room.ownerId) closeRoom(call, room) else leaveSeat(call, room, user.userId)
            room.members.remove(user.userId)
            JsonObject()
        }
        // action "2": hall → exclusive (only with one guest on a seat), "1": exclusive → hall.
        server.route("api/liveRoom/changeRoomType") { call ->
            val room = ownerRoom(call)
            val type = when (call.str("action")) {
                "2" -> "EXCLUSIVE"
                "1" -> "HALL"
                else -> throw ApiError(1, "操作类型错误")
            }
            if (type == "EXCLUSIVE" && room.seats.size > 2) throw ApiError(1, "专属房只能有一位嘉宾")
            room.roomType = type
            room.typeChangedAt = System.currentTimeMillis()
            event(room, Events.EVENT_ROOM_TYPE_CHANGED, payload(call.state, room, room.ownerId, "0", call.str("action")))
            roomInfo(base, call.state, room, call.user().userId)
        }
        server.route("api/liveRoom/shareRoomInfo") { call ->
            call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            JsonObject().apply {
                addProperty("title", profile(call.state, room.ownerId, "nickName") + "的直播间")
                addProperty("description", "快来和我一起相亲吧")
                addProperty("webShareUrl", "https://share.example/liveRoom?roomId=${room.roomId}")
                addProperty("path", "pages/liveRoom?roomId=${room.roomId}")
                addProperty("appId", ""); addProperty("thumbData", ""); addProperty("customAutoShare", "0")
            }
        }
        server.route("api/group/joinGroup") { call ->
            val user = call.user()
            val group = GroupEndpoints.of(call.state).group(call.str("groupId"))
            if (user.userId !in group.members) group.members.add(user.userId)
            JsonObject()
        }
    }

    private fun installSeats(server: BackendServer) {
        // A seat application; a man needs a free application left (used up here) or more than 20 roses.
        server.route("api/liveRoom/guestApplyJoinRoom") { call ->
            val user = call.user()
            val rooms = of(call.state)
            val room = rooms.openRoom(call.str("roomName"))
            if (user.userId == room.ownerId || room.positionOf(user.userId).isNotEmpty()) throw ApiError(1, "已在麦上")
            if (profile(call.state, user.userId, "sex") == "1") {
                val free = rooms.freeTimes(user.userId)
                if (free > 0) rooms.freeApplyTimes[user.userId] = free - 1
                else if (RechargeEndpoints.roses(user).get() <= 20) throw ApiError(2, "余额不足")
            }
            val position = call.str("position")
            room.applications[user.userId] = position
            event(room, Events.EVENT_APPLY_BLIND, payload(call.state, room, user.userId, position))
            JsonObject()
        }
        // The owner agrees: the applicant may take the seat.
        server.route("api/liveRoom/ownerAcceptJoinRoomRequest") { call ->
            val room = ownerRoom(call)
            val userId = call.str("userId")
            val position = room.applications.remove(userId) ?: throw ApiError(1, "申请已失效")
            // An application for no particular seat ("-1", "404") gets the first free one.
            val seat = call.str("position").ifEmpty { position }.takeIf { it.toIntOrNull() in 1..seatCount(room) }
                ?: (1..seatCount(room)).map { it.toString() }.firstOrNull { it !in room.seats && it !in room.admitted.values }
                ?: throw ApiError(1, "麦位已满")
            room.admitted[userId] = seat
            event(room, Events.EVENT_OWNER_AGREE, payload(call.state, room, userId, seat))
            JsonObject()
        }
        server.route("api/liveRoom/ownerSendJoinRoomInvite") { call ->
            val room = ownerRoom(call)
            val position = call.str("position")
            ids(call, "userIds").forEach { userId ->
                room.invited.add(userId)
                room.admitted[userId] = position
                event(room, Events.EVENT_OWNER_INVITE, payload(call.state, room, userId, position, call.str("inviteUserType")))
                if (userId !in room.members) RoomEvents.sendToUser(userId, Events.EVENT_OWNER_INVITE, payload(call.state, room, userId, position, call.str("inviteUserType")), "OWNERINVITE", room.ownerId)
            }
            JsonObject()
        }
        // The user accepts the owner's agreement or invitation for that seat.
        server.route("api/liveRoom/userJoinRoom") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            if (room.admitted[user.userId] == null) throw ApiError(1, "邀请已失效")
            if (room.seats[call.str("position")].let { it != null && it != user.userId }) throw ApiError(1, "该麦位已有人")
            JsonObject()
        }
        server.route("api/liveRoom/guestJoinRoomSucceed") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            val position = call.str("position")
            if (room.admitted[user.userId] == null) throw ApiError(1, "邀请已失效")
            takeSeat(call, room, user.userId, position)
            WalletEndpoints.taskDone(user, "去相亲")
            JsonObject()
        }
        // A guest takes the exclusive date: the roses must cover at least a minute.
        server.route("api/liveRoom/userAcceptJoinExclusiveRoom") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            if (profile(call.state, user.userId, "sex") == "1" && RechargeEndpoints.roses(user).get() < ROSES_PER_MINUTE) throw ApiError(2, "余额不足")
            val position = room.admitted[user.userId] ?: room.positionOf(user.userId).ifEmpty { throw ApiError(1, "邀请已失效") }
            takeSeat(call, room, user.userId, position)
            WalletEndpoints.taskDone(user, "去相亲")
            room.roomType = "EXCLUSIVE"
            room.typeChangedAt = System.currentTimeMillis()
            JsonObject()
        }
        server.route("api/liveRoom/leaveRoomPosition") { call ->
            val user = call.user()
            leaveSeat(call, of(call.state).room(call.str("roomName")), user.userId)
            JsonObject()
        }
        // A guest moves to an empty seat, or leaves his seat by changing to it (the angel room's leave); the owner keeps
        // seat "0" (his call after freeing a seat moves nobody).
        server.route("api/liveRoom/liveRoomSeatChange") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            if (user.userId == room.ownerId) return@route JsonObject()
            val position = room.positionOf(user.userId)
            if (position.isEmpty()) throw ApiError(1, "不在麦上")
            if (position == call.str("position")) leaveSeat(call, room, user.userId) else takeSeat(call, room, user.userId, call.str("position"))
            JsonObject()
        }
        // The owner's seat and member actions: "1" kick out, "2" off the seat, "3" mic mute on/off, "5" chat mute on/off.
        server.route("api/liveRoom/seatMoreAction") { call ->
            val room = ownerRoom(call)
            val userId = call.str("userId")
            if (userId == room.ownerId) throw ApiError(1, "不能操作自己")
            when (call.str("action")) {
                "1" -> {
                    leaveSeat(call, room, userId)
                    room.members.remove(userId)
                    room.kicked.add(userId)
                    event(room, Events.EVENT_KICK_OUT, payload(call.state, room, userId, ""))
                }
                "2" -> leaveSeat(call, room, userId, Events.EVENT_STOP_LIVE)
                "3" -> {
                    if (!room.mutedMic.remove(userId)) room.mutedMic.add(userId)
                    event(room, Events.EVENT_MUTE_MICROPHONE, payload(call.state, room, userId, room.positionOf(userId), if (userId in room.mutedMic) "1" else "0"))
                }
                "5" -> if (!room.mutedChat.remove(userId)) room.mutedChat.add(userId)
                else -> throw ApiError(1, "操作类型错误")
            }
            JsonObject()
        }
        // Users neither owner nor on a seat: type "INROOM" in the room now, "RECENTLYACTIVE" were in it, "GROUP" in its fan
        // group; sex "1"/"2" filters, anything else is all.
        server.route("api/liveRoom/joinRoomMemberList") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            val sex = call.str("sex")
            val group = GroupEndpoints.of(call.state).groups.firstOrNull { it.groupId == room.groupId }?.members.orEmpty()
            val list = when (call.str("type")) {
                "INROOM" -> room.members.toList()
                "RECENTLYACTIVE" -> room.visitors.filter { it !in room.members }
                "GROUP" -> group
                else -> emptyList()
            }.filter { it != room.ownerId && room.positionOf(it).isEmpty() }
            JsonArray().apply {
                list.filter { sex != "1" && sex != "2" || profile(call.state, it, "sex") == sex }
                    .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { userId ->
                        add(userJson(call.state, userId, "nickName", "avatarUrl", "sex", "age", "city").apply {
                            addProperty("isBlock", if (userId in room.mutedChat) "1" else "0")
                            addProperty("hasInvited", if (userId in room.invited) "1" else "0")
                            addProperty("isRequest", if (room.applications.containsKey(userId)) "1" else "0")
                        })
                    }
            }
        }
        // Without a room (a chat's card) the user's card, its room parts empty.
        server.route("api/liveRoom/liveRoomShortUserInfo") { call ->
            call.user()
            val room = call.str("roomName").takeIf { it.isNotEmpty() }?.let { of(call.state).room(it) } ?: Room("", "", "", "", "")
            val userId = call.str("userId")
            if (call.state.users[userId] == null) throw ApiError(1, "用户不存在")
            val love = RelationEndpoints.of(call.state).loveOf(userId)
            val lover = love?.let { if (it.initiatorId == userId) it.acceptorId else it.initiatorId }
            userJson(call.state, userId, "nickName", "avatarUrl", "sex", "age", "city", "signature").apply {
                addProperty("position", room.positionOf(userId))
                addProperty("muteMicrophone", userId in room.mutedMic)
                addProperty("giftNum", room.adore[userId].orEmpty().values.sum().toString())
                addProperty("loverNickName", lover?.let { profile(call.state, it, "nickName") } ?: "")
                addProperty("loverAvatarUrl", lover?.let { profile(call.state, it, "avatarUrl") } ?: "")
                addProperty("guardianNickName", ranked(RelationEndpoints.of(call.state).guards[userId]).firstOrNull()?.let { profile(call.state, it.key, "nickName") } ?: "")
                addProperty("auctionRelation", of(call.state).auctionRelations.firstOrNull { userId == it.auctionedId || userId == it.buyerId }?.relation ?: "")
                addProperty("isOnline", userId in room.members)
                addProperty("isAnchor", userId == room.ownerId)
                addProperty("goodUserId", GiftEndpoints.goodUserId(call.state, userId))
                add("topGiftSender", JsonArray().apply { ranked(room.adore[userId]).take(3).forEach { add(profile(call.state, it.key, "avatarUrl")) } })
            }
        }
        server.route("api/liveRoom/liveRoomPositionData") { call ->
            call.user()
            JsonObject().apply { add("anchorList", anchors(call.state, of(call.state).room(call.str("roomName")), "age", "city", "level")) }
        }
        server.route("api/liveRoom/livePositionData") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            JsonObject().apply {
                add("anchorList", JsonArray().apply {
                    room.seats.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.forEach { add(pkMember(call.state, it.value, room, "", 0)) }
                })
            }
        }
        // The requests waiting by sex, the seats' rose totals and the people in the room.
        server.route("api/liveRoom/ownerFunLiveRoomMemberCount") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val bySex = room.applications.keys.groupBy { profile(call.state, it, "sex") }
            JsonObject().apply {
                addProperty("maleRequestNum", (bySex["1"]?.size ?: 0).toString())
                addProperty("femaleRequestNum", (bySex["2"]?.size ?: 0).toString())
                addProperty("total", room.members.size.toString())
                add("sevenList", JsonArray().apply {
                    room.seats.values.forEach { userId ->
                        add(userJson(call.state, userId, "avatarUrl", "sex").apply { addProperty("amount", room.adore[userId].orEmpty().values.sum().toString()) })
                    }
                })
            }
        }
    }

    private fun installRanks(server: BackendServer) {
        // The roses sent to userId in the room, by sender, high to low.
        server.route("api/liveRoom/adoreRankList") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
            val senders = ranked(room.adore[call.str("userId")])
            JsonObject().apply {
                addProperty("total", senders.sumOf { it.value }.toString())
                add("list", JsonArray().apply {
                    senders.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { (senderId, roses) ->
                        add(userJson(call.state, senderId, "nickName", "avatarUrl", "sex", "age", "city").apply { addProperty("amount", roses.toString()) })
                    }
                })
            }
        }
        val topThree = Endpoint { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val first = ranked(room.adore.mapValues { it.value.values.sum() }.filterKeys { it in room.seats.values }).firstOrNull()
            JsonObject().apply {
                add("list", JsonArray().apply {
                    room.seats.values.forEach { userId ->
                        val senders = ranked(room.adore[userId])
                        add(JsonObject().apply {
                            addProperty("userId", userId)
                            addProperty("amount", senders.sumOf { it.value }.toString())
                            add("avatarUrlList", JsonArray().apply { senders.take(3).forEach { add(profile(call.state, it.key, "avatarUrl")) } })
                        })
                    }
                })
                add("onlineMember", JsonArray())
                addProperty("hasCrown", if (room.crowned.isNotEmpty()) "1" else "0")
                addProperty("canCrown", if (crownable(room).isNotEmpty()) "1" else "0")
                if (first != null) add("angelRankFirst", userJson(call.state, first.key, "nickName", "avatarUrl").apply { addProperty("amount", first.value.toString()) })
            }
        }
        server.route("api/liveRoom/liveSevenRoomTopThreeAdore", topThree)
        server.route("api/liveRoom/liveThreeRoomTopThreeAdore", topThree)
        server.route("api/liveRoom/sevenAngelRank") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val senders = HashMap<String, Long>()
            room.adore.values.forEach { it.forEach { (senderId, roses) -> senders.merge(senderId, roses, Long::plus) } }
            JsonArray().apply {
                ranked(senders).forEachIndexed { index, (userId, roses) ->
                    add(userJson(call.state, userId, "nickName", "avatarUrl").apply {
                        addProperty("amount", roses.toString()); addProperty("isTop", if (index == 0) 1 else 0)
                    })
                }
            }
        }
        server.route("api/liveRoom/crownSearch") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            JsonArray().apply {
                crownable(room).forEach { (angelId, guardId) ->
                    add(JsonObject().apply {
                        addProperty("angelUserId", angelId); addProperty("angelNickName", profile(call.state, angelId, "nickName"))
                        addProperty("angelAvatarUrl", profile(call.state, angelId, "avatarUrl"))
                        addProperty("guardUserId", guardId); addProperty("guardNickName", profile(call.state, guardId, "nickName"))
                        addProperty("guardAvatarUrl", profile(call.state, guardId, "avatarUrl"))
                        addProperty("totalAmount", room.adore[angelId].orEmpty()[guardId].toString())
                        addProperty("crownUrl", ""); addProperty("guardEffectType", "1")
                    })
                }
            }
        }
        server.route("api/liveRoom/doCrown") { call ->
            val room = ownerRoom(call)
            val crownable = crownable(room)
            if (crownable.isEmpty()) throw ApiError(1, "暂无可加冕的天使")
            crownable.forEach { (angelId, guardId) -> room.crowned[angelId] = guardId }
            JsonObject()
        }
        // Time on air in minutes, the owner's rose income and everyone who came in.
        server.route("api/liveRoom/sevenLiveIncome") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            JsonObject().apply {
                addProperty("income", room.income().toString())
                addProperty("times", ((System.currentTimeMillis() - room.openedAt) / 60_000L).toString())
                addProperty("watcherNumber", (room.visitors.size - 1).coerceAtLeast(0).toString())
                addProperty("shareImageUrl", "")
            }
        }
        // The caller's rooms as owner opened today, then this month: hours on air, roses received, fan-group members,
        // users invited to seats.
        server.route("api/liveRoom/ownerPersonalScoreData") { call ->
            val user = call.user()
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
            val month = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
            JsonObject().apply {
                add("list", JsonArray().apply {
                    listOf(today, month).forEach { since ->
                        val mine = of(call.state).rooms.filter { it.ownerId == user.userId && it.openedAt >= since.timeInMillis }
                        val groups = GroupEndpoints.of(call.state).groups.filter { g -> mine.any { it.groupId == g.groupId } }
                        add(JsonObject().apply {
                            addProperty("liveTime", String.format(Locale.US, "%.1f", mine.sumOf { System.currentTimeMillis() - it.openedAt } / 3_600_000.0))
                            addProperty("income", mine.sumOf { it.income() }.toString())
                            addProperty("fans", groups.sumOf { it.members.size - 1 }.toString())
                            addProperty("inviteNumber", mine.sumOf { it.invited.size }.toString())
                        })
                    }
                })
            }
        }
        server.route("api/liveRoom/blindBoxList") { call ->
            call.user()
            JsonArray().apply {
                of(call.state).room(call.str("roomName")).blindBoxes.forEach { draw ->
                    add(userJson(call.state, draw.userId, "nickName", "avatarUrl", "city").apply {
                        addProperty("giftName", draw.giftName); addProperty("giftPrice", draw.giftPrice)
                    })
                }
            }
        }
    }

    /** Seat users not yet crowned, with their top sender, once that sender gave at least CROWN_ROSES. */
    private fun crownable(room: Room): List<Pair<String, String>> = room.seats.values
        .filter { it != room.ownerId && it !in room.crowned }
        .mapNotNull { angelId -> ranked(room.adore[angelId]).firstOrNull()?.takeIf { it.value >= CROWN_ROSES }?.let { angelId to it.key } }

    const val CROWN_ROSES = 520L

    /** The fee (yuan) for applying to become a room owner, as the app's settings give it. */
    const val LIVE_OWNER_FEE = "99"

    /** The setting that gives the customer-service WeChat ID the app's settings answer. */
    const val CUSTOMER_SERVICE_KEY = "app.backend.customerServiceId"

    private fun installPk(server: BackendServer) {
        server.route("api/liveRoom/getPKSetData") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val pk = room.pk ?: room.lastPk
            JsonObject().apply {
                add("times", Gson().toJsonTree(listOf(5, 10, 15, 120)))
                add("auctionTimes", Gson().toJsonTree(listOf(1, 3, 7)))
                add("relationList", Gson().toJsonTree(listOf("CP", "守护", "闺蜜", "兄弟")))
                add("redGroup", JsonArray().apply { pk?.red?.forEach { add(pkMember(call.state, it, room, "REDGROUP", 0)) } })
                add("blueGroup", JsonArray().apply { pk?.blue?.forEach { add(pkMember(call.state, it, room, "BLUEGROUP", 0)) } })
            }
        }
        // The owner starts a PK among users on seats; one at a time.
        server.route("api/liveRoom/startPk") { call ->
            val room = ownerRoom(call)
            if (room.pk != null) throw ApiError(1, "PK进行中")
            val type = call.str("pkType")
            var red = ids(call, "redUserIds"); val blue = ids(call, "blueUserIds"); val auctioned = ids(call, "auctionUserIds")
            val minutes = call.str("pkTime").toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(1, "请选择PK时长")
            when (type) {
                "SINGLE" -> red = room.seats.filterKeys { it != "0" }.values.toList().ifEmpty { throw ApiError(1, "麦上暂无嘉宾") }
                "GROUP" -> if (red.isEmpty() || blue.isEmpty()) throw ApiError(1, "请选择PK成员")
                "AUCTION" -> if (auctioned.isEmpty()) throw ApiError(1, "请选择拍卖嘉宾")
                else -> throw ApiError(1, "PK类型错误")
            }
            if ((red + blue + auctioned).any { room.positionOf(it).isEmpty() }) throw ApiError(1, "PK成员需在麦上")
            val pk = Pk(type, minutes, red, blue, auctioned, call.str("auctionRelation"), call.str("auctionPrice").toIntOrNull() ?: 0)
            room.pk = pk
            event(room, Events.EVENT_PK_STATUS, mapOf("roomName" to room.roomName, "pkStatus" to pk.status, "pkType" to type))
            JsonObject()
        }
        server.route("api/liveRoom/getGoldUserPkData") { call ->
            call.user()
            val room = of(call.state).room(call.str("roomName"))
            val pk = room.pk ?: room.lastPk ?: throw ApiError(1, "暂无PK")
            if (pk.status == "1" && System.currentTimeMillis() >= pk.endTime) finishPk(call, room, "2")
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            JsonObject().apply {
                addProperty("pkType", pk.pkType); addProperty("pkStatus", pk.status); addProperty("pkEndTime", if (pk.pkType == "AUCTION") "" else format.format(Date(pk.endTime)))
                add("userPkData", JsonArray().apply {
                    pk.red.forEach { add(pkMember(call.state, it, room, if (pk.pkType == "GROUP") "REDGROUP" else "", pk.amounts[it] ?: 0)) }
                    pk.blue.forEach { add(pkMember(call.state, it, room, "BLUEGROUP", pk.amounts[it] ?: 0)) }
                    pk.auctioned.forEach { add(pkMember(call.state, it, room, "", 0)) }
                })
                add("senderPkData", JsonArray().apply {
                    if (pk.pkType == "AUCTION") ranked(pk.amounts).forEach { add(pkMember(call.state, it.key, room, "", it.value).apply { addProperty("sendTimestamp", pk.bidTimes[it.key] ?: 0) }) }
                })
                add("redGroupTopSender", JsonArray()); add("blueGroupTopSender", JsonArray())
                addProperty("auctionRelation", pk.relation); addProperty("auctionDuration", pk.minutes.toString())
                addProperty("auctionStartingPrice", pk.startingPrice)
                pk.auctioned.firstOrNull()?.let {
                    addProperty("auctionedUserNickName", profile(call.state, it, "nickName")); addProperty("auctionedUserAvatarUrl", profile(call.state, it, "avatarUrl"))
                }
            }
        }
        server.route("api/liveRoom/endPk") { call ->
            val room = ownerRoom(call)
            if (room.pk == null) throw ApiError(1, "暂无PK")
            finishPk(call, room, "2")
            JsonObject()
        }
        // cancelType "1": sold to the top bidder if the bid reached the starting price; "2": no sale.
        server.route("api/liveRoom/endAuctionPk") { call ->
            val room = ownerRoom(call)
            val pk = room.pk?.takeIf { it.pkType == "AUCTION" } ?: throw ApiError(1, "暂无拍卖")
            val top = ranked(pk.amounts).firstOrNull()
            if (call.str("cancelType") == "1" && top != null && top.value >= pk.startingPrice) {
                pk.auctioned.forEach {
                    of(call.state).auctionRelations.add(AuctionRelation(it, top.key, pk.relation, top.value.toInt(), System.currentTimeMillis() + pk.minutes * 86_400_000L))
                }
            }
            finishPk(call, room, "2")
            JsonObject()
        }
        server.route("api/user/getUserAuctionRelationList") { call ->
            call.user()
            val userId = call.str("userId")
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            fun item(other: String, relation: AuctionRelation) = userJson(call.state, other, "nickName", "avatarUrl").apply {
                addProperty("relation", relation.relation); addProperty("closingPrice", relation.price); addProperty("expireAt", format.format(Date(relation.expireAt)))
            }
            val relations = of(call.state).auctionRelations
            JsonObject().apply {
                add("userAuctionRelationVoList", JsonArray().apply { relations.filter { it.auctionedId == userId }.forEach { add(item(it.buyerId, it)) } })
                add("userAuctionedRelationVoList", JsonArray().apply { relations.filter { it.buyerId == userId }.forEach { add(item(it.auctionedId, it)) } })
            }
        }
    }

    private fun finishPk(call: Call, room: Room, status: String) {
        val pk = room.pk ?: return
        pk.status = status
        room.lastPk = pk
        room.pk = null
        event(room, Events.EVENT_PK_STATUS, mapOf("roomName" to room.roomName, "pkStatus" to status, "pkType" to pk.pkType))
    }

    private fun installExtras(server: BackendServer) {
        // The app's settings: the customer-service WeChat, the rooms' bottom banners, audio processing off, this server as
        // the web pages' host and the fee for applying to host (api/room/applyLiveOwner).
        server.route("api/app/getAppConfigData") { call ->
            JsonObject().apply {
                addProperty("customerServiceId", System.getProperty(CUSTOMER_SERVICE_KEY, "meihao_kf"))
                addProperty("appH5Host", server.baseUrl); addProperty("audioSwitch", "0")
                addProperty("liveOwnerFee", LIVE_OWNER_FEE)
                add("liveRoomBottomList", Gson().toJsonTree(of(call.state).bottomBanners))
            }
        }
        // The caller accepts fromUserId's lover request; both must be free.
        server.route("api/friend/bindLove") { call ->
            val me = call.user()
            val fromId = call.str("userId")
            val relations = RelationEndpoints.of(call.state)
            if (fromId == me.userId || call.state.users[fromId] == null) throw ApiError(1, "用户不存在")
            if (relations.loveOf(fromId) != null || relations.loveOf(me.userId) != null) throw ApiError(1, "对方或你已有情侣")
            relations.bindLove(fromId, me.userId)
            of(call.state).rooms.firstOrNull { it.roomName == call.str("roomName") }?.let {
                event(it, Events.EVENT_LOVER_BIND, payload(call.state, it, me.userId, it.positionOf(me.userId)) + lovers(call.state, fromId, me.userId))
            }
            JsonObject()
        }
        // A rose red packet in the room: the roses leave the sender's balance at once, split into count equal shares; the
        // room's chat shows it as a red-packet line (-8) whose card opens one share (api/redPack/openRedPackage).
        server.route("api/redPack/sendRoseRedPack") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            val roses = call.str("roseAmount").toLongOrNull()?.takeIf { it > 0 } ?: throw ApiError(1, "请输入玫瑰数量")
            val count = call.str("count").toIntOrNull()?.takeIf { it in 1..roses && roses % it == 0L } ?: throw ApiError(1, "红包个数错误")
            RechargeEndpoints.changeRoses(user, -roses, "发送红包")
            val pack = RedPack("rp" + of(call.state).newId(), user.userId, roses, count)
            room.redPacks.add(pack)
            event(room, Events.EVENT_CHAT, mapOf(
                "messageType" to -8, "chatroomId" to room.chatroomId, "userId" to user.userId, "redPackId" to pack.redPackId,
                "redPackType" to "ROSELIVEROOMPACK", "redStatus" to "2", "redTotalAmount" to (roses / count).toString()
            ))
            JsonObject().apply { addProperty("redPackId", pack.redPackId); addProperty("status", "0") }
        }
        // The room's own packets for the caller: a join packet once per room for a guest on a seat, a share packet once
        // per room after he shared, each opened as one share (api/redPack/openRedPackage); watching (not his own room) pays
        // its coins at once. An empty answer when there is none.
        server.route("api/redPack/searchRedPack") { call ->
            val user = call.user()
            val room = of(call.state).openRoom(call.str("roomName"))
            val type = call.str("redPackType")
            val coins = of(call.state).packCoins[type] ?: throw ApiError(1, "红包类型错误")
            JsonObject().apply {
                addProperty("redPackType", type)
                if (type == "WATCHLIVEROOMPACK") {
                    if (user.userId != room.ownerId) {
                        WalletEndpoints.addCoins(user, coins, "观看直播")
                        addProperty("totalAmount", coins.toString())
                    }
                    return@apply
                }
                val earned = if (type == "JOINLIVEROOMPACK") room.positionOf(user.userId).isNotEmpty() else InviteEndpoints.of(call.state).shares.any { it.userId == user.userId }
                synchronized(room) {
                    if (!earned || room.redPacks.any { it.redPackType == type && it.senderId == user.userId }) return@apply
                    val pack = RedPack("rp" + of(call.state).newId(), user.userId, coins, 1, type).also { room.redPacks.add(it) }
                    addProperty("redPackId", pack.redPackId); addProperty("status", "2"); addProperty("totalAmount", coins.toString())
                }
            }
        }
    }
}
