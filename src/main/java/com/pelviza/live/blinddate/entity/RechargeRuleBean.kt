package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class RechargeRuleBean(
    @aj1("balance")
    var balance: String = "",
    @aj1("wechatOutPayUrl")
    var wechatOutPayUrl: String = "",
    @aj1("alipayOutPayUrl")
    var alipayOutPayUrl: String = "",
    @aj1("ruleList")
    var ruleList: List<RechargeRuleBean.RuleItem> = emptyList()
) {
    data class RuleItem(
        @aj1("money")
        var money: String = "",
        @aj1("number")
        var number: String = "",
        @aj1("originMoney")
        var originMoney: String = "",
        @aj1("subTitle2")
        var subTitle2: String = "",
        @aj1("cornerMark")
        var cornerMark: String = "",
        @aj1("cornerMarkImageUrl")
        var cornerMarkImageUrl: String = "",
        @aj1("rechargeId")
        var rechargeId: String = "",
        var selected: Boolean = false
    )
}
