/*
 * Holds five strings, each under its own JSON key: buttonText, buttonTextColor, marqueeMessage,
 * windScreenBgImageUrl and windScreenType, all empty by default.
 */
package com.pelviza.live.blinddate.entity.im

import com.google.gson.annotations.SerializedName

data class LuckRoseBean(
    @SerializedName("buttonText")
    var buttonText: String = "",
    @SerializedName("buttonTextColor")
    var buttonTextColor: String = "",
    @SerializedName("marqueeMessage")
    var marqueeMessage: String = "",
    @SerializedName("windScreenBgImageUrl")
    var windScreenBgImageUrl: String = "",
    @SerializedName("windScreenType")
    var windScreenType: String = ""
)
