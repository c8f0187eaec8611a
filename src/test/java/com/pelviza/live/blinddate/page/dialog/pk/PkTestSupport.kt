package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.entity.UserInfoBean
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.RoomEndpoints
import server.signIn
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration

/** A room of roomType opened by its owner, with one signed-in guest on each of positions 1..guests. */
class PkRoom(server: BackendServer, roomType: String, guestCount: Int, phoneBase: Long) {
    val owner: UserInfoBean = server.signIn("${phoneBase}")
    val roomName: String = runBlocking {
        ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to roomType)).data.roomName
    }
    val guests: List<UserInfoBean> = (1..guestCount).map { server.signIn("${phoneBase + it}") }
    val room = RoomEndpoints.of(server.state).room(roomName)

    init {
        guests.forEachIndexed { index, guest -> room.seats["${index + 1}"] = guest.userId }
        actAs(owner)
    }
}

/** The saved session is this user's, as after their login. */
fun actAs(user: UserInfoBean) {
    UserSession.setUserToken(user.userToken)
    UserSession.setUserId(user.userId)
}

/** The list's rows, laid out (dialog windows are not laid out under Robolectric). */
fun rows(rv: RecyclerView): List<View> {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 6000)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}
