/*
 * Pairs an accept string with an action string, both empty by default.
 */
package com.pelviza.live.blinddate.entity.live

data class AcceptOrRejectEntity(
    var accept: String = "",
    var action: String = ""
)
