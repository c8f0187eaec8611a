/*
 * Drives the PK setting dialog that an angel room's owner opens: starting single, group and
 * auction PKs, clamping typed minutes and prices, and how many members a side may take per room
 * type. openSetting shows the dialog on a fresh activity and waits for the PK time choices. pick
 * opens a member picker, ticks rows by their seat label and confirms. Each started PK is read back
 * from the server's room state, then set back to null so the next wait sees a new one.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.startBackend
import server.tap
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class TeamPKSettingDialogTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * A fresh bare activity, taken through setup so its fragment manager can show dialogs.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    // As the angel room's containerPkTime opens it for the owner when no PK runs.
    private fun openSetting(r: PkRoom): TeamPKSettingDialog {
        val dialog = TeamPKSettingDialog.newInstance(r.roomName, "SEVENANGEL")
        dialog.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Waits for all five time options. The one at index 4 is the custom-minutes field.
        waitUntil { dialog.binding.containerPkTime.childCount == 5 }
        return dialog
    }

    private fun tab(dialog: TeamPKSettingDialog, index: Int) =
        tap((dialog.binding.indicatorView.navigator as CommonNavigator).getPagerTitleView(index) as View)

    private fun loadedRows(picker: SelectAngelMultiPKMemberDialog): List<View> {
        // The rows are laid out on every check. A row shows a placeholder nickname until members
        // load, so any other nickname means the list has data.
        waitUntil { rows(picker.binding.recyclerView).any { it.findViewById<TextView>(R.id.tvNickName).text != "暂无用户" } }
        return rows(picker.binding.recyclerView)
    }

    /** Opens a member picker from [opener], ticks the seats at [positions] and confirms. */
    private fun pick(dialog: TeamPKSettingDialog, opener: View, vararg positions: String) {
        tap(opener)
        val picker = dialog.childFragmentManager.findFragmentByTag("SelectAngelMultiPKMemberDialog") as SelectAngelMultiPKMemberDialog
        // Rows are matched by their seat label, with seat n written as n号麦. Each match is clicked
        // to tick it.
        loadedRows(picker).filter { it.findViewById<TextView>(R.id.tvPosition).text in positions.map { "${it}号麦" } }
            .forEach { it.performClick() }
        tap(picker.binding.tvOk)
    }

    // P1: the owner starts a single PK, then a red-vs-blue PK, then an auction (relation, guest, price)
    @Test
    fun ownerStartsSingleGroupAndAuctionPk() {
        val r = PkRoom(server, "SEVENANGEL", 2, 13900007000)
        val (a, b) = r.guests
        var dialog = openSetting(r)
        // Starting straight away uses the default tab and time, which the check reads as SINGLE
        // for 5 minutes.
        tap(dialog.binding.ivStartPk)
        // The dialog dismisses itself once the server holds the PK.
        waitUntil { r.room.pk != null && !dialog.isAdded }
        assertEquals(listOf("SINGLE", 5), r.room.pk!!.let { listOf(it.pkType, it.minutes) })
        // Clearing the server's PK lets the owner start another one in the same room.
        r.room.pk = null

        dialog = openSetting(r)
        tab(dialog, 1)
        pick(dialog, dialog.binding.pileViewRed, "1")
        pick(dialog, dialog.binding.pileViewBlue, "2")
        // The time option at index 1 gives 10 minutes, as checked below.
        tap(dialog.binding.containerPkTime.getChildAt(1))
        tap(dialog.binding.ivStartPk)
        waitUntil { r.room.pk != null }
        // Guest a on seat 1 went to red and b on seat 2 to blue.
        assertEquals(listOf("GROUP", 10, listOf(a.userId), listOf(b.userId)), r.room.pk!!.let { listOf(it.pkType, it.minutes, it.red, it.blue) })
        r.room.pk = null

        dialog = openSetting(r)
        tab(dialog, 2)
        tap(dialog.binding.containerAuctionRelation)
        val relations = dialog.childFragmentManager.findFragmentByTag("SelectAuctionRelationDialog") as SelectAuctionRelationDialog
        // The second relation option is the one shown as 守护.
        tap(relations.binding.container.getChildAt(1))
        tap(relations.binding.tvOk)
        assertEquals("守护", dialog.binding.tvAuctionRelation.text.toString())
        pick(dialog, dialog.binding.containerAuctionUser, "2")
        dialog.binding.etAuctionPrice.setText("120")
        tap(dialog.binding.tvStartAuction)
        waitUntil { r.room.pk != null }
        // The typed "120" arrives at the server as the number 120.
        assertEquals(listOf("AUCTION", listOf(b.userId), "守护", 120), r.room.pk!!.let { listOf(it.pkType, it.auctioned, it.relation, it.startingPrice) })
    }

    // P1 rules: custom PK minutes stay within 1..99, the auction price within 1..99999; an auction needs a relation first
    @Test
    fun typedValuesAreClampedAndAnAuctionNeedsARelation() {
        val r = PkRoom(server, "SEVENANGEL", 0, 13900007100)
        val dialog = openSetting(r)
        val custom = dialog.binding.containerPkTime.getChildAt(4) as EditText
        // 150 is lowered to 99 with a toast, and 0 is raised to 1 with another. An 11-digit entry
        // also ends as 99.
        custom.setText("150")
        assertEquals("99" to "时间必须小于99分钟", custom.text.toString() to ShadowToast.getTextOfLatestToast())
        custom.setText("0")
        assertEquals("1" to "时间必须大于0", custom.text.toString() to ShadowToast.getTextOfLatestToast())
        custom.setText("99999999999")
        assertEquals("99", custom.text.toString())

        tab(dialog, 2)
        // The price is capped at 99999, both for 100000 and for an 11-digit entry. 0 becomes 1
        // with a toast.
        dialog.binding.etAuctionPrice.setText("100000")
        assertEquals("99999", dialog.binding.etAuctionPrice.text.toString())
        dialog.binding.etAuctionPrice.setText("99999999999")
        assertEquals("99999", dialog.binding.etAuctionPrice.text.toString())
        dialog.binding.etAuctionPrice.setText("0")
        assertEquals("1" to "玫瑰底价最少为1玫瑰", dialog.binding.etAuctionPrice.text.toString() to ShadowToast.getTextOfLatestToast())
        // With no relation chosen, starting only shows a toast, and no PK reaches the server.
        tap(dialog.binding.tvStartAuction)
        assertEquals("请选择拍卖关系", ShadowToast.getTextOfLatestToast())
        assertNull(r.room.pk)
    }

    // P1 rules: a side takes at most 6 members in a seven-seat room (7 rows), 8 in a nine-seat room (9 rows)
    @Test
    fun sideSizeIsCappedByRoomType() {
        val r = PkRoom(server, "SEVENANGEL", 6, 13900007200)
        // All six guests go into the pile as already chosen for red.
        val pile = ArrayList(r.guests.map { PKMemberItem(userId = it.userId, pkUserGroup = "REDGROUP", customSelect = true) })
        var posted: List<PKMemberItem> = emptyList()
        @Suppress("UNCHECKED_CAST")
        LiveEventBus.get<Any>("key_bus_select_pk_member_list").observeForever { posted = it as List<PKMemberItem> }
        // A seven-seat room lists 7 rows and a nine-seat room 9. The owner's row is clicked in
        // each. With six already on red, the seven-seat cap of 6 leaves the owner with an empty
        // group, while the nine-seat cap of 8 lets the owner join red.
        for ((roomType, rowCount, ownerGroup) in listOf(Triple("SEVENANGEL", 7, ""), Triple("NINEANGEL", 9, "REDGROUP"))) {
            val picker = SelectAngelMultiPKMemberDialog.create(r.roomName, "REDGROUP", pile, roomType)
            picker.show(host().supportFragmentManager)
            shadowOf(Looper.getMainLooper()).idle()
            val list = loadedRows(picker)
            assertEquals(rowCount, list.size)
            list.single { it.findViewById<TextView>(R.id.tvPosition).text == "主持麦" }.performClick()
            tap(picker.binding.tvOk)
            assertEquals(ownerGroup, posted.single { it.userId == r.owner.userId }.pkUserGroup)
        }
    }
}
