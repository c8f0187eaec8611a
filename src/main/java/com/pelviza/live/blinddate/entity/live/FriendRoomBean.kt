package com.pelviza.live.blinddate.entity.live

import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.google.gson.annotations.SerializedName as aj1

data class FriendRoomBean(
    @aj1("friendList")
    var friendList: List<RoomListDataBean> = emptyList()
)
