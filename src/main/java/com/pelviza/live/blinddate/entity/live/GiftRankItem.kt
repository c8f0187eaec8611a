package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class GiftRankItem(
    @aj1("amount")
    var amount: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = ""
)
