/*
 * Bundles three integers: position, timelineId and statusResult, each defaulting to 0.
 */
package com.pelviza.live.blinddate.entity.dynamic

data class CheckDynamicContent(
    var position: Int = 0,
    var timelineId: Int = 0,
    var statusResult: Int = 0
)
