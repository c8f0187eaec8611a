/*
 * Holds a balance, two outside payment URLs and a list of RuleItem options, all decoded by Gson
 * from their SerializedName keys.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class RechargeRuleBean(
    @SerializedName("balance")
    var balance: String = "",
    @SerializedName("wechatOutPayUrl")
    var wechatOutPayUrl: String = "",
    @SerializedName("alipayOutPayUrl")
    var alipayOutPayUrl: String = "",
    @SerializedName("ruleList")
    var ruleList: List<RechargeRuleBean.RuleItem> = emptyList()
) {
    /**
     * One recharge option. selected has no SerializedName, so Gson matches it by its field name,
     * and it stays false when the JSON has no such key.
     */
    data class RuleItem(
        @SerializedName("money")
        var money: String = "",
        @SerializedName("number")
        var number: String = "",
        @SerializedName("originMoney")
        var originMoney: String = "",
        @SerializedName("subTitle2")
        var subTitle2: String = "",
        @SerializedName("cornerMark")
        var cornerMark: String = "",
        @SerializedName("cornerMarkImageUrl")
        var cornerMarkImageUrl: String = "",
        @SerializedName("rechargeId")
        var rechargeId: String = "",
        var selected: Boolean = false
    )
}
