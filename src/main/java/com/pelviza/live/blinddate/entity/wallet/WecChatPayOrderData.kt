package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName as aj1

data class WecChatPayOrderData(
    var customPayType: String = "",
    @aj1("nonceStr")
    var nonceStr: String = "",
    @aj1("packageValue")
    var packageValue: String = "",
    @aj1("partnerId")
    var partnerId: String = "",
    @aj1("prepayId")
    var prepayId: String = "",
    @aj1("sign")
    var sign: String = "",
    @aj1("timeStamp")
    var timeStamp: String = ""
)
