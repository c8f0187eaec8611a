/*
 * Follows a PK in an angel room from running to result: the red and blue lists with their group
 * result, the single-PK sender ranking, and an auction from its announcement through the sale to
 * the buyer's relation page. Each test builds a PkRoom, starts the PK through LiveRoomApi and
 * records gifts straight into the server state. It then fetches the PK data and hands it to the
 * dialog under test. Each dialog is shown on a bare FragmentActivity, and the main looper is idled
 * so its views are bound before the checks.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.StartPkRequestBean
import com.pelviza.live.blinddate.page.live.UserAuctionRelationActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import server.BackendServer
import server.RoomEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomApi
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class PkFollowTest {

    private lateinit var server: BackendServer
    /**
     * A getter, so each use creates the API from the ServiceLocator at that moment.
     */
    private val api get() = ServiceLocator.getInstance().create(LiveRoomApi::class.java)

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Reads the room's PK data from the backend. It is called again after each change, because a
     * dialog only gets the data it was created with.
     */
    private fun goldPk(r: PkRoom): GoldPKData = runBlocking { api.getGoldUserPkData(mapOf("roomName" to r.roomName)).data }

    /**
     * Writes a gift into the backend state directly, without the app's send path, to build up PK
     * amounts.
     */
    private fun gift(r: PkRoom, senderId: String, receiverId: String, roses: Long) =
        RoomEndpoints.recordGift(server.state, r.roomName, senderId, receiverId, roses)

    /**
     * The text of the view with the given id in each row, in row order.
     */
    private fun texts(rows: List<View>, id: Int) = rows.map { it.findViewById<TextView>(id).text.toString() }

    // P2: during a red-vs-blue PK each side's list is ranked by amount with its total; the owner ends the PK early.
    // P3: the group result then names the winner.
    @Test
    fun groupPkListsSidesOwnerEndsItAndTheResultNamesTheWinner() {
        val r = PkRoom(server, "SEVENANGEL", 3, 13900007300)
        val (a, b, c) = r.guests
        runBlocking { api.startPk(StartPkRequestBean(listOf(b.userId, c.userId), "10", "GROUP", listOf(a.userId), r.roomName)) }
        // Received amounts: a gets 30, b gets 20 and c gets 50. So b and c together hold 70 and a
        // holds 30, which the check below reads as red 30 and blue 70.
        gift(r, c.userId, a.userId, 30)
        gift(r, a.userId, b.userId, 20)
        gift(r, a.userId, c.userId, 50)
        val members = goldPk(r).userPkData
        // As the room splits its PK members when containerPkTime is tapped.
        val dialog = PKMultiUserListDataDialog.newInstance(r.owner.userId, r.roomName,
            ArrayList(members.filter { it.pkUserGroup == "REDGROUP" }), ArrayList(members.filter { it.pkUserGroup == "BLUEGROUP" }))
        // Idling the main looper runs the pending fragment transaction, so the dialog's binding is
        // ready to read.
        dialog.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("红方：30" to "蓝方：70", dialog.binding.tvRedCount.text.toString() to dialog.binding.tvBlueCount.text.toString())
        // The list ranks its members from high to low, 50 before 20.
        assertEquals(listOf("50", "20"), texts(rows(dialog.binding.rvLeft), R.id.tvCount))

        // Ending asks for confirmation first. The wait then needs both the PK gone from the server
        // and the list dialog dismissed.
        tap(dialog.binding.ivEnd)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { r.room.pk == null && !dialog.isAdded }
        val ended = goldPk(r)
        assertEquals("2", ended.pkStatus)

        val result = MultiPkResultDialog.newInstance(ended.userPkData, ended.pkType)
        result.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // 70 beats 30, so blue is named the winner. The red score is laid out number first.
        assertEquals(listOf("蓝方胜利", "蓝方：70", "30：红方"),
            listOf(result.binding.tvResult, result.binding.tvBlueScore, result.binding.tvRedScore).map { it.text.toString() })
    }

    // P2 rules: the single-PK list ranks senders by amount (medals for the top three) and hides the end button from the audience
    @Test
    fun singleListRanksAndHidesEndFromAudience() {
        val r = PkRoom(server, "SEVENANGEL", 2, 13900007400)
        val (a, b) = r.guests
        // A single PK with no sides; both member lists are null.
        runBlocking { api.startPk(StartPkRequestBean(null, "5", "SINGLE", null, r.roomName)) }
        // As senders, a gave 40 and b gave 90, so b ranks above a: 90 then 40.
        gift(r, a.userId, b.userId, 40)
        gift(r, b.userId, a.userId, 90)
        // PkRoom left the owner in the session, so switching to guest a is what hides the end
        // button.
        actAs(a)
        val dialog = PKSingleSenderListDialog.newInstance(r.owner.userId, r.roomName, ArrayList(goldPk(r).userPkData))
        dialog.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, dialog.binding.tvEnd.visibility)
        val rows = rows(dialog.binding.recyclerView)
        assertEquals(listOf("90", "40"), texts(rows, R.id.tvCount).take(2))
        // The first row's index text is empty, as the medal ranks carry no number text.
        assertEquals("", texts(rows, R.id.tvIndex)[0])
    }

    // P3: the auction's start and its sale are announced; P4: the won relation then shows on the buyer's relation page.
    // P2 rules: bids rank high to low, the top three that reach the starting price take the seats, the rest stay listed.
    @Test
    fun auctionIsAnnouncedEndedAsSoldAndListedAsARelation() {
        val r = PkRoom(server, "SEVENANGEL", 1, 13900007500)
        val guest = r.guests[0]
        // Four bidders, with phones ending 1 to 4.
        val bidders = (1..4).map { server.signIn("1390000760$it") }
        // The owner's session is restored so that the owner starts the auction.
        actAs(r.owner)
        // The guest is auctioned for the relation checked below at a starting price of 100; the 3
        // is shown as 3 days.
        runBlocking { api.startPk(StartPkRequestBean(null, "3", "AUCTION", null, r.roomName, listOf(guest.userId), "守护", "100")) }
        val started = goldPk(r)
        val start = AuctionEventDialog.newInstance(started)
        start.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("守护", "3天", "100玫瑰"), listOf(start.binding.tvRelation, start.binding.tvDuration, start.binding.tvPrice).map { it.text.toString() })

        // Bids are 50, 200, 120 and 30. Only 200 and 120 reach the starting price of 100, so they
        // fill the first two top slots and the third stays empty. The 50 and 30 remain in the list
        // as ranks 3 and 4.
        listOf(50L, 200L, 120L, 30L).forEachIndexed { i, roses -> gift(r, bidders[i].userId, guest.userId, roses) }
        val bids = goldPk(r)
        val list = AuctionPKUserListDataDialog.newInstance(r.owner.userId, r.roomName, bids.auctionStartingPrice, ArrayList(bids.senderPkData))
        list.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("200", "120", ""), listOf(list.binding.tvAmountTop1, list.binding.tvAmountTop2, list.binding.tvAmountTop3).map { it.text.toString() })
        assertEquals(listOf("50", "30") to listOf("3", "4"), rows(list.binding.recyclerView).let { texts(it, R.id.tvCount) to texts(it, R.id.tvIndex) })

        tap(list.binding.ivEnd)
        // This confirmation is the app's own AlertDialog and is confirmed through its tvOk view,
        // unlike the group PK's confirm button.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getView<View>(R.id.tvOk).performClick()
        waitUntil { r.room.pk == null && !list.isAdded }
        val sold = AuctionEventDialog.newInstance(goldPk(r))
        sold.show(host().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The sold announcement shows the winning bid of 200.
        assertEquals("200玫瑰", sold.binding.tvPrice.text.toString())

        // Bidders index 1 bid 200, so this buyer holds the won relation.
        actAs(bidders[1])
        // As the user card's "auction" entry opens it.
        val card = host()
        // start is given a plain activity, and the intent it queues is replayed to build the page.
        UserAuctionRelationActivity.start(card, bidders[1].userId)
        val page = Robolectric.buildActivity(UserAuctionRelationActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        waitUntil { page.binding.recyclerView.adapter?.itemCount == 1 }
        val row = rows(page.binding.recyclerView).single()
        // One row: the relation won and the price paid for it.
        assertEquals(listOf("守护", "200"), texts(listOf(row), R.id.tvRelation) + texts(listOf(row), R.id.tvCostPrice))
    }
}
