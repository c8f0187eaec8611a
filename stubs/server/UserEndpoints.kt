// Replacement for the app's backend: the sign-in and user endpoints (LoginApi, ApiService's api/user/*).
package server

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.Period

object UserEndpoints {

    /** Body keys that name the account rather than its profile; a profile edit leaves them alone. */
    private val ACCOUNT_KEYS = setOf("userId", "userToken", "imToken", "phone", "status")

    fun install(server: BackendServer) {
        server.route("api/login/sendCaptcha") { call ->
            val phone = call.str("phone")
            if (phone.isEmpty()) throw ApiError(1, "请输入手机号")
            // The code as the phone would receive it: the start command's user reads it here.
            println("SMS to $phone: ${call.state.issueCaptcha(phone)}")
            JsonObject()
        }
        server.route("api/login/login") { call ->
            when (call.str("loginType")) {
                "CAPTCHA" -> {
                    val phone = call.str("phone")
                    val issued = call.state.captchas[phone]
                    if (phone.isEmpty() || issued == null || issued != call.str("captcha")) {
                        throw ApiError(1, "验证码错误")
                    }
                    call.state.captchas.remove(phone)
                    userInfo(call.state.userByPhone(phone) ?: call.state.newUser(phone))
                }
                "PHONENUMBER" -> userInfo(LoginEndpoints.oneClickUser(call))
                // A WeChat code can only be checked with WeChat's server, which can't be had: no code is valid.
                "WEICHAT" -> throw ApiError(1, "微信授权码无效,请重新授权")
                else -> throw ApiError(1, "不支持的登录方式")
            }
        }
        server.route("api/login/loginByToken") { call ->
            val user = call.state.userByToken(call.str("userToken")) ?: throw ApiError(401, "登录已失效,请重新登录")
            userInfo(user)
        }
        server.route("api/user/myPage") { call ->
            val user = call.user()
            profileOf(user).apply {
                addProperty("isPatrol", if (call.state.isPatrol(user)) "1" else "0")
                addProperty("goodUserId", GiftEndpoints.goodUserId(call.state, user.userId))
            }
        }
        server.route("api/user/getUserProfile") { call -> profileOf(call.user()) }
        server.route("api/user/updateUserProfile") { call ->
            val user = call.user()
            for ((key, value) in call.body.entrySet()) {
                if (key !in ACCOUNT_KEYS) user.profile[key] = value
            }
            // A birthday (yyyy-MM-dd) gives the age.
            call.str("birthday").ifEmpty { null }?.let { user.profile["age"] = JsonPrimitive(Period.between(LocalDate.parse(it), LocalDate.now()).years.toString()) }
            profileOf(user)
        }
    }

    /** The profile fields that hold a value, with the user's id; empty texts are left out. */
    private fun profileOf(user: BackendState.User): JsonObject {
        val json = JsonObject()
        for ((key, value) in user.profile) {
            if (value.isJsonNull || (value.isJsonPrimitive && value.asString.isEmpty())) continue
            json.add(key, value)
        }
        json.addProperty("userId", user.userId)
        return json
    }

    /** The UserInfoBean the login calls answer. */
    private fun userInfo(user: BackendState.User): JsonObject {
        val json = profileOf(user)
        json.add("phone", JsonPrimitive(user.phone))
        json.addProperty("status", user.status)
        json.addProperty("userToken", user.token)
        json.addProperty("imToken", user.imToken)
        return json
    }
}
