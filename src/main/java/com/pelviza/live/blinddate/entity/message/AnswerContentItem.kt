package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class AnswerContentItem(
    @aj1("content")
    var content: String = "",
    @aj1("imageUrl")
    var imageUrl: String = ""
)
