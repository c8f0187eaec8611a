package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity

/**
 * Entry to the rooms that need a right: TRAIN (training) and EXCLUSIVE (paid one-to-one). A patrol
 * administrator (the patrol switch of the mine page) enters them at once, as room checker; anyone
 * else gets false, so the caller offers the apply / paid-entry dialog.
 */
class RoomEntryManager private constructor() {

    companion object {
        private val INSTANCE: RoomEntryManager by lazy { RoomEntryManager() }

        @JvmStatic
        fun getInstance(): RoomEntryManager = INSTANCE
    }

    /** Training rooms are seven-seat rooms. */
    fun enterTrainRoom(room: LiveRoomInfoBean): Boolean {
        if (!patrol()) return false
        LiveSevenForAudienceActivity.start(ActivityUtils.getTopActivity(), room)
        return true
    }

    /** Exclusive rooms are three-seat rooms. */
    fun enterExclusiveRoom(room: LiveRoomInfoBean): Boolean {
        if (!patrol()) return false
        LiveThreeForAudienceActivity.start(ActivityUtils.getTopActivity(), room, isRoomChecker = true)
        return true
    }

    private fun patrol(): Boolean = CacheSp.get("key_administrator_patrol", false) as Boolean
}
