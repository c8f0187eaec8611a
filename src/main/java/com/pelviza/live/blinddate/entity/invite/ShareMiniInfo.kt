package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName as aj1

data class ShareMiniInfo(
    @aj1("appId")
    var appId: String = "",
    @aj1("description")
    var description: String = "",
    @aj1("path")
    var path: String = "",
    @aj1("thumbData")
    var thumbData: String = "",
    @aj1("title")
    var title: String = ""
)
