/*
 * A list of uploaded file URLs plus an unannotated requestCode Int, which is 0 by default.
 */
package com.pelviza.live.blinddate.entity.upload

import com.google.gson.annotations.SerializedName

data class UploadFileResult(
    @SerializedName("fileUrl")
    var fileUrl: List<String> = emptyList(),
    var requestCode: Int = 0
)
