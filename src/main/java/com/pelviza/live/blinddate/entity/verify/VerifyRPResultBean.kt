package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName as aj1

data class VerifyRPResultBean(
    @aj1("pass")
    var pass: String = "",
    @aj1("message")
    var message: String = "",
    @aj1("sex")
    var sex: String = ""
)
