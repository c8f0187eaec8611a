/*
 * ID card data: a name, the idCard number, front and back image URLs, and a needImage string. All
 * default to empty.
 */
package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName

data class UserIDCardData(
    @SerializedName("backUrl")
    var backUrl: String = "",
    @SerializedName("frontUrl")
    var frontUrl: String = "",
    @SerializedName("idCard")
    var idCard: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("needImage")
    var needImage: String = ""
)
