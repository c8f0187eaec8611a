/*
 * A room type change: an action string and a checkMinutes count, which is 0 by default.
 */
package com.pelviza.live.blinddate.entity.live

data class LiveRoomTypeChangePacket(
    var checkMinutes: Int = 0,
    var action: String = ""
)
