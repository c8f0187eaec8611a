package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class GenerateNicknameBean(
    @aj1("nickName")
    var nickName: String = ""
)
