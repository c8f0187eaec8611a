// Replacement for the app's backend: the wallet endpoints (WalletApi's coins, earnings and withdrawal records, points,
// room-card exchange, rose records) and the daily invite tasks (InviteApi's day tasks), over each user's wallet kept
// here; whether WeChat is bound comes from AuthEndpoints, who invited whom from InviteEndpoints. The records are
// written where roses, coins and points move (RechargeEndpoints.changeRoses, addCoins, taskDone for the points tasks).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps one Wallet per user in a synchronized weak map, made empty on first lookup, and install
 * registers routes that read or change those wallets, holding the wallet's lock while balances
 * move in coin withdrawal, prize and room-card exchange and day-task claims. Record lists are
 * stored oldest first, and page() serves them newest first, 20 a page, after any month prefix
 * filter on dateTime. Coins are shown in yuan at 100 coins a yuan, so 250 coins become "2.50". A
 * day task's status is 2 once claimed, 1 when enough invitees exist, and 0 otherwise, and only
 * status 1 lets receiveDayTaskReward pay out.
 */
object WalletEndpoints {

    /** Coins (金币) per yuan of cash. */
    const val GOLD_PER_YUAN = 100L

    /** The smallest cash balance, in yuan, that can be withdrawn. */
    const val MIN_WITHDRAW_YUAN = 1L

    const val PAGE_SIZE = 20

    const val DAY_SECONDS = 24L * 3600

    /** One record row: coin income/withdrawal, earning, withdrawal, points, room-card exchange. */
    class Record(val title: String, val amount: String, val dateTime: String, val status: String = "1")

    /**
     * A prize bought with points: it gives free cards, roses, or a decoration (GiftEndpoints.DECORATIONS) for days;
     * imageUrl is its picture's path on the server.
     */
    class Prize(val id: String, val title: String, val imageUrl: String, val cost: Int,
                val freeCards: Int = 0, val roses: Long = 0, val decorationId: String = "", val days: Int = 0)

    /** A room card bought with free cards: type THREEROOMCARD or SEVENROOMCARD, days it adds. */
    class RoomCard(val cardId: Int, val type: String, val cardName: String, val days: Int, val cost: Int)

    /** A daily invite task: inviteNum people invited today make its reward claimable. */
    class DayTask(val inviteId: Int, val taskType: String, val title: String, val content: String, val description: String, val inviteNum: Int)

    class Wallet {
        var gold = 0L
        var todayGold = 0L
        var totalGold = 0L
        val coinIncome: MutableList<Record> = CopyOnWriteArrayList()
        val coinWithdrawals: MutableList<Record> = CopyOnWriteArrayList()
        val earnings: MutableList<Record> = CopyOnWriteArrayList()
        val withdrawals: MutableList<Record> = CopyOnWriteArrayList()
        var points = 0
        val pointsExchanged: MutableList<Record> = CopyOnWriteArrayList()
        val pointsGained: MutableList<Record> = CopyOnWriteArrayList()
        var freeCards = 0
        var threeRoomCardUntil = 0L
        var sevenRoomCardUntil = 0L
        val roomCardExchanges: MutableList<Record> = CopyOnWriteArrayList()
        /** Rose records by type (CONSUME: roses spent), amounts signed. */
        val roseRecords: MutableMap<String, MutableList<Record>> = ConcurrentHashMap()
        val claimedTasks: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        /** Rewards received from day tasks, by task type. */
        val taskRewards: MutableMap<String, Int> = ConcurrentHashMap()
    }

    val PRIZES = listOf(
        Prize("1", "上麦卡", "static/prize/room-card.png", 100, freeCards = 1),
        Prize("2", "玫瑰x10", "static/prize/roses.png", 300, roses = 10),
        Prize("3", "头像框(7天)", "static/prize/frame.png", 500, decorationId = "2", days = 7)
    )

    val ROOM_CARDS = listOf(
        RoomCard(31, "THREEROOMCARD", "3天", 3, 3),
        RoomCard(32, "THREEROOMCARD", "6天", 6, 5),
        RoomCard(71, "SEVENROOMCARD", "7天", 7, 6),
        RoomCard(72, "SEVENROOMCARD", "14天", 14, 10)
    )

    val DAY_TASKS = listOf(
        DayTask(1, "1", "免费开播卡", "邀请1位好友", "好友注册后即可领取", 1),
        DayTask(2, "2", "开播折扣卡", "邀请2位好友", "", 2),
        DayTask(3, "3", "免费相亲卡", "邀请3位好友", "", 3)
    )

