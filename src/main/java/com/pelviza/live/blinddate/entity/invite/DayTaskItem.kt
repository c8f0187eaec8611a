/*
 * Describes one task entry from JSON: title, content, description and taskType as strings;
 * taskStatus, inviteId and inviteNum as Ints; a list of avatar strings; and a nested ShareMiniInfo
 * that defaults to an all-empty instance rather than null.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class DayTaskItem(
    @SerializedName("avatarList")
    var avatarList: List<String> = emptyList(),
    @SerializedName("content")
    var content: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("inviteId")
    var inviteId: Int = 0,
    @SerializedName("inviteNum")
    var inviteNum: Int = 0,
    @SerializedName("shareInfo")
    var shareInfo: ShareMiniInfo = ShareMiniInfo(),
    @SerializedName("taskStatus")
    var taskStatus: Int = 0,
    @SerializedName("taskType")
    var taskType: String = "",
    @SerializedName("title")
    var title: String = ""
)
