package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as aj1

data class RoomCardExchangeBean(
    @aj1("activityUrl")
    var activityUrl: String = "",
    @aj1("freeCardNum")
    var freeCardNum: String = "",
    @aj1("sevenRoomCard")
    var sevenRoomCard: List<RoomCardExchangeItem> = emptyList(),
    @aj1("sevenRoomCardLeftTime")
    var sevenRoomCardLeftTime: String = "",
    @aj1("threeRoomCard")
    var threeRoomCard: List<RoomCardExchangeItem> = emptyList(),
    @aj1("threeRoomCardLeftTime")
    var threeRoomCardLeftTime: String = ""
)
