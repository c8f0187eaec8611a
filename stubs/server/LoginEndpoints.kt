// Replacement for the app's backend: the sign-up steps after a login (LoginApi's nickname, phone binding, account
// recovery; the invite code is InviteEndpoints'). The calls without a payload answer an empty object: LoginApi declares their data non-null.
package server

import com.google.gson.JsonObject

object LoginEndpoints {

    fun install(server: BackendServer) {
        server.route("api/login/generateNickname") { call ->
            JsonObject().apply { addProperty("nickName", "用户" + call.user().userId) }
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
