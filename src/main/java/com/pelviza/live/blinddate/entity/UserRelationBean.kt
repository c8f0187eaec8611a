package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class UserRelationBean(
    @aj1("friendChatSwitch")
    var friendChatSwitch: String = "",
    @aj1("hasBlack")
    var hasBlack: String = "",
    @aj1("isFriend")
    var isFriend: String = "",
    @aj1("onlineStatus")
    var onlineStatus: String = ""
)