    /** The points tasks: what each gives and where the app goes to do it. */
    private val POINT_TASKS = listOf(
        arrayOf("充值", "/mine/recharge", "每充值1元得10积分", "10"),
        arrayOf("去相亲", "/home/blindList", "每上麦相亲1次得5积分", "5"),
        arrayOf("邀请好友", "/wallet/inviteShare", "每邀请1位好友得50积分", "50")
    )

    /** Each user's wallet; a server's users (and so their wallets) go with the server. */
    private val wallets: MutableMap<BackendState.User, Wallet> = java.util.Collections.synchronizedMap(java.util.WeakHashMap())

    fun wallet(user: BackendState.User): Wallet = synchronized(wallets) { wallets.getOrPut(user) { Wallet() } }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    /** Coins earned (e.g. from a room red packet): adds to the balances, the income records and the earnings. */
    fun addCoins(user: BackendState.User, gold: Long, title: String, dateTime: String = now()) {
        val wallet = wallet(user)
        synchronized(wallet) {
            wallet.gold += gold
            if (dateTime.startsWith(now().substring(0, 10))) wallet.todayGold += gold
            wallet.totalGold += gold
            wallet.coinIncome.add(Record(title, gold.toString(), dateTime))
        }
        addEarning(user, title, yuan(gold), dateTime)
    }

    /** An earning in yuan (e.g. a gift's share) at dateTime (yyyy-MM-dd HH:mm:ss). */
    fun addEarning(user: BackendState.User, title: String, yuan: String, dateTime: String = now()) {
        wallet(user).earnings.add(Record(title, yuan, dateTime))
    }

    /** Roses spent (type CONSUME, e.g. on a gift) or otherwise moved: a signed amount at dateTime. */
    fun addRoseRecord(user: BackendState.User, type: String, title: String, roses: Int, dateTime: String = now()) {
        wallet(user).roseRecords.getOrPut(type) { CopyOnWriteArrayList() }
            .add(Record(title, if (type == "CONSUME") "-$roses" else "+$roses", dateTime))
    }

    /** Points gained for a task. */
    fun addPoints(user: BackendState.User, points: Int, title: String, dateTime: String = now()) {
        val wallet = wallet(user)
        synchronized(wallet) {
            wallet.points += points
            wallet.pointsGained.add(Record(title, "+$points", dateTime))
        }
    }

    /** The user did the points task named so (POINT_TASKS) times over: its points. */
    fun taskDone(user: BackendState.User, name: String, times: Int = 1) {
        POINT_TASKS.firstOrNull { it[0] == name }?.let { addPoints(user, it[3].toInt() * times, name) }
    }

    /** The avatars of the people the user invited (InviteEndpoints' invitations), oldest first. */
    private fun invitees(call: Call, user: BackendState.User): List<String> =
        synchronized(InviteEndpoints.of(call.state).inviterOf) {
            InviteEndpoints.of(call.state).inviterOf.filterValues { it == user.userId }.keys.toList()
        }.map { id -> call.state.users[id]?.profile?.get("avatar")?.takeIf { it.isJsonPrimitive }?.asString ?: "" }

    /** A WeChat account is bound to the user (AuthEndpoints' bindings). */
    private fun wechatBound(call: Call, user: BackendState.User): Boolean =
        AuthEndpoints.of(call.state).wechat.containsKey(user.userId)

    /** Newest first, PAGE_SIZE a page from page 1. */
    private fun page(records: List<Record>, call: Call): List<Record> {
        val page = call.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
        return records.reversed().drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
    }

    private fun coinRows(records: List<Record>): JsonArray = JsonArray().apply {
        records.forEach { add(JsonObject().apply {
            addProperty("title", it.title); addProperty("amount", it.amount)
            addProperty("dateTime", it.dateTime); addProperty("status", it.status)
        }) }
    }

    private fun yuan(gold: Long): String = String.format(Locale.US, "%d.%02d", gold / GOLD_PER_YUAN, gold % GOLD_PER_YUAN)

    private fun taskStatus(wallet: Wallet, invitees: List<String>, task: DayTask): Int = when {
        task.inviteId in wallet.claimedTasks -> 2
        invitees.size >= task.inviteNum -> 1
        else -> 0
    }

    private fun shareMiniInfo(base: String, user: BackendState.User, title: String, source: String): JsonObject = JsonObject().apply {
        addProperty("appId", "gh_blinddate")
        addProperty("title", title)
        addProperty("description", "快来和我一起相亲吧")
        addProperty("path", "pages/index/index?inviterId=${user.userId}&source=$source")
        addProperty("thumbData", base + "static/share/mini.png")
    }

