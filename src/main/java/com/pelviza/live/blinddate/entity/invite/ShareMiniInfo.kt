/*
 * Groups appId, title, description, path and thumbData strings; DayTaskItem, InvitePosterBean and
 * MyInviteBean each embed one.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class ShareMiniInfo(
    @SerializedName("appId")
    var appId: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("path")
    var path: String = "",
    @SerializedName("thumbData")
    var thumbData: String = "",
    @SerializedName("title")
    var title: String = ""
)
