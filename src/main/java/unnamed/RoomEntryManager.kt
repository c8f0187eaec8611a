package unnamed

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean

/**
 * Entry to the rooms that need a right: TRAIN (training) and EXCLUSIVE (paid one-to-one). A patrol
 * administrator (the patrol switch of the mine page) enters them at once, as room checker; anyone
 * else gets false, so the caller offers the apply / paid-entry dialog. The screens are named, not
 * referenced, as in [LiveRoomEnterHelper].
 */
class RoomEntryManager private constructor() {

    companion object {
        private val INSTANCE: RoomEntryManager by lazy { RoomEntryManager() }

        @JvmStatic
        fun getInstance(): RoomEntryManager = INSTANCE
    }

    /** Training rooms are seven-seat rooms. */
    fun enterTrainRoom(room: LiveRoomInfoBean): Boolean = enter(room, "LiveSevenForAudienceActivity")

    /** Exclusive rooms are three-seat rooms. */
    fun enterExclusiveRoom(room: LiveRoomInfoBean): Boolean = enter(room, "LiveThreeForAudienceActivity")

    private fun enter(room: LiveRoomInfoBean, screen: String): Boolean {
        val patrol = CacheSp.get("key_administrator_patrol", false) as Boolean
        if (!patrol) {
            return false
        }
        val intent = Intent().setClassName(Utils.getApp(), "com.pelviza.live.blinddate.page.live.$screen")
        intent.putExtra("key_create_live_room_info", room)
        intent.putExtra("key_live_room_checker", true)
        ActivityUtils.startActivity(intent)
        return true
    }
}
