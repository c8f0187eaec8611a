package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class ChooseSongItemGift(
    @aj1("giftIcon")
    var giftIcon: String = "",
    @aj1("giftId")
    var giftId: String = "",
    @aj1("giftName")
    var giftName: String = "",
    @aj1("giftPrice")
    var giftPrice: String = "",
    @aj1("isDefault")
    var isDefault: String = ""
)
