/*
 * Holds a list of ScoreItem rows from the JSON key list. Each row keeps liveTime, income, fans and
 * inviteNumber as strings.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class OwnerScoreDataBean(
    @SerializedName("list")
    var list: List<OwnerScoreDataBean.ScoreItem> = emptyList()
) {
    data class ScoreItem(
        @SerializedName("liveTime")
        var liveTime: String = "",
        @SerializedName("income")
        var income: String = "",
        @SerializedName("fans")
        var fans: String = "",
        @SerializedName("inviteNumber")
        var inviteNumber: String = ""
    )
}
