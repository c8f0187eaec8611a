/*
 * Result of a red pack request: its id and a status, both empty strings by default.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class LiveRedPackResult(
    @SerializedName("redPackId")
    var redPackId: String = "",
    @SerializedName("status")
    var status: String = ""
)
