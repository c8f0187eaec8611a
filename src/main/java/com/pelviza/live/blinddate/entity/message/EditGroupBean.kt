package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class EditGroupBean(
    @aj1("groupId")
    var groupId: String = "",
    @aj1("groupName")
    var groupName: String = "",
    @aj1("groupCoverUrl")
    var groupCoverUrl: String = "",
    @aj1("groupDescription")
    var groupDescription: String = ""
)
