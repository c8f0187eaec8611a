package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName as aj1

data class UserIDCardData(
    @aj1("backUrl")
    var backUrl: String = "",
    @aj1("frontUrl")
    var frontUrl: String = "",
    @aj1("idCard")
    var idCard: String = "",
    @aj1("name")
    var name: String = "",
    @aj1("needImage")
    var needImage: String = ""
)
