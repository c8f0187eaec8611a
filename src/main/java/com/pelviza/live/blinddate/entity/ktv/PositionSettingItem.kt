/*
 * Pairs display text and a position string with customEnable and customSelect flags.
 */
package com.pelviza.live.blinddate.entity.ktv

data class PositionSettingItem(
    var text: String = "",
    var position: String = "",
    var customEnable: Boolean = false,
    var customSelect: Boolean = false
)
