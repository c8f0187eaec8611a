/*
 * Pairs an optional LiveRoomInfoBean with the current room type string.
 */
package com.pelviza.live.blinddate.entity

data class RoomDetailPacket(
    var liveRoomInfoBean: LiveRoomInfoBean? = null,
    var currentRoomType: String = ""
)
