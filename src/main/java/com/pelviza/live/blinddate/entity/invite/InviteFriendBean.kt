/*
 * Pairs an inviteCode string with a list of shareImageList strings, both empty by default.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class InviteFriendBean(
    @SerializedName("inviteCode")
    var inviteCode: String = "",
    @SerializedName("shareImageList")
    var shareImageList: List<String> = emptyList()
)
