package com.pelviza.live.blinddate.entity.gift

import com.google.gson.annotations.SerializedName

data class EffectConfigItem(
    @SerializedName("avatarForKey")
    var avatarForKey: String = "",
    @SerializedName("descForKey")
    var descForKey: String = "",
    @SerializedName("nameForKey")
    var nameForKey: String = "",
    @SerializedName("scaleModeFull")
    var scaleModeFull: String = "",
    // The effect file this config belongs to (EffectManager.getEffectConfig looks configs up by it).
    @SerializedName("effectUrl")
    var effectUrl: String = ""
)
