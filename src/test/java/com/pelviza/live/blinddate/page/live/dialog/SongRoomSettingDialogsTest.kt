/*
 * Exercises two KTV host settings dialogs, overtake floor price and song-order gift, shown over a
 * plain AppCompatActivity against a local backend. openSingRoom signs in a fresh user, creates a
 * SING room and reads its name from server state for the dialogs' newInstance. Each test waits
 * until the dialog's binding is filled from the server, acts on it, then checks the room's
 * SingEndpoints record.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.pelviza.live.blinddate.page.live.ktv.dialog.ChangeGiftForPlaySong
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.GiftEndpoints
import server.RoomEndpoints
import server.SingEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator
import java.time.Duration

/**
 * K5 (host settings of a KTV room) through the settings dialogs the lyrics panel opens; the room screen itself
 * (BaseLiveSingActivity) is not in the build yet, so the dialogs are shown over a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class SongRoomSettingDialogsTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun openSingRoom(): String {
        server.signIn("13900000901")
        runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "SING")) }
        // single() throws unless exactly one room exists, which holds because each test starts its
        // own server.
        return RoomEndpoints.of(server.state).rooms.single().roomName
    }

    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    // K5: the overtake floor price is loaded, changed and saved; zero is refused
    @Test
    fun ownerSetsTheOvertakePrice() {
        val roomName = openSingRoom()
        val activity = host()
        val dialog = SongOverTakePriceSettingDialog.newInstance(roomName)
        dialog.show(activity.supportFragmentManager)
        // The dialog loads the room's current price, 5, before the test edits the field.
        waitUntil { dialog.binding?.etPrice?.text?.toString() == "5" }
        assertEquals("5", dialog.binding!!.etPrice.text.toString())

        dialog.binding!!.etPrice.setText("0")
        dialog.binding!!.ivConfirm.performClick()
        // A refused value sends no request the test could wait on, so it drains 600 ms of looper
        // work and checks that the price is still 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(5, SingEndpoints.of(server.state).room(roomName).overtakePrice)

        dialog.binding!!.etPrice.setText("8")
        dialog.binding!!.ivConfirm.performClick()
        // A price of 8 is accepted; the wait covers the save request.
        waitUntil { SingEndpoints.of(server.state).room(roomName).overtakePrice == 8 }
        assertEquals(8, SingEndpoints.of(server.state).room(roomName).overtakePrice)
    }

    // K5: the song-order gift list marks the current gift; picking another and confirming changes the room's gift
    @Test
    fun ownerChangesTheSongOrderGift() {
        val roomName = openSingRoom()
        val activity = host()
        val dialog = ChangeGiftForPlaySong.newInstance(roomName)
        dialog.show(activity.supportFragmentManager)
        // The dialog is expected to list only the gifts whose page is NORMAL.
        val normal = GiftEndpoints.GIFTS.filter { it.page == "NORMAL" }
        waitUntil { dialog.binding?.rvList?.adapter?.itemCount == normal.size }
        val rv = dialog.binding!!.rvList
        // measure(0, 0) passes UNSPECIFIED specs; the 2000 by 400 layout gives the list room for
        // its holders, so position 1 can be found.
        rv.measure(0, 0); rv.layout(0, 0, 2000, 400)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dialog.binding!!.ivConfirm.performClick()
        // The wait ends once the gift differs from the first NORMAL gift, the one in place before
        // the pick; the assert then pins it to the second.
        waitUntil { SingEndpoints.of(server.state).room(roomName).giftId != normal.first().giftId }
        assertEquals(normal[1].giftId, SingEndpoints.of(server.state).room(roomName).giftId)
    }
}
