package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import unnamed.CacheSp
import unnamed.UserSession
import unnamed.launchActivity

/**
 * The KTV room (SING / NINESING) as a guest sees it: the room, seats, songs and chat of
 * [BaseLiveSingActivity]; the owner of the room is sent to [LiveSingForOwnerActivity] instead.
 */
class LiveSingForAudienceActivity : BaseLiveSingActivity() {

    companion object Launcher {

        /**
         * liveInfo: the room (LiveRoomInfoBean); startLiveModel: an agreed seat invitation to take on entering.
         */
        @JvmStatic
        fun start(activity: Activity?, liveInfo: Parcelable, startLiveModel: Parcelable? = null) {
            activity?.apply {
                val bundle = Bundle()
                bundle.putParcelable("key_create_live_room_info", liveInfo)
                if (startLiveModel != null) {
                    bundle.putParcelable("key_start_live_user_info", startLiveModel)
                }
                bundle.putBoolean("key_live_room_checker", CacheSp.get("key_administrator_patrol", false))
                val ownerId = (liveInfo as? LiveRoomInfoBean)?.anchorList?.find { it.position == "0" }?.userId ?: ""
                val page = if (ownerId == UserSession.getUserId()) LiveSingForOwnerActivity::class.java
                else LiveSingForAudienceActivity::class.java
                launchActivity(activity = this, path = page, extras = bundle)
            }
        }
    }
}
