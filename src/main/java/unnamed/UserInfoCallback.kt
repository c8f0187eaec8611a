package unnamed

import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * Answer of IMManager.refreshUserInfo: the user's fetched profile.
 */
fun interface UserInfoCallback {
    fun onUserInfo(info: ShortUserInfo)
}
