/*
 * The user's points in myPoints, kept as a string, plus a list of exchange rule items.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class IntegralExchangeRuleBean(
    @SerializedName("list")
    var list: List<IntegralExchangeRuleBean.IntegralExchangeRuleItem> = emptyList(),
    @SerializedName("myPoints")
    var myPoints: String = ""
) {
    /**
     * One rule: an id and an image URL, both strings.
     */
    data class IntegralExchangeRuleItem(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("imageUrl")
        var imageUrl: String = ""
    )
}
