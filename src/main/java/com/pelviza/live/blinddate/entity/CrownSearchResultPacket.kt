/*
 * Pairs a result type code with a list of CrownItem results.
 */
package com.pelviza.live.blinddate.entity

import com.pelviza.live.blinddate.entity.live.CrownItem

data class CrownSearchResultPacket(
    var type: Int = 0,
    var crownList: List<CrownItem> = emptyList()
)
