package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class GroupListBean(
    @aj1("joinedList")
    var joinedList: List<GroupListBean.GroupItemBean> = emptyList()
) {
    data class GroupItemBean(
        @aj1("avatarUrl")
        var avatarUrl: String = "",
        @aj1("city")
        var city: String = "",
        @aj1("description")
        var description: String = "",
        @aj1("groupId")
        var groupId: String = "",
        @aj1("groupName")
        var groupName: String = "",
        @aj1("nickName")
        var nickName: String = ""
    )
}
