/*
 * Describes one coupon decoded from JSON. customCheck has no SerializedName, so Gson matches it by
 * field name, and it defaults to false.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class RoomCardCouponItem(
    var customCheck: Boolean = false,
    @SerializedName("expireAt")
    var expireAt: String = "",
    @SerializedName("myCouponId")
    var myCouponId: String = "",
    @SerializedName("quota")
    var quota: Int = 0,
    @SerializedName("status")
    var status: String = "",
    @SerializedName("title")
    var title: String = ""
)
