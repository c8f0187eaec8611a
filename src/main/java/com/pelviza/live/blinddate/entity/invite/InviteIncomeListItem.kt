package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName as aj1

data class InviteIncomeListItem(
    @aj1("applyStatus")
    var applyStatus: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("hasCertification")
    var hasCertification: Int = 0,
    @aj1("nickName")
    var nickName: String = "",
    @aj1("subTitle")
    var subTitle: String = "",
    @aj1("title")
    var title: String = "",
    @aj1("userId")
    var userId: String = ""
)
