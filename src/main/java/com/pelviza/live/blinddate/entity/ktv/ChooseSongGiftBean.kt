package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class ChooseSongGiftBean(
    @aj1("giftId")
    var giftId: String = "",
    @aj1("giftList")
    var giftList: List<ChooseSongItemGift> = emptyList()
)
