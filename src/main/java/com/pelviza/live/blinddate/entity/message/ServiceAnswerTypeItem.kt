package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class ServiceAnswerTypeItem(
    @aj1("id")
    var id: String = "",
    @aj1("type")
    var type: String = ""
)
