/*
 * Pairs a ShortUserInfo with an Int dispatcher value; the defaults are 0 and an empty user.
 */
package com.pelviza.live.blinddate.entity.live

data class ShortUserInfoDispatcher(
    var dispatcher: Int = 0,
    var shortUserInfo: ShortUserInfo = ShortUserInfo()
)
