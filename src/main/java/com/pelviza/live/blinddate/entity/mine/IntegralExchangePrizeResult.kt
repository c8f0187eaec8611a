package com.pelviza.live.blinddate.entity.mine

import unnamed.JsonName

/**
 * result and points are both Strings, so parse points before any arithmetic.
 */
data class IntegralExchangePrizeResult(
    @field:JsonName("result")
    var result: String = "",
    @field:JsonName("points")
    var points: String = ""
)
