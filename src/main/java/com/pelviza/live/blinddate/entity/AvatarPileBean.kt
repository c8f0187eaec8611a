/*
 * Groups one optional PKMemberItem with a group label and type code.
 */
package com.pelviza.live.blinddate.entity

import com.pelviza.live.blinddate.entity.live.PKMemberItem

data class AvatarPileBean(
    var group: String = "",
    var item: PKMemberItem? = null,
    var type: Int = 0
)