    fun install(server: BackendServer) {
        val base = server.baseUrl
        server.route("api/wallet/getCoinIncome") { call ->
            val user = call.user()
            val wallet = wallet(user)
            JsonObject().apply {
                addProperty("goldBalance", wallet.gold.toString())
                addProperty("cashBalance", yuan(wallet.gold))
                addProperty("todayGold", wallet.todayGold.toString())
                addProperty("totalGold", wallet.totalGold.toString())
                addProperty("minWithdraw", MIN_WITHDRAW_YUAN.toString())
                addProperty("hasBindWechat", if (wechatBound(call, user)) "1" else "0")
            }
        }
        // The wallet tab's invite figures: how many the user invited and their income (the sum of their earnings, yuan), and
        // who invited him.
        server.route("api/wallet/getEarnData") { call ->
            val user = call.user()
            val invites = InviteEndpoints.of(call.state)
            val invitees = invites.inviteesOf(user.userId).mapNotNull { call.state.users[it] }
            val inviter = invites.inviterOf[user.userId]?.let { call.state.users[it] }?.profile
            JsonObject().apply {
                addProperty("inviteNumber", invitees.size.toString())
                addProperty("inviteIncome", invitees.flatMap { wallet(it).earnings }.sumOf { it.amount.toBigDecimal() }.setScale(2).toPlainString())
                addProperty("myInviteNickName", inviter?.get("nickName")?.asString ?: "")
                addProperty("myInviteAvatarUrl", inviter?.get("avatarUrl")?.asString ?: "")
            }
        }
        server.route("api/wallet/withdrawCoin") { call ->
            val user = call.user()
            val wallet = wallet(user)
            synchronized(wallet) {
                if (!wechatBound(call, user)) throw ApiError(1, "请先绑定微信")
                val gold = wallet.gold
                if (gold < MIN_WITHDRAW_YUAN * GOLD_PER_YUAN) throw ApiError(1, "满${MIN_WITHDRAW_YUAN}元可提现")
                wallet.gold = 0
                val time = now()
                wallet.coinWithdrawals.add(Record("金币提现", yuan(gold), time))
                wallet.withdrawals.add(Record("金币提现到微信", yuan(gold), time))
            }
            null
        }
        server.route("api/wallet/getCoinDetailList") { call ->
            val wallet = wallet(call.user())
            when (call.str("pageType")) {
                "ADD" -> coinRows(page(wallet.coinIncome, call))
                "WITHDRAW" -> coinRows(page(wallet.coinWithdrawals, call))
                else -> throw ApiError(1, "参数异常")
            }
        }
        server.route("api/wallet/getEarningsDetail") { call ->
            val month = call.str("month")
            coinRows(page(wallet(call.user()).earnings.filter { it.dateTime.startsWith(month) }, call))
        }
        server.route("api/wallet/getWithdrawRecords") { call ->
            val month = call.str("month")
            coinRows(page(wallet(call.user()).withdrawals.filter { it.dateTime.startsWith(month) }, call))
        }
        server.route("api/wallet/getRunningWater") { call ->
            val month = call.str("month")
            val records = wallet(call.user()).roseRecords[call.str("type")] ?: emptyList<Record>()
            coinRows(page(records.filter { it.dateTime.startsWith(month) }, call))
        }
        server.route("api/points/getExchangeRules") { call ->
            val wallet = wallet(call.user())
            JsonObject().apply {
                addProperty("myPoints", wallet.points.toString())
                add("list", JsonArray().apply {
                    PRIZES.forEach { add(JsonObject().apply { addProperty("id", it.id); addProperty("imageUrl", base + it.imageUrl) }) }
                })
            }
        }
        server.route("api/points/exchangePrize") { call ->
            val user = call.user()
            val wallet = wallet(user)
            val prize = PRIZES.firstOrNull { it.id == call.str("id") } ?: throw ApiError(1, "奖品不存在")
            synchronized(wallet) {
                JsonObject().apply {
                    if (wallet.points >= prize.cost) {
                        wallet.points -= prize.cost
                        wallet.pointsExchanged.add(Record("兑换${prize.title}", "-${prize.cost}", now()))
                        wallet.freeCards += prize.freeCards
                        if (prize.roses > 0) RechargeEndpoints.changeRoses(user, prize.roses, "兑换${prize.title}")
                        GiftEndpoints.DECORATIONS.firstOrNull { it.id == prize.decorationId }?.let { GiftEndpoints.grant(call.state, user.userId, it, prize.days) }
                        addProperty("result", "1")
                        addProperty("points", wallet.points.toString())
                    } else {
                        addProperty("result", "0")
                        addProperty("points", "")
                    }
                }
            }
        }
        server.route("api/points/getRecords") { call ->
            val wallet = wallet(call.user())
            val records = when (call.str("type")) {
                "EXCHANGE" -> wallet.pointsExchanged
                "GAIN" -> wallet.pointsGained
                else -> throw ApiError(1, "参数异常")
            }
            JsonArray().apply {
                page(records, call).forEach { add(JsonObject().apply {
                    addProperty("title", it.title); addProperty("points", it.amount); addProperty("addTime", it.dateTime)
                }) }
            }
        }
        server.route("api/points/getTaskList") { call ->
            call.user()
            JsonArray().apply {
                POINT_TASKS.forEach { add(JsonObject().apply {
                    addProperty("name", it[0]); addProperty("appGotoUrl", it[1]); addProperty("subTitle", it[2])
                    addProperty("points", it[3]); addProperty("iconUrl", base + "static/task${it[1]}.png")
                }) }
            }
        }
        server.route("api/points/getShareMiniInfo") { call ->
            shareMiniInfo(base, call.user(), "积分兑换好礼", call.str("source"))
        }
        server.route("api/card/getRoomCardExchangeInfo") { call ->
            val wallet = wallet(call.user())
            val nowMillis = System.currentTimeMillis()
            fun cards(type: String) = JsonArray().apply {
                ROOM_CARDS.filter { it.type == type }.forEach { add(JsonObject().apply {
                    addProperty("cardId", it.cardId); addProperty("cardName", it.cardName); addProperty("freeCardNum", it.cost.toString())
                }) }
            }
            JsonObject().apply {
                addProperty("freeCardNum", wallet.freeCards.toString())
                addProperty("activityUrl", "")
                add("threeRoomCard", cards("THREEROOMCARD"))
                add("sevenRoomCard", cards("SEVENROOMCARD"))
                addProperty("threeRoomCardLeftTime", ((wallet.threeRoomCardUntil - nowMillis).coerceAtLeast(0) / 1000).toString())
                addProperty("sevenRoomCardLeftTime", ((wallet.sevenRoomCardUntil - nowMillis).coerceAtLeast(0) / 1000).toString())
            }
        }
        server.route("api/card/exchangeRoomCard") { call ->
            val wallet = wallet(call.user())
            val card = ROOM_CARDS.firstOrNull { it.cardId.toString() == call.str("cardId") && it.type == call.str("type") }
                ?: throw ApiError(1, "兑换项不存在")
            synchronized(wallet) {
                if (wallet.freeCards < card.cost) throw ApiError(1, "上麦卡不足")
                wallet.freeCards -= card.cost
                // A card bought while one is running extends it.
                val nowMillis = System.currentTimeMillis()
                val add = card.days * DAY_SECONDS * 1000
                if (card.type == "THREEROOMCARD") {
                    wallet.threeRoomCardUntil = maxOf(wallet.threeRoomCardUntil, nowMillis) + add
                } else {
                    wallet.sevenRoomCardUntil = maxOf(wallet.sevenRoomCardUntil, nowMillis) + add
                }
                wallet.roomCardExchanges.add(Record(card.cardName + "上麦卡", card.cost.toString(), now()))
            }
            null
        }
        server.route("api/card/getRoomCardExchangeRecords") { call ->
            JsonArray().apply {
                page(wallet(call.user()).roomCardExchanges, call).forEach { add(JsonObject().apply {
                    addProperty("cardName", it.title); addProperty("cardNum", it.amount); addProperty("dateTime", it.dateTime)
                }) }
            }
        }
        server.route("api/invite/getDayTaskList") { call ->
            val user = call.user()
            val wallet = wallet(user)
            val invitees = invitees(call, user)
            JsonArray().apply {
                DAY_TASKS.forEach { task -> add(JsonObject().apply {
                    addProperty("inviteId", task.inviteId); addProperty("taskType", task.taskType)
                    addProperty("title", task.title); addProperty("content", task.content)
                    addProperty("description", task.description); addProperty("inviteNum", task.inviteNum)
                    addProperty("taskStatus", taskStatus(wallet, invitees, task))
                    add("avatarList", JsonArray().apply { invitees.take(task.inviteNum).forEach { add(it) } })
                    add("shareInfo", shareMiniInfo(base, user, task.title, "dayTask"))
                }) }
            }
        }
        server.route("api/invite/receiveDayTaskReward") { call ->
            val user = call.user()
            val wallet = wallet(user)
            val task = DAY_TASKS.firstOrNull { it.inviteId.toString() == call.str("inviteId") } ?: throw ApiError(1, "任务不存在")
            synchronized(wallet) {
                when (taskStatus(wallet, invitees(call, user), task)) {
                    2 -> throw ApiError(1, "该任务今日已达成")
                    0 -> throw ApiError(1, "任务未完成")
                }
                wallet.claimedTasks.add(task.inviteId)
                wallet.taskRewards.merge(task.taskType, 1, Int::plus)
                if (task.taskType == "1") wallet.freeCards += 1
            }
            task.inviteId
        }
    }
}
