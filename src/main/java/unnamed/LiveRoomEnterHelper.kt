package unnamed

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Opens a live room from a list: loads the room (api/room/getRoomDetail) and starts the audience
 * screen of its type (HALL → three seats, SEVENFRIEND/SEVENANGEL/NINEANGEL → seven, GLODSEVENANGEL
 * → angel, SING/NINESING → KTV) with the extras their `start` puts. Training rooms can't be
 * entered from here; EXCLUSIVE rooms (paid entry, RoomEntryManager) are not handled here yet. Each screen's own start opens it (the owner's own room opens the owner screen); the KTV screen is named.
 */
class LiveRoomEnterHelper(private val activity: Activity) {

    private val api = ServiceLocator.getInstance().create(RoomApi::class.java)

    private val scope: CoroutineScope
        get() = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()

    /** source: where the user came from (kept in the room info as customSource). */
    fun enterRoom(roomId: String, roomType: String, source: String) {
        if (roomType == "TRAIN") {
            ToastUtils.show("该房间为培训房间,不支持直接进入!")
            return
        }
        scope.launch(Dispatchers.Main) {
            val room = try {
                val result = api.getRoomDetail(mapOf("roomId" to roomId))
                if (result.code != 0) {
                    ToastUtils.show(result.msg)
                    return@launch
                }
                result.data
            } catch (e: Exception) {
                ToastUtils.show(e.message)
                return@launch
            }
            if (room == null || room.roomType.isEmpty() || activity.isFinishing) {
                ToastUtils.show("该房间不存在!")
                return@launch
            }
            room.customSource = source
            open(room)
        }
    }

    private fun open(room: LiveRoomInfoBean) {
        when (room.roomType) {
            "HALL" -> LiveThreeForAudienceActivity.start(activity, room)
            "SEVENFRIEND", "SEVENANGEL", "NINEANGEL" -> LiveSevenForAudienceActivity.start(activity, room)
            "GLODSEVENANGEL" -> LiveAngelForAudienceActivity.start(activity, room)
            "SING", "NINESING" -> LiveSingForAudienceActivity.start(activity, room)
            "TRAIN" -> ToastUtils.show("该房间为培训房间,不支持直接进入!")
            else -> ToastUtils.show("该房间不存在!")
        }
    }
}
