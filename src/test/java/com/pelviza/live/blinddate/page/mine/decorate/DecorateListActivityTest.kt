/*
 * Tests buying, giving, using and renewing decorations through the decoration list and its preview
 * dialog. Balances and ownership are read straight from GiftEndpoints and RechargeEndpoints.
 * user() signs a phone in and sets its rose balance, and own() grants a decoration that expires a
 * given number of days from now. open() starts the activity for a center type and returns the
 * fragment whose KEY_DECORATE_TYPE matches, once its list has rows. preview() lays that list out,
 * taps a row and returns the preview dialog it opens. Expiry checks convert expireAt minus the
 * current time into days and allow 0.01 day of drift.
 */
package com.pelviza.live.blinddate.page.mine.decorate

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.dialog.decorate.DecorateEffectPreviewDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.BackendState
import server.GiftEndpoints
import server.RechargeEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class DecorateListActivityTest {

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
     * The rose balance defaults to 0, so a test that buys must pass a balance.
     */
    private fun user(phone: String, roses: Long = 0): BackendState.User =
        server.state.users.getValue(server.signIn(phone).userId).also { RechargeEndpoints.roses(it).set(roses) }

    /**
     * DECORATIONS.first throws for an unknown id. The expiry is now plus days times DAY_MS, so 30
     * gives a month ahead and -1 gives one day ago.
     */
    private fun own(user: BackendState.User, decorationId: String, days: Int) {
        val decoration = GiftEndpoints.DECORATIONS.first { it.id == decorationId }
        GiftEndpoints.of(server.state).decorationsOf(user.userId)[decorationId] =
            GiftEndpoints.Owned(decoration, System.currentTimeMillis() + days * GiftEndpoints.DAY_MS)
    }

    /** The page of decorateType as DecorateListActivity.Launcher opens it (centerType PAGE_DECORATE_CENTER / PAGE_MINE_DECORATE). */
    private fun open(centerType: String, decorateType: String): DecorateListFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), DecorateListActivity::class.java).putExtra("KEY_CENTER_TYPE", centerType)
        val activity = Robolectric.buildActivity(DecorateListActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DecorateListFragment>()
            .first { it.requireArguments().getString("KEY_DECORATE_TYPE") == decorateType }
        // Returns only after the list has at least one row, so preview() has something to tap.
        waitUntil { (page.mBinding.rvList.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    /** Taps row position of the page's list and answers the preview it opens. */
    private fun preview(page: DecorateListFragment, position: Int): DecorateEffectPreviewDialog {
        // Measuring and laying out the RecyclerView at 1080 by 4000 makes it bind rows. Without
        // this, findViewHolderForAdapterPosition returns null.
        page.mBinding.rvList.measure(0, 0)
        page.mBinding.rvList.layout(0, 0, 1080, 4000)
        tap(page.mBinding.rvList.findViewHolderForAdapterPosition(position)!!.itemView)
        // The dialog is looked up by this tag on the fragment's child fragment manager. The cast
        // fails the test if something else is found.
        return page.childFragmentManager.findFragmentByTag("DecorateEffectPreviewDialog") as DecorateEffectPreviewDialog
    }

    // M17: buy a vehicle for 7 days in the decoration centre: the 7-day price shows and leaves the balance
    @Test
    fun buyingForSevenDaysChargesTheSevenDayPrice() {
        val me = user("13900000501", roses = 1000)
        // Row 0 of the vehicle page is expected to be decoration id 1, which the ownership check
        // below reads.
        val dialog = preview(open("PAGE_DECORATE_CENTER", "VEHICLE"), 0)
        val binding = dialog.binding
        assertEquals("100", binding.tvItemPrice.text.toString())
        // The time options are children of containerTime. Child 1 is the 7-day option, priced 600,
        // against 100 for the option selected at first.
        tap(binding.containerTime.getChildAt(1))
        assertEquals("600", binding.tvItemPrice.text.toString())

        tap(binding.tvBuy)
        waitUntil { ShadowToast.getTextOfLatestToast() == "购买成功!" }
        assertEquals("购买成功!", ShadowToast.getTextOfLatestToast())
        // 1000 roses minus the 600 price leaves 400.
        assertEquals(400L, RechargeEndpoints.roses(me).get())
        val owned = GiftEndpoints.of(server.state).decorationsOf(me.userId).getValue("1")
        // The new expiry is about 7 days from now.
        assertEquals(7.0, (owned.expireAt - System.currentTimeMillis()) / GiftEndpoints.DAY_MS.toDouble(), 0.01)
    }

    // M17: give a decoration to a user found by ID: the receiver owns it, the giver pays
    @Test
    fun givingToAUserFoundByIdGivesThemTheDecoration() {
        val friend = user("13900000502")
        friend.profile["nickName"] = JsonPrimitive("小美")
        val me = user("13900000503", roses = 100)
        val binding = preview(open("PAGE_DECORATE_CENTER", "VEHICLE"), 0).binding

        tap(binding.tvSendFriend)
        // The friend is searched for by user ID, and the dialog is expected to show the friend's
        // nickname once found.
        binding.etSearch.setText(friend.userId)
        tap(binding.tvSearch)
        waitUntil { binding.tvNickName.text.toString() == "小美" }
        // Choosing to donate changes the buy button's label to the give label.
        tap(binding.tvDonate)
        assertEquals("赠送", binding.tvBuy.text.toString())

        tap(binding.tvBuy)
        waitUntil { GiftEndpoints.of(server.state).decorationsOf(friend.userId).containsKey("1") }
        assertTrue(GiftEndpoints.of(server.state).decorationsOf(friend.userId).containsKey("1"))
        assertFalse(GiftEndpoints.of(server.state).decorationsOf(me.userId).containsKey("1"))
        // The giver had exactly 100 roses and pays the 100 price, leaving 0, and does not keep the
        // item.
        assertEquals(0L, RechargeEndpoints.roses(me).get())
    }

    // M17: my decorations: a lucky ID within its time is listed as not in use and can be set in use
    @Test
    fun anOwnedDecorationCanBeSetInUse() {
        val me = user("13900000504")
        own(me, "4", 30)
        // Position 1 is tapped because position 0 of this page holds a section title row, as the
        // renewal test checks.
        val binding = preview(open("PAGE_MINE_DECORATE", "GOODUSERID"), 1).binding
        assertEquals(View.VISIBLE, binding.tvSetDefault.visibility)
        assertEquals("立即使用", binding.tvSetDefault.text.toString())

        tap(binding.tvSetDefault)
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置已生效!" }
        assertEquals("设置已生效!", ShadowToast.getTextOfLatestToast())
        // inUse is read from the stored Owned entry, so the server, not just the page, took the
        // setting.
        assertTrue(GiftEndpoints.of(server.state).decorationsOf(me.userId).getValue("4").inUse)
    }

    // M17: a lucky ID whose time is over is no longer in use, and is renewed at 60 % of each option's price, rounded down,
    // for the days from now
    @Test
    fun aLuckyIdRenewsAtSixtyPercentRoundedDown() {
        val me = user("13900000505", roses = 5000)
        // -1 days puts the expiry one day in the past.
        own(me, "4", -1)
        // Once its time is over, the ID that was in use is listed as not in use.
        GiftEndpoints.of(server.state).decorationsOf(me.userId).getValue("4").inUse = true
        val page = open("PAGE_MINE_DECORATE", "GOODUSERID")
        page.mBinding.rvList.measure(0, 0)
        page.mBinding.rvList.layout(0, 0, 1080, 4000)
        // Position 0 is the section title row. The expired ID is listed under the not-in-use title
        // even though its stored inUse is true.
        assertEquals("未使用:", page.mBinding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvItemTitle).text.toString())
        val binding = preview(page, 1).binding
        assertEquals("立即续费", binding.tvBuy.text.toString())
        // The renewal button label shows, and the option selected at first is priced 599 at the
        // renewal rate.
        assertEquals("599", binding.tvItemPrice.text.toString())
        tap(binding.containerTime.getChildAt(2))
        // Child 2 is the option that costs 2999 to renew, and it is expected to extend the ID by
        // 180 days.
        assertEquals("2999", binding.tvItemPrice.text.toString())

        tap(binding.tvBuy)
        // 5000 - 2999 = 2001 roses.
        waitUntil { RechargeEndpoints.roses(me).get() == 2001L }
        assertEquals(2001L, RechargeEndpoints.roses(me).get())
        val owned = GiftEndpoints.of(server.state).decorationsOf(me.userId).getValue("4")
        // The 180 days are counted from now and not from the old expiry a day ago; otherwise the
        // result would be about 179.
        assertEquals(180.0, (owned.expireAt - System.currentTimeMillis()) / GiftEndpoints.DAY_MS.toDouble(), 0.01)
    }
}
