// Replacement for the app's backend: the verification center and its pages (ID card, real-person check, Alipay and
// bank-card withdrawal accounts, WeChat binding) and reports; uploads are DynamicEndpoints' api/storage/upload. Each
// user's state is kept here per server and read back by api/user/authCenter.
package server

import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object AuthEndpoints {

    /** The ID card a user submitted. */
    class IdCard(val name: String, val idCard: String, val frontUrl: String, val backUrl: String)

    /** A report (or feedback, when reportedUserId is empty) as the server received it. */
    class Report(
        val reporterId: String, val reportedUserId: String, val cateId: String, val reason: String,
        val picUrls: List<String>, val timelineId: String
    )

    /** A real-person verify token, issued for a name and ID number. */
    class VerifyToken(val userId: String, val name: String, val idCardNo: String)

    /** The verification state of one server. */
    class AuthState {
        /** Whether ID-card photos are asked for with the ID card (getUserIdCardData's needImage). */
        @Volatile
        var idCardNeedsImages = false
        val idCards: MutableMap<String, IdCard> = ConcurrentHashMap()
        /** userId → payType (ALIPAY, BANKCARD) → the account fields committed. */
        val withdrawAccounts: MutableMap<String, MutableMap<String, JsonObject>> = ConcurrentHashMap()
        val verifyTokens: MutableMap<String, VerifyToken> = ConcurrentHashMap()
        /** userId → the last verify token issued to that user. */
        val lastVerifyToken: MutableMap<String, String> = ConcurrentHashMap()
        /** userId → the name and ID number a passed real-person check was made for. */
        val certified: MutableMap<String, VerifyToken> = ConcurrentHashMap()
        /** Bound WeChat accounts by userId (none can be bound without WeChat). */
        val wechat: MutableMap<String, String> = ConcurrentHashMap()
        val reports: MutableList<Report> = CopyOnWriteArrayList()
        /** The report categories (cateId → cateName) the report page offers. */
        val reportCategories: Map<String, String> = linkedMapOf(
            "1" to "色情低俗", "2" to "政治敏感", "3" to "诈骗骗钱", "4" to "辱骂攻击",
            "5" to "虚假信息", "6" to "未成年人", "7" to "广告引流", "8" to "其他"
        )
    }

    private val states: MutableMap<BackendState, AuthState> = Collections.synchronizedMap(WeakHashMap())

    /** The verification state of that server. */
    fun of(state: BackendState): AuthState = synchronized(states) { states.getOrPut(state) { AuthState() } }

    private val ID_CARD_NO = Regex("^(\\d{15}|\\d{17}[\\dXx])$")

    fun install(server: BackendServer) {
        server.route("api/user/authCenter") { call ->
            val user = call.user()
            val auth = of(call.state)
            val accounts = auth.withdrawAccounts[user.userId].orEmpty()
            JsonObject().apply {
                addProperty("phone", flag(user.phone.isNotEmpty()))
                addProperty("wechat", flag(auth.wechat.containsKey(user.userId)))
                addProperty("certification", flag(auth.certified.containsKey(user.userId)))
                addProperty("idCard", flag(auth.idCards.containsKey(user.userId)))
                addProperty("alipay", flag(accounts.containsKey("ALIPAY")))
                addProperty("bankcard", flag(accounts.containsKey("BANKCARD")))
            }
        }
        server.route("api/user/wechatAuth") { call ->
            call.user()
            // A WeChat code can only be checked with WeChat, which can't be had: no code is valid.
            if (call.str("wechatCode").isEmpty()) throw ApiError(1, "缺少微信授权码")
            JsonObject().apply {
                addProperty("pass", "0")
                addProperty("message", "微信授权码无效,请重新授权")
            }
        }
        server.route("api/certification/getUserIdCardData") { call ->
            val user = call.user()
            val auth = of(call.state)
            val card = auth.idCards[user.userId]
            JsonObject().apply {
                addProperty("name", card?.name ?: "")
                addProperty("idCard", card?.idCard ?: "")
                addProperty("frontUrl", card?.frontUrl ?: "")
                addProperty("backUrl", card?.backUrl ?: "")
                addProperty("needImage", flag(auth.idCardNeedsImages))
            }
        }
        server.route("api/certification/idCardAuth") { call ->
            val user = call.user()
            val auth = of(call.state)
            val name = call.str("name").trim()
            val idCard = call.str("idCard").trim()
            val front = call.str("frontUrl")
            val back = call.str("backUrl")
            if (name.isEmpty()) throw ApiError(1, "请填写真实姓名")
            if (!ID_CARD_NO.matches(idCard)) throw ApiError(1, "身份证号码格式不正确")
            if (auth.idCardNeedsImages && (front.isEmpty() || back.isEmpty())) {
                throw ApiError(1, "请上传身份证正反面照片")
            }
            auth.idCards[user.userId] = IdCard(name, idCard.uppercase(), front, back)
            // The app reads this reply as a non-null object.
            JsonObject()
        }
        server.route("api/certification/volcRpVerifyToken") { call ->
            val user = call.user()
            val auth = of(call.state)
            val name = call.str("idCardName").trim()
            val idCardNo = call.str("idCardNo").trim()
            if (name.isEmpty()) throw ApiError(1, "请填写真实姓名")
            if (!ID_CARD_NO.matches(idCardNo)) throw ApiError(1, "身份证号码格式不正确")
            val token = UUID.randomUUID().toString().replace("-", "")
            auth.verifyTokens[token] = VerifyToken(user.userId, name, idCardNo.uppercase())
            auth.lastVerifyToken[user.userId] = token
            JsonObject().apply { addProperty("token", token) }
        }
        server.route("api/certification/verifyResult") { call ->
            val user = call.user()
            val auth = of(call.state)
            val token = auth.lastVerifyToken[user.userId]
            val result = if (token == null) RPResult.AUDIT_NOT else RPVerify.resultOf(token)
            val json = JsonObject()
            if (token != null && result == RPResult.AUDIT_PASS) {
                auth.certified[user.userId] = auth.verifyTokens.getValue(token)
                json.addProperty("pass", "1")
                json.addProperty("message", "")
                // The verified person's sex, which the app saves to its session.
                user.profile["sex"]?.let { json.add("sex", it) }
            } else {
                json.addProperty("pass", "0")
                json.addProperty("message", if (result == RPResult.AUDIT_FAIL) "人脸比对未通过" else "尚未完成实人认证")
            }
            json
        }
        server.route("api/wallet/getWithdrawAccount") { call ->
            val user = call.user()
            val payType = call.str("payType")
            of(call.state).withdrawAccounts[user.userId]?.get(payType)?.deepCopy()
                ?: JsonObject().apply { addProperty("payType", payType) }
        }
        server.route("api/wallet/commitWithdrawAccount") { call ->
            val user = call.user()
            val payType = call.str("payType")
            val account = JsonObject()
            for (key in ACCOUNT_FIELDS[payType] ?: throw ApiError(1, "不支持的提现方式")) {
                val value = call.str(key).trim()
                if (value.isEmpty()) throw ApiError(1, "请填写完整的账户信息")
                account.addProperty(key, value)
            }
            account.addProperty("payType", payType)
            of(call.state).withdrawAccounts.getOrPut(user.userId) { ConcurrentHashMap() }[payType] = account
            JsonObject()
        }
        server.route("api/contentSecurity/getReportCateList") { call ->
            call.user()
            JsonArray().apply {
                for ((id, name) in of(call.state).reportCategories) {
                    add(JsonObject().apply { addProperty("cateId", id); addProperty("cateName", name) })
                }
            }
        }
        server.route("api/contentSecurity/doReport") { call ->
            val user = call.user()
            val auth = of(call.state)
            val cateId = call.str("cateId")
            if (cateId !in auth.reportCategories) throw ApiError(1, "请选择投诉类型")
            val reason = call.str("reason").trim()
            if (reason.isEmpty()) throw ApiError(1, "投诉描述不能为空")
            val reported = call.str("reportedUserId").trim()
            if (reported.isNotEmpty() && !call.state.users.containsKey(reported)) throw ApiError(1, "被举报的用户不存在")
            if (reported == user.userId) throw ApiError(1, "不能举报自己")
            val pics = call.body.get("picUrl")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
            auth.reports.add(Report(user.userId, reported, cateId, reason, pics, call.str("timelineId")))
            JsonObject()
        }
    }

    /** The fields a withdrawal account of each payType holds (all required). */
    private val ACCOUNT_FIELDS = mapOf(
        "ALIPAY" to listOf("trueName", "account"),
        "BANKCARD" to listOf("trueName", "idNo", "account", "bankName", "phone")
    )

    private fun flag(value: Boolean): String = if (value) "1" else "0"

}
