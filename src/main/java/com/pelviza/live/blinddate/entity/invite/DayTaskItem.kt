package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName as aj1

data class DayTaskItem(
    @aj1("avatarList")
    var avatarList: List<String> = emptyList(),
    @aj1("content")
    var content: String = "",
    @aj1("description")
    var description: String = "",
    @aj1("inviteId")
    var inviteId: Int = 0,
    @aj1("inviteNum")
    var inviteNum: Int = 0,
    @aj1("shareInfo")
    var shareInfo: ShareMiniInfo = ShareMiniInfo(),
    @aj1("taskStatus")
    var taskStatus: Int = 0,
    @aj1("taskType")
    var taskType: String = "",
    @aj1("title")
    var title: String = ""
)
