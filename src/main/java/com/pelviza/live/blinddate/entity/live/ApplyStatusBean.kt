package com.pelviza.live.blinddate.entity.live

/**
 * The user's application to become a host: applyStatus ("" none, "1"/"2" pending), hasCertification ("1" after
 * the real-person check) and the inviter ("master") to contact once applied.
 */
class ApplyStatusBean(
    val applyStatus: String = "",
    val hasCertification: String = "",
    val inviteUserId: String = "",
    val inviteNickName: String = ""
)
