package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName as aj1

data class WxBindResultBean(
    @aj1("message")
    var message: String = "",
    @aj1("pass")
    var pass: String = ""
)
