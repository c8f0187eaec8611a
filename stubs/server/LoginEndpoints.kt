// Replacement for the app's backend: the one-click login's token check (api/login/login's PHONENUMBER) and the
// sign-up steps after a login (LoginApi's nickname, phone binding, account recovery; the invite code is InviteEndpoints'). The calls without a payload answer an empty object: LoginApi declares their data non-null.
package server

import com.google.gson.JsonObject
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

object LoginEndpoints {

    /** The parts a generated nickname joins: a word of the first list, then one of the second. */
    private val NICKNAME_PARTS = listOf(
        listOf("快乐的", "安静的", "勇敢的", "温柔的", "阳光的", "可爱的", "认真的", "浪漫的"),
        listOf("小鹿", "星星", "海豚", "云朵", "橘子", "月亮", "松鼠", "蒲公英"),
    )

    /** The user of a one-click login: the number the login service issued verifyString for (made at the first login). */
    fun oneClickUser(call: Call): BackendState.User {
        val phone = PhoneNumberAuthHelper.mobileOf(call.str("verifyString")) ?: throw ApiError(1, "一键登录失败,请使用其他方式登录")
        return call.state.userByPhone(phone) ?: call.state.newUser(phone)
    }

    fun install(server: BackendServer) {
        // A new name on each call: never the one the user was given last.
        server.route("api/login/generateNickname") { call ->
            val user = call.user()
            var name: String
            do {
                name = NICKNAME_PARTS.joinToString("") { it.random() }
            } while (name == user.lastNickname)
            user.lastNickname = name
            JsonObject().apply { addProperty("nickName", name) }
        }
        server.route("api/login/bindPhone") { call ->
            val phone = call.str("phone")
            val issued = call.state.captchas[phone]
            if (phone.isEmpty() || issued == null || issued != call.str("captcha")) throw ApiError(1, "验证码错误")
            if (call.state.userByPhone(phone) != null) throw ApiError(1, "该手机号已被绑定")
            call.state.captchas.remove(phone)
            call.user().phone = phone
            JsonObject()
        }
        server.route("api/login/recoverAccount") { call ->
            call.user().status = "1"
            JsonObject()
        }
    }
}
