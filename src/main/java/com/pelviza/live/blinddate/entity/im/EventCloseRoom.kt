/*
 * Holds a room name as a mutable string that defaults to empty.
 */
package com.pelviza.live.blinddate.entity.im

data class EventCloseRoom(
    var roomName: String = ""
)
