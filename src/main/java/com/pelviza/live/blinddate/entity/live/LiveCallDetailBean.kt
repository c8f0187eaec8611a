/*
 * One live call record: an avatar, a nickname, a start time, a duration and a total income. All
 * are strings that default to empty.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class LiveCallDetailBean(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("startTime")
    var startTime: String = "",
    @SerializedName("durationTimes")
    var durationTimes: String = "",
    @SerializedName("totalIncome")
    var totalIncome: String = ""
)
