package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName as aj1

data class MyInviteBean(
    @aj1("list")
    var list: List<MyInviteBean.InviteInfo>? = null,
    @aj1("shareInfo")
    var shareInfo: ShareMiniInfo? = null
) {
    data class InviteInfo(
        @aj1("userId")
        var userId: String = "",
        @aj1("nickName")
        var nickName: String = "",
        @aj1("avatarUrl")
        var avatarUrl: String = "",
        @aj1("sex")
        var sex: String = "",
        @aj1("age")
        var age: String = "",
        @aj1("city")
        var city: String = ""
    )
}
