/*
 * A live income summary: income, times, watcher count and a share image URL, with every value
 * carried as a string.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class SevenLiveIncomeBean(
    @SerializedName("income")
    var income: String = "",
    @SerializedName("shareImageUrl")
    var shareImageUrl: String = "",
    @SerializedName("times")
    var times: String = "",
    @SerializedName("watcherNumber")
    var watcherNumber: String = ""
)
