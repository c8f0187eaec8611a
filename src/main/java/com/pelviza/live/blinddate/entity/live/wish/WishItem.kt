/*
 * One wish entry: a gift icon plus needNum and completeNum, both Ints that start at 0.
 */
package com.pelviza.live.blinddate.entity.live.wish

import com.google.gson.annotations.SerializedName

data class WishItem(
    @SerializedName("completeNum")
    var completeNum: Int = 0,
    @SerializedName("giftIcon")
    var giftIcon: String = "",
    @SerializedName("needNum")
    var needNum: Int = 0
)
