/*
 * A holder class whose nested Image pairs a base64OrPath string with a file extension.
 */
package com.pelviza.live.blinddate.entity.upload

import com.google.gson.annotations.SerializedName

class UploadFileBean {
    data class Image(
        @SerializedName("base64OrPath")
        var base64OrPath: String = "",
        @SerializedName("extension")
        var extension: String = ""
    )
}
