package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class GroupDetailBean(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("description")
    var description: String = "",
    @aj1("femaleNumber")
    var femaleNumber: String = "",
    @aj1("groupId")
    var groupId: String = "",
    @aj1("groupLeaderUserId")
    var groupLeaderUserId: String = "",
    @aj1("groupName")
    var groupName: String = "",
    @aj1("isGroupMember")
    var isGroupMember: String = "",
    @aj1("members")
    var members: List<GroupMemberItem> = emptyList(),
    @aj1("number")
    var number: String = "",
    @aj1("role")
    var role: String = "",
    @aj1("nickName")
    var nickName: String = ""
)
