// Replacement for the app's backend: the KTV rooms' songs (api/sing/*). Per room (RoomEndpoints' rooms): the song queue
// (each entry a singer, the song or "随便唱", and who ordered it; ordering for someone else costs the song-order gift),
// the song being sung, the seat the next round starts at, the overtake floor price and the song-order gift. Song events
// go to the room's members.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.agora.musiccontentcenter.MusicCatalogue
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import unnamed.RoomListenerAdapter.Companion as SongEvents

object SingEndpoints {

    class Entry(val chooseId: String, val singerId: String, val chooserId: String, @Volatile var songCode: String)

    class SingRoom {
        val queue: MutableList<Entry> = CopyOnWriteArrayList()
        @Volatile var singing: Entry? = null
        @Volatile var nextPosition = ""
        @Volatile var overtakePrice = 5
        @Volatile var giftId = GiftEndpoints.GIFTS.first { it.page == "NORMAL" }.giftId
    }

    class SingState {
        val ids = AtomicLong(1)
        val rooms: MutableMap<String, SingRoom> = ConcurrentHashMap()
        /** Songs sung to the end, last first. */
        val sung: MutableList<String> = CopyOnWriteArrayList()
        fun room(roomName: String) = rooms.getOrPut(roomName) { SingRoom() }
    }

    private val states: MutableMap<BackendState, SingState> = Collections.synchronizedMap(WeakHashMap())

    fun of(state: BackendState): SingState = synchronized(states) { states.getOrPut(state) { SingState() } }

    /**
     * The song-order gift (api/gift/sendGift with sendGiftScene SINGROOMCHOOSESONG) from sender to singer: a queue entry
     * without a song yet; roses above the overtake price put it first.
     */
    fun giftOrdered(state: BackendState, roomName: String, senderId: String, singerId: String, roses: Long, songCode: String = ""): String {
        val sing = of(state)
        val room = sing.room(roomName)
        val entry = Entry(sing.ids.getAndIncrement().toString(), singerId, senderId, songCode)
        if (roses > room.overtakePrice) room.queue.add(0, entry) else room.queue.add(entry)
        event(state, roomName, SongEvents.EVENT_SONG_ADDED, entry)
        return entry.chooseId
    }

    private fun songName(code: String): String = code.toLongOrNull()?.let { MusicCatalogue.find(it)?.songName } ?: ""

    private fun profile(state: BackendState, userId: String, name: String): String =
        state.users[userId]?.profile?.get(name)?.let { if (it.isJsonPrimitive) it.asString else "" } ?: ""

    private fun item(state: BackendState, entry: Entry) = JsonObject().apply {
        addProperty("chooseId", entry.chooseId)
        addProperty("songCode", entry.songCode)
        addProperty("songName", songName(entry.songCode))
        addProperty("singerUserId", entry.singerId)
        addProperty("singerName", profile(state, entry.singerId, "nickName"))
        addProperty("singerAvatarUr", profile(state, entry.singerId, "avatarUrl"))
        if (entry.chooserId.isNotEmpty() && entry.chooserId != entry.singerId) {
            addProperty("chooserNickName", profile(state, entry.chooserId, "nickName"))
            addProperty("chooserAvatarUrl", profile(state, entry.chooserId, "avatarUrl"))
        }
    }

    /** operateUserId: who acted (the singer is told when someone else changed his song). */
    private fun event(state: BackendState, roomName: String, eventId: Int, entry: Entry, operateUserId: String = entry.chooserId) {
        val room = RoomEndpoints.of(state).rooms.firstOrNull { it.roomName == roomName } ?: return
        RoomEvents.send(room.chatroomId, eventId, item(state, entry).apply { addProperty("roomName", roomName); addProperty("operateUserId", operateUserId) })
    }

    private fun owned(call: Call): RoomEndpoints.Room {
        val room = RoomEndpoints.of(call.state).openRoom(call.str("roomName"))
        if (room.ownerId != call.user().userId) throw ApiError(1, "无操作权限")
        return room
    }

    private fun giftItem(base: String, gift: GiftEndpoints.Gift, current: Int) = JsonObject().apply {
        addProperty("giftId", gift.giftId.toString())
        addProperty("giftName", gift.giftName)
        addProperty("giftPrice", gift.giftPrice.toString())
        addProperty("giftIcon", gift.picture(base))
        addProperty("isDefault", if (gift.giftId == current) "1" else "0")
    }

