package com.pelviza.live.blinddate.entity.upload

import com.google.gson.annotations.SerializedName as aj1

data class UploadFileResult(
    @aj1("fileUrl")
    var fileUrl: List<String> = emptyList(),
    var requestCode: Int = 0
)
