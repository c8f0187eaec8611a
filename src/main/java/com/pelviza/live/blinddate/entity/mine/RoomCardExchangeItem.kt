package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as aj1

data class RoomCardExchangeItem(
    @aj1("cardId")
    var cardId: Int = 0,
    @aj1("cardName")
    var cardName: String = "",
    @aj1("freeCardNum")
    var freeCardNum: String = ""
)
