package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class ShareRoomDataBean(
    @aj1("appId")
    var appId: String = "",
    var customAutoShare: String = "",
    @aj1("description")
    var description: String = "",
    @aj1("path")
    var path: String = "",
    @aj1("thumbData")
    var thumbData: String = "",
    @aj1("title")
    var title: String = "",
    @aj1("webShareUrl")
    var webShareUrl: String = ""
)
