package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName as aj1

data class RoomCardExchangeRecordItem(
    @aj1("cardName")
    var cardName: String = "",
    @aj1("cardNum")
    var cardNum: String = "",
    @aj1("dateTime")
    var dateTime: String = ""
)
