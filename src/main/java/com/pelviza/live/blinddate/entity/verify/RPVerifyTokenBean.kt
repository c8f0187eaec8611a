package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName as aj1

data class RPVerifyTokenBean(
    @aj1("token")
    var token: String = ""
)
