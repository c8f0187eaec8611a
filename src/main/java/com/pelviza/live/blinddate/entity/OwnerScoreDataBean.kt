package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class OwnerScoreDataBean(
    @aj1("list")
    var list: List<OwnerScoreDataBean.ScoreItem> = emptyList()
) {
    data class ScoreItem(
        @aj1("liveTime")
        var liveTime: String = "",
        @aj1("income")
        var income: String = "",
        @aj1("fans")
        var fans: String = "",
        @aj1("inviteNumber")
        var inviteNumber: String = ""
    )
}
