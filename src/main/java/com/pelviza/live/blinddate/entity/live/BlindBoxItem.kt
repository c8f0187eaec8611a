/*
 * Holds one entry's avatarUrl, nickName and city with a giftName and giftPrice, the price kept as
 * a string.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class BlindBoxItem(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("giftName")
    var giftName: String = "",
    @SerializedName("giftPrice")
    var giftPrice: String = "",
    @SerializedName("nickName")
    var nickName: String = ""
)
