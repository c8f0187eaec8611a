package com.pelviza.live.blinddate.entity.gift

import com.google.gson.annotations.SerializedName as aj1

data class GiftDisplayBean(
    @aj1("effectConfig")
    var effectConfig: List<EffectConfigItem> = emptyList(),
    @aj1("giftList")
    var giftList: List<GiftItemBean> = emptyList()
)
