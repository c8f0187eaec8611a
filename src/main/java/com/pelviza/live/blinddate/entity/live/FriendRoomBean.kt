/*
 * Wraps the friendList array of room rows. Thanks to the Kotlin default, it stays an empty list
 * when the key is absent.
 */
package com.pelviza.live.blinddate.entity.live

import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.google.gson.annotations.SerializedName

data class FriendRoomBean(
    @SerializedName("friendList")
    var friendList: List<RoomListDataBean> = emptyList()
)
