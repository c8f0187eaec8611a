/*
 * Group fields for editing: id, name, cover URL and description, each an empty string until set.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class EditGroupBean(
    @SerializedName("groupId")
    var groupId: String = "",
    @SerializedName("groupName")
    var groupName: String = "",
    @SerializedName("groupCoverUrl")
    var groupCoverUrl: String = "",
    @SerializedName("groupDescription")
    var groupDescription: String = ""
)
