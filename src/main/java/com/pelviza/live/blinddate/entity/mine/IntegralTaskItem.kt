package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as aj1

data class IntegralTaskItem(
    @aj1("appGotoUrl")
    var appGotoUrl: String = "",
    @aj1("iconUrl")
    var iconUrl: String = "",
    @aj1("name")
    var name: String = "",
    @aj1("points")
    var points: String = "",
    @aj1("subTitle")
    var subTitle: String = ""
)
