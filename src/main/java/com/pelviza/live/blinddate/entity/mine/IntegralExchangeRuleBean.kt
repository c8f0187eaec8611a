package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as aj1

data class IntegralExchangeRuleBean(
    @aj1("list")
    var list: List<IntegralExchangeRuleBean.IntegralExchangeRuleItem> = emptyList(),
    @aj1("myPoints")
    var myPoints: String = ""
) {
    data class IntegralExchangeRuleItem(
        @aj1("id")
        var id: String = "",
        @aj1("imageUrl")
        var imageUrl: String = ""
    )
}
