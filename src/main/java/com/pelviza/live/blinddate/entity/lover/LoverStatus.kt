package com.pelviza.live.blinddate.entity.lover

import com.google.gson.annotations.SerializedName as aj1

data class LoverStatus(
    @aj1("acceptor")
    var acceptor: LoverStatus.LoverUser = LoverStatus.LoverUser(),
    @aj1("initiator")
    var initiator: LoverStatus.LoverUser = LoverStatus.LoverUser(),
    @aj1("loveId")
    var loveId: String = "",
    @aj1("releasePrice")
    var releasePrice: String = "",
    @aj1("level")
    var level: String = "",
    @aj1("loveStatus")
    var loveStatus: String = ""
) {
    data class LoverUser(
        @aj1("avatarUrl")
        var avatarUrl: String = "",
        @aj1("nickName")
        var nickName: String = "",
        @aj1("userId")
        var userId: String = "",
        @aj1("sex")
        var sex: String = "",
        @aj1("goodUserId")
        var goodUserId: String = ""
    )
}
