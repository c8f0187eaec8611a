package com.pelviza.live.blinddate.entity.gift

import com.google.gson.annotations.SerializedName as aj1

data class EffectConfigItem(
    @aj1("avatarForKey")
    var avatarForKey: String = "",
    @aj1("descForKey")
    var descForKey: String = "",
    @aj1("nameForKey")
    var nameForKey: String = "",
    @aj1("scaleModeFull")
    var scaleModeFull: String = "",
    // The effect file this config belongs to (EffectManager.getEffectConfig looks configs up by it).
    @aj1("effectUrl")
    var effectUrl: String = ""
)
