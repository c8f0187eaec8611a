/*
 * One points task: name, subtitle, icon, points and appGotoUrl, each a string that defaults to
 * empty.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class IntegralTaskItem(
    @SerializedName("appGotoUrl")
    var appGotoUrl: String = "",
    @SerializedName("iconUrl")
    var iconUrl: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("points")
    var points: String = "",
    @SerializedName("subTitle")
    var subTitle: String = ""
)
