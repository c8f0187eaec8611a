/*
 * Pairs an action string with a seat position string.
 */
package com.pelviza.live.blinddate.entity

data class SeatMoreActionWrapper(
    var action: String = "",
    var seatPosition: String = ""
)
