/*
 * Maps six same-named JSON keys onto string fields: the from* sender's nickname and uid, the
 * group's cover URL, id and name, and toUid.
 */
package com.pelviza.live.blinddate.entity.im

import com.google.gson.annotations.SerializedName

data class InviteJoinGroupBean(
    @SerializedName("fromNickname")
    var fromNickname: String = "",
    @SerializedName("fromUid")
    var fromUid: String = "",
    @SerializedName("groupCoverUrl")
    var groupCoverUrl: String = "",
    @SerializedName("groupId")
    var groupId: String = "",
    @SerializedName("groupName")
    var groupName: String = "",
    @SerializedName("toUid")
    var toUid: String = ""
)
