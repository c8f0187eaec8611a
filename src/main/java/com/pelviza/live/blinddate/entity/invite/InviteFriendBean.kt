package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName as aj1

data class InviteFriendBean(
    @aj1("inviteCode")
    var inviteCode: String = "",
    @aj1("shareImageList")
    var shareImageList: List<String> = emptyList()
)
