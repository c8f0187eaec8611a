/*
 * Wraps joinedList, the groups under that key, each held as a GroupItemBean.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class GroupListBean(
    @SerializedName("joinedList")
    var joinedList: List<GroupListBean.GroupItemBean> = emptyList()
) {
    /**
     * One group row: id, name, avatar, city, description and a nickname. Every field is a string
     * that defaults to empty.
     */
    data class GroupItemBean(
        @SerializedName("avatarUrl")
        var avatarUrl: String = "",
        @SerializedName("city")
        var city: String = "",
        @SerializedName("description")
        var description: String = "",
        @SerializedName("groupId")
        var groupId: String = "",
        @SerializedName("groupName")
        var groupName: String = "",
        @SerializedName("nickName")
        var nickName: String = ""
    )
}
