/*
 * Pairs an action string with a userId string, both defaulting to empty.
 */
package com.pelviza.live.blinddate.entity.im

data class EventLivingChanged(
    var action: String = "",
    var userId: String = ""
)
