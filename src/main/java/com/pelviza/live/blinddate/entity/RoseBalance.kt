/*
 * Holds balance and hasFreeTimes from JSON, plus customLiveRoomId, which has no SerializedName.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class RoseBalance(
    @SerializedName("balance")
    var balance: String = "",
    @SerializedName("hasFreeTimes")
    var hasFreeTimes: String = "",
    var customLiveRoomId: String = ""
)
