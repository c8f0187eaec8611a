/*
 * Holds one integer price from the JSON key price, defaulting to 0.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class OverTakePriceBean(
    @SerializedName("price")
    var price: Int = 0
)
