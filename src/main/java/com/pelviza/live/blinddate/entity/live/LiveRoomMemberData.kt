package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class LiveRoomMemberData(
    @aj1("femaleRequestNum")
    var femaleRequestNum: String = "",
    @aj1("maleRequestNum")
    var maleRequestNum: String = "",
    @aj1("sevenList")
    var sevenList: List<GiftRankItem>? = null,
    @aj1("total")
    var total: String = ""
)
