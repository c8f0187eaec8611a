/*
 * One points exchange record: title, points and addTime, all kept as strings.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class IntegralExchangeRecordItem(
    @SerializedName("addTime")
    var addTime: String = "",
    @SerializedName("points")
    var points: String = "",
    @SerializedName("title")
    var title: String = ""
)
