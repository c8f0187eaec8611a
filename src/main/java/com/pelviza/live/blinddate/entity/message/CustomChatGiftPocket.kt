package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class CustomChatGiftPocket(
    @aj1("giftEffects")
    var giftEffects: String = "",
    @aj1("giftEffectsPag")
    var giftEffectsPag: String = "",
    @aj1("giftPlayType")
    var giftPlayType: String = "",
    @aj1("key")
    var key: String = ""
)