    fun install(server: BackendServer) {
        server.route("api/sing/getSingQueue") { call ->
            val room = RoomEndpoints.of(call.state).openRoom(call.str("roomName"))
            val seats = if (room.roomType == "NINESING") 8 else 6
            (0..seats).associate { it.toString() to if (room.seats.containsKey(it.toString())) "1" else "0" }
        }
        server.route("api/sing/setSingQueue") { call ->
            val room = owned(call)
            if (!room.seats.containsKey(call.str("position"))) throw ApiError(1, "该麦位没有嘉宾")
            of(call.state).room(room.roomName).nextPosition = call.str("position")
            JsonObject()
        }
        server.route("api/sing/getOverTakePrice") { call ->
            mapOf("price" to of(call.state).room(RoomEndpoints.of(call.state).openRoom(call.str("roomName")).roomName).overtakePrice)
        }
        server.route("api/sing/setOverTakePrice") { call ->
            val price = call.str("price").toIntOrNull() ?: 0
            if (price <= 0) throw ApiError(1, "底价不能为0")
            of(call.state).room(owned(call).roomName).overtakePrice = price
            JsonObject()
        }
        server.route("api/sing/getChooseSongGiftList") { call ->
            val current = of(call.state).room(call.str("roomName")).giftId
            JsonObject().apply {
                addProperty("giftId", current.toString())
                add("giftList", JsonArray().apply { GiftEndpoints.GIFTS.filter { it.page == "NORMAL" }.forEach { add(giftItem(server.baseUrl, it, current)) } })
            }
        }
        server.route("api/sing/getChooseSongGift") { call ->
            val current = of(call.state).room(call.str("roomName")).giftId
            giftItem(server.baseUrl, GiftEndpoints.GIFTS.first { it.giftId == current }, current)
        }
        server.route("api/sing/changeChooseSongGift") { call ->
            val room = owned(call)
            val gift = GiftEndpoints.GIFTS.firstOrNull { it.giftId.toString() == call.str("giftId") && it.page == "NORMAL" }
                ?: throw ApiError(1, "礼物不存在")
            of(call.state).room(room.roomName).giftId = gift.giftId
            JsonObject()
        }
        server.route("api/sing/getChosenSongList") { call ->
            val room = RoomEndpoints.of(call.state).openRoom(call.str("roomName"))
            val sing = of(call.state).room(room.roomName)
            JsonObject().apply {
                addProperty("ownerUserId", room.ownerId)
                addProperty("totalNum", sing.queue.size.toString())
                add("songList", JsonArray().apply { sing.queue.forEach { add(item(call.state, it)) } })
                sing.singing?.let { add("singingSong", item(call.state, it)) }
                add("singerList", JsonArray().apply {
                    room.seats.entries.sortedBy { it.key }.forEach { seat ->
                        add(JsonObject().apply {
                            addProperty("position", seat.key)
                            addProperty("singerUserId", seat.value)
                            addProperty("singerAvatarUrl", profile(call.state, seat.value, "avatarUrl"))
                            addProperty("num", sing.queue.count { it.singerId == seat.value }.toString())
                        })
                    }
                })
            }
        }
        server.route("api/sing/songChosenData") { call ->
            val queue = of(call.state).room(call.str("roomName")).queue
            mapOf("hadChooseSongNum" to queue.size.toString(), "hadChooseSongPeopleNum" to queue.map { it.singerId }.distinct().size.toString())
        }
        server.route("api/sing/getPlaceHolderSongList") { call ->
            val page = call.str("page").toIntOrNull() ?: 1
            val songs = if (call.str("songPageType") == "2") of(call.state).sung.distinct().mapNotNull { code -> code.toLongOrNull()?.let { MusicCatalogue.find(it) } }
                .drop((page - 1) * RoomEndpoints.PAGE_SIZE).take(RoomEndpoints.PAGE_SIZE)
            else MusicCatalogue.search(call.str("keyword"), page, RoomEndpoints.PAGE_SIZE)
            songs.map { mapOf("songCode" to it.songCode, "songName" to it.songName, "anchorNickName" to it.singer) }
        }
        // CHOOSESONG: a song for the entry chooseId, or with chooseId "0" a new entry of the singer (a seat user orders
        // for himself or the owner for a guest); SING: the entry is sung now; SINGED: the song being sung ends; PASS: the
        // entry leaves the queue. Only the singer or the owner acts on an entry.
        server.route("api/sing/singOperate") { call ->
            val user = call.user()
            val room = RoomEndpoints.of(call.state).openRoom(call.str("roomName"))
            val sing = of(call.state)
            val singRoom = sing.room(room.roomName)
            val chooseId = call.str("chooseId")
            fun entry(): Entry {
                // SINGED without a chooseId ("0") cuts the song being sung.
                val found = (if (chooseId == "0" || chooseId.isEmpty()) singRoom.singing else singRoom.queue.firstOrNull { it.chooseId == chooseId })
                    ?: singRoom.singing?.takeIf { it.chooseId == chooseId } ?: throw ApiError(1, "歌曲不存在")
                if (user.userId != found.singerId && user.userId != room.ownerId) throw ApiError(1, "无权限")
                return found
            }
            when (call.str("singOperate")) {
                "CHOOSESONG" -> if (chooseId == "0" || chooseId.isEmpty()) {
                    val singer = call.str("singerUserId").ifEmpty { user.userId }
                    if (singer !in room.seats.values) throw ApiError(1, "无加歌单权限")
                    // Anyone else orders with the room's song-order gift: the song fills the entry his sent gift made
                    // (giftOrdered), else the gift's roses are taken here and go to the singer.
                    val paid = singRoom.queue.firstOrNull { it.chooserId == user.userId && it.singerId == singer && it.songCode.isEmpty() }
                    if (user.userId != singer && user.userId != room.ownerId && paid != null) {
                        paid.songCode = call.str("songCode")
                        event(call.state, room.roomName, SongEvents.EVENT_SONG_REPLACED, paid, user.userId)
                    } else if (user.userId != singer && user.userId != room.ownerId) {
                        val gift = GiftEndpoints.GIFTS.first { it.giftId == singRoom.giftId }
                        if (RechargeEndpoints.roses(user).get() < gift.giftPrice) throw ApiError(1, "玫瑰不足")
                        RechargeEndpoints.changeRoses(user, -gift.giftPrice.toLong(), "点歌 ${gift.giftName}")
                        WalletEndpoints.addCoins(call.state.users.getValue(singer), gift.giftPrice.toLong(), "收到礼物")
                        RoomEndpoints.recordGift(call.state, room.roomName, user.userId, singer, gift.giftPrice.toLong(), gift.giftName)
                        giftOrdered(call.state, room.roomName, user.userId, singer, gift.giftPrice.toLong(), call.str("songCode"))
                    } else {
                        val added = Entry(sing.ids.getAndIncrement().toString(), singer, user.userId, call.str("songCode"))
                        singRoom.queue.add(added)
                        event(call.state, room.roomName, SongEvents.EVENT_SONG_ADDED, added, user.userId)
                    }
                } else {
                    val found = singRoom.queue.firstOrNull { it.chooseId == chooseId } ?: throw ApiError(1, "歌曲不存在")
                    found.songCode = call.str("songCode")
                    event(call.state, room.roomName, SongEvents.EVENT_SONG_REPLACED, found, user.userId)
                }
                "SING" -> {
                    val found = entry()
                    singRoom.singing?.let { sing.sung.add(0, it.songCode) }
                    singRoom.queue.remove(found)
                    singRoom.singing = found
                    event(call.state, room.roomName, SongEvents.EVENT_SONG_START_PLAY, found, user.userId)
                }
                "SINGED" -> {
                    val found = entry()
                    // The song being sung stops for everyone in the room (the lyrics panels go idle).
                    if (singRoom.singing === found) {
                        singRoom.singing = null
                        event(call.state, room.roomName, SongEvents.EVENT_SONG_STOPPED, found, user.userId)
                    } else singRoom.queue.remove(found)
                    if (found.songCode.isNotEmpty()) sing.sung.add(0, found.songCode)
                    event(call.state, room.roomName, SongEvents.EVENT_SONG_FINISHED, found, user.userId)
                }
                "PASS" -> {
                    val found = entry()
                    singRoom.queue.remove(found)
                    event(call.state, room.roomName, SongEvents.EVENT_SONG_DELETED, found, user.userId)
                }
                else -> throw ApiError(1, "参数错误")
            }
            JsonObject()
        }
    }
}
