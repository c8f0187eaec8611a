package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as JsonName

/**
 * result and points are both Strings, so parse points before any arithmetic.
 */
data class IntegralExchangePrizeResult(
    @field:JsonName("result")
    var result: String = "",
    @field:JsonName("points")
    var points: String = ""
)
