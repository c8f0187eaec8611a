/*
 * Details of one group: its id, name, avatar and description, the leader's user id, member and
 * female counts, isGroupMember, role, nickName, and a members list.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

/**
 * The counts number and femaleNumber are strings, so any arithmetic on them needs parsing first.
 * members defaults to an empty list.
 */
data class GroupDetailBean(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("femaleNumber")
    var femaleNumber: String = "",
    @SerializedName("groupId")
    var groupId: String = "",
    @SerializedName("groupLeaderUserId")
    var groupLeaderUserId: String = "",
    @SerializedName("groupName")
    var groupName: String = "",
    @SerializedName("isGroupMember")
    var isGroupMember: String = "",
    @SerializedName("members")
    var members: List<GroupMemberItem> = emptyList(),
    @SerializedName("number")
    var number: String = "",
    @SerializedName("role")
    var role: String = "",
    @SerializedName("nickName")
    var nickName: String = ""
)
