/*
 * Wraps a single closeLiveRoom string read from the same-named JSON key.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class CheckCloseLiveBean(
    @SerializedName("closeLiveRoom")
    var closeLiveRoom: String = ""
)
