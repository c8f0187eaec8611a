/*
 * Holds posterUrl and topUrl strings plus a ShareMiniInfo that stays null when not set.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class InvitePosterBean(
    @SerializedName("posterUrl")
    var posterUrl: String = "",
    @SerializedName("topUrl")
    var topUrl: String = "",
    @SerializedName("shareInfo")
    var shareInfo: ShareMiniInfo? = null
)
