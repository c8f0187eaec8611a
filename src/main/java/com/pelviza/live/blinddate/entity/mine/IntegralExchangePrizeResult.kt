/*
 * Gson reads the result and points keys into Strings that default to empty.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class IntegralExchangePrizeResult(
    @field:SerializedName("result")
    var result: String = "",
    @field:SerializedName("points")
    var points: String = ""
)
