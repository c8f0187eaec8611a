package com.pelviza.live.blinddate.entity.upload

import com.google.gson.annotations.SerializedName as aj1

class UploadFileBean {
    data class Image(
        @aj1("base64OrPath")
        var base64OrPath: String = "",
        @aj1("extension")
        var extension: String = ""
    )
}
