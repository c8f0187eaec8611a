package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class RoomCardCouponItem(
    var customCheck: Boolean = false,
    @aj1("expireAt")
    var expireAt: String = "",
    @aj1("myCouponId")
    var myCouponId: String = "",
    @aj1("quota")
    var quota: Int = 0,
    @aj1("status")
    var status: String = "",
    @aj1("title")
    var title: String = ""
)
