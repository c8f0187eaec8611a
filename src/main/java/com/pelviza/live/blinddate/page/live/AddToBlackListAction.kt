/*
 * Blacklists the given user through the room's view model and, only when the logged-in user owns
 * the room, also calls seatMoreAction for that user's position.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import unnamed.UserSession

class AddToBlackListAction(
    private val activity: BaseLiveSingActivity,
    private val info: ShortUserInfo
) : () -> Unit {
    override fun invoke() {
        activity.liveViewModel.addToBlackList(info.userId)
        if (activity.ownerIdValue == UserSession.userId) {
            activity.liveViewModel.seatMoreAction(
                activity.roomId, activity.roomName, info.userId, "1", info.position
            )
        }
    }
}
