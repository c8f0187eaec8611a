/*
 * Holds friendChatSwitch, hasBlack, isFriend and onlineStatus, all kept as strings defaulting to
 * empty.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class UserRelationBean(
    @SerializedName("friendChatSwitch")
    var friendChatSwitch: String = "",
    @SerializedName("hasBlack")
    var hasBlack: String = "",
    @SerializedName("isFriend")
    var isFriend: String = "",
    @SerializedName("onlineStatus")
    var onlineStatus: String = ""
)
