package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class AngelRankItem(
    @aj1("amount")
    var amount: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("canCrown")
    var canCrown: String = "",
    @aj1("canCrownAngelName")
    var canCrownAngelName: String = "",
    @aj1("crownUrl")
    var crownUrl: String = "",
    @aj1("hasCrowned")
    var hasCrowned: String = "",
    @aj1("isTop")
    var isTop: Int = 0,
    @aj1("nextAngelDistance")
    var nextAngelDistance: String = "",
    @aj1("nextAngelName")
    var nextAngelName: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("userId")
    var userId: String = ""
)
