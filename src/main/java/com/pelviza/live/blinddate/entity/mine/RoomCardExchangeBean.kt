/*
 * Room card exchange data: an item list and a left-time string for each of the seven and three
 * cards, plus a free card count and an activity URL. Both lists default to empty.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class RoomCardExchangeBean(
    @SerializedName("activityUrl")
    var activityUrl: String = "",
    @SerializedName("freeCardNum")
    var freeCardNum: String = "",
    @SerializedName("sevenRoomCard")
    var sevenRoomCard: List<RoomCardExchangeItem> = emptyList(),
    @SerializedName("sevenRoomCardLeftTime")
    var sevenRoomCardLeftTime: String = "",
    @SerializedName("threeRoomCard")
    var threeRoomCard: List<RoomCardExchangeItem> = emptyList(),
    @SerializedName("threeRoomCardLeftTime")
    var threeRoomCardLeftTime: String = ""
)
