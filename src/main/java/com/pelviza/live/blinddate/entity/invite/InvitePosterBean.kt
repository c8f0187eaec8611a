package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName as aj1

data class InvitePosterBean(
    @aj1("posterUrl")
    var posterUrl: String = "",
    @aj1("topUrl")
    var topUrl: String = "",
    @aj1("shareInfo")
    var shareInfo: ShareMiniInfo? = null
)
