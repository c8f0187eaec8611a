package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class AdmireBean(
    @aj1("list")
    var list: List<AdmireBean.AdmireItem> = emptyList(),
    @aj1("total")
    var total: String = ""
) {
    data class AdmireItem(
        @aj1("nickName")
        var nickName: String = "",
        @aj1("avatarUrl")
        var avatarUrl: String = "",
        @aj1("sex")
        var sex: String = "",
        @aj1("age")
        var age: String = "",
        @aj1("city")
        var city: String = "",
        @aj1("amount")
        var amount: String = ""
    )
}
