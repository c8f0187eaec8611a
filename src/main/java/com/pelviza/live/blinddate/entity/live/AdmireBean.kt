/*
 * Holds total as a string and a list of nested AdmireItem rows, each with nickName, avatarUrl,
 * sex, age, city and amount as strings. The list defaults to empty rather than null.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class AdmireBean(
    @SerializedName("list")
    var list: List<AdmireBean.AdmireItem> = emptyList(),
    @SerializedName("total")
    var total: String = ""
) {
    data class AdmireItem(
        @SerializedName("nickName")
        var nickName: String = "",
        @SerializedName("avatarUrl")
        var avatarUrl: String = "",
        @SerializedName("sex")
        var sex: String = "",
        @SerializedName("age")
        var age: String = "",
        @SerializedName("city")
        var city: String = "",
        @SerializedName("amount")
        var amount: String = ""
    )
}
