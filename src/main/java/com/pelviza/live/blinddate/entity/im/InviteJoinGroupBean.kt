package com.pelviza.live.blinddate.entity.im

import com.google.gson.annotations.SerializedName as aj1

data class InviteJoinGroupBean(
    @aj1("fromNickname")
    var fromNickname: String = "",
    @aj1("fromUid")
    var fromUid: String = "",
    @aj1("groupCoverUrl")
    var groupCoverUrl: String = "",
    @aj1("groupId")
    var groupId: String = "",
    @aj1("groupName")
    var groupName: String = "",
    @aj1("toUid")
    var toUid: String = ""
)
