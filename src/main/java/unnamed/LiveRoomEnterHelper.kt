package unnamed

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Opens a live room from a list: loads the room (api/room/getRoomDetail) and starts the audience
 * screen of its type (HALL → three seats, SEVENFRIEND/SEVENANGEL/NINEANGEL → seven, GLODSEVENANGEL
 * → angel, SING/NINESING → KTV) with the extras their `start` puts. Training rooms can't be
 * entered from here; EXCLUSIVE rooms (paid entry, RoomEntryManager) are not handled here yet. The screens are named, not referenced, so the lists do not depend on them.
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
        val screen = when (room.roomType) {
            "HALL" -> "LiveThreeForAudienceActivity"
            "SEVENFRIEND", "SEVENANGEL", "NINEANGEL" -> "LiveSevenForAudienceActivity"
            "GLODSEVENANGEL" -> "LiveAngelForAudienceActivity"
            "SING", "NINESING" -> "LiveSingForAudienceActivity"
            "TRAIN" -> {
                ToastUtils.show("该房间为培训房间,不支持直接进入!")
                return
            }
            else -> {
                ToastUtils.show("该房间不存在!")
                return
            }
        }
        val intent = Intent().setClassName(activity, "com.pelviza.live.blinddate.page.live.$screen")
        intent.putExtra("key_create_live_room_info", room)
        intent.putExtra("key_live_room_checker", CacheSp.get("key_administrator_patrol", false) as Boolean)
        activity.startActivity(intent)
    }
}
