/*
 * Gift effect data for a chat message: two effect values, a play type and a key, all strings.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class CustomChatGiftPocket(
    @SerializedName("giftEffects")
    var giftEffects: String = "",
    @SerializedName("giftEffectsPag")
    var giftEffectsPag: String = "",
    @SerializedName("giftPlayType")
    var giftPlayType: String = "",
    @SerializedName("key")
    var key: String = ""
)
