/*
 * Pairs the effectConfig entries with the giftList entries, both defaulting to empty lists.
 */
package com.pelviza.live.blinddate.entity.gift

import com.google.gson.annotations.SerializedName

data class GiftDisplayBean(
    @SerializedName("effectConfig")
    var effectConfig: List<EffectConfigItem> = emptyList(),
    @SerializedName("giftList")
    var giftList: List<GiftItemBean> = emptyList()
)
