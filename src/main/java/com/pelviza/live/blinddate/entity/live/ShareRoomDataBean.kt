/*
 * What sharing a room needs: app id, path, title, description, thumbnail data and a web URL.
 * customAutoShare has no @SerializedName, so Gson matches it by its own name.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class ShareRoomDataBean(
    @SerializedName("appId")
    var appId: String = "",
    var customAutoShare: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("path")
    var path: String = "",
    @SerializedName("thumbData")
    var thumbData: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("webShareUrl")
    var webShareUrl: String = ""
)
