/*
 * Bundles a RoseBalance with an action code and a seat position.
 */
package com.pelviza.live.blinddate.entity

data class ActionRoseBalancePacket(
    var roseBalance: RoseBalance = RoseBalance(),
    var action: Int = 0,
    var seatPosition: String = ""
)
