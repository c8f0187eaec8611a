/*
 * Tests the gift flow in a private chat under Robolectric, using a local backend and the in-memory
 * IM client. Each test gets a fresh backend from setUp. actAs switches both the app session and
 * the IM connection to one user, and openChat launches ChatActivity from the intent the app itself
 * builds. The opened controller is kept in screen so tearDown can close it. The first test sends
 * as one user, then reopens the chat as the partner and replays the sent message to them as
 * incoming. The second test checks that a short balance sends nothing.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.helper.gift.GiftDialogFragment
import com.pelviza.live.blinddate.helper.gift.GiftListFragment
import com.pelviza.live.blinddate.page.live.LiveRechargeActivity
import com.pelviza.live.blinddate.tools.im.CustomImSendGiftMessage
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import server.RechargeEndpoints
import server.WalletEndpoints
import server.connectIm
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.CacheUtils
import unnamed.FriendActions
import unnamed.HashUtils
import unnamed.UserSession
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatGiftTest {

    /**
     * A new backend per test; tests read and set balances straight on its state.
     */
    private lateinit var server: BackendServer
    /**
     * The last chat opened, so tearDown can close it; it stays null when a test opens no chat.
     */
    private var screen: ActivityController<ChatActivity>? = null

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        // runCatching keeps teardown going if a lifecycle call throws, so the IM disconnect and
        // the server stop below still run.
        screen?.let { runCatching { it.pause().stop().destroy() } }
        // The IM client is a process-wide instance that outlives the test, so its connection is
        // dropped before the next test connects.
        RongIMClient.getInstance().disconnect()
        server.stop()
    }

    /** The app's session and the IM stand-in act as user from now on. */
    private fun actAs(user: UserInfoBean) {
        UserSession.setUserToken(user.userToken)
        UserSession.saveUserInfo(user)
        // Disconnecting first makes the new user's connection replace any earlier one instead of
        // sitting beside it.
        RongIMClient.getInstance().disconnect()
        connectIm(user)
    }

    /** Opens the private chat with partner as the app does (an earlier test's messages with him dropped). */
    private fun openChat(partner: UserInfoBean): ChatActivity {
        // Conversations live in the shared IM instance, so old gift messages would break the
        // single() checks that follow.
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, partner.userId)?.messages?.clear()
        // A bare host activity gives startChat a context; Robolectric records the intent it starts
        // instead of launching it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FriendActions.startChat(host, partner.userId, partner.nickName)
        // nextStartedActivity takes the recorded intent, so ChatActivity is built from exactly
        // what the app would start.
        val intent: Intent = shadowOf(host).nextStartedActivity
        screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        val chat = screen!!.get()
        // Returns only once the chat has loaded the user relation and attached its conversation
        // fragment in R.id.container, both of which the gift steps rely on.
        waitUntil { chat.getLiveViewModel().userRelation.value != null && chat.supportFragmentManager.findFragmentById(R.id.container) != null }
        return chat
    }

    /**
     * Keeps only gift messages from the private conversation with the given id and skips every
     * other content type; yields an empty list when there is no such conversation.
     */
    private fun giftsIn(conversationOf: String): List<CustomImSendGiftMessage> =
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, conversationOf)
            ?.messages.orEmpty().mapNotNull { it.content as? CustomImSendGiftMessage }

    /** Opens the chat's gift panel and sends the car (520 roses). */
    private fun sendTheCar(chat: ChatActivity) {
        tap(chat.findViewById(R.id.ivFloatGift))
        // The cast fails at once if tapping the gift icon did not show the panel under the tag
        // "liveGiftDialog".
        val panel = chat.supportFragmentManager.findFragmentByTag("liveGiftDialog") as GiftDialogFragment
        val grid = (panel.pageFragments[0] as GiftListFragment).mBinding.recyclerView
        // The backend's gift list is expected to hold three items, and the car is at position 2.
        waitUntil { grid.adapter?.itemCount == 3 }
        repeat(2) { // the first tap picks the car, the second sends it
            // The grid gets no real layout under Robolectric, so it is measured and laid out at
            // 1080x2000 before each tap; without this, findViewHolderForAdapterPosition returns
            // null.
            grid.measure(0, 0)
            grid.layout(0, 0, 1080, 2000)
            tap(grid.findViewHolderForAdapterPosition(2)!!.itemView)
        }
    }

    // G3: A sends B a car from their private chat: A's roses go to B, and B's open chat shows the gift and plays its animation
    @Test
    fun aGiftSentInAChatPlaysOnThePartnersChat() {
        val receiver = server.signIn("13900001131")
        val sender = server.signIn("13900001132")
        // 600 roses covers the 520 the car costs.
        RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).set(600)
        // The car's animation was downloaded before (there is no file server here).
        File(File(CacheUtils.getCacheDir(), "effect"), HashUtils.md5("http://img.example/gift/22.pag") + ".pag")
            .apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        actAs(sender)
        var chat = openChat(receiver)
        sendTheCar(chat)
        waitUntil { giftsIn(receiver.userId).isNotEmpty() }
        // 600 − 520 = 80 roses left after the send.
        assertEquals(80L, RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).get())
        // The receiver's gold goes up by the car's 520.
        assertEquals(520L, WalletEndpoints.wallet(server.state.users.getValue(receiver.userId)).gold)
        // The sender's rose records and the receiver's earnings show it.
        assertEquals("-520", WalletEndpoints.wallet(server.state.users.getValue(sender.userId)).roseRecords.getValue("CONSUME").single().amount)
        // The same 520 shows in the receiver's earnings as "5.20", that is, 520 / 100.
        assertEquals("5.20", WalletEndpoints.wallet(server.state.users.getValue(receiver.userId)).earnings.single().amount)
        // The sent message content is kept so it can be delivered to the receiver's side below.
        val gift = giftsIn(receiver.userId).single()
        // Closes the sender's chat before switching users; screen is reassigned by the next
        // openChat.
        screen!!.pause().stop().destroy()

        actAs(receiver)
        chat = openChat(sender)
        // The animation player is the second child of pagContainer.
        val player = chat.findViewById<FrameLayout>(R.id.pagContainer).getChildAt(1) as PAGView
        // Counts animation starts, to show the gift plays exactly once.
        var starts = 0
        player.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView) {
                starts++
            }
        })
        // The IM server passes A's message on to B.
        RongIMClient.getInstance().deliverIncoming(Message.obtain(sender.userId, Conversation.ConversationType.PRIVATE, gift).apply { senderUserId = sender.userId })
        waitUntil { starts > 0 }

        assertEquals(1, starts)
        // The conversation fragment's root holds the message list as its first child.
        val list = (chat.supportFragmentManager.findFragmentById(R.id.container)!!.requireView() as android.view.ViewGroup).getChildAt(0) as ListView
        val row = list.adapter.getView(0, null, list) as android.view.ViewGroup
        // The gift row's second child carries the bubble text checked here.
        assertEquals("[FJ:CustomPrivateGift]", (row.getChildAt(1) as TextView).text.toString())
    }

    // G3: with fewer roses than the car costs, the chat sends nothing and opens the recharge page
    @Test
    fun aGiftWithTooFewRosesOpensTheRechargePage() {
        val receiver = server.signIn("13900001133")
        val sender = server.signIn("13900001134")
        // 100 roses is less than the car's 520.
        RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).set(100)
        actAs(sender)
        val chat = openChat(receiver)
        sendTheCar(chat)
        // Waits for any activity start; the next line checks that it is the recharge page.
        waitUntil { shadowOf(chat).peekNextStartedActivity() != null }

        assertEquals(LiveRechargeActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        // The balance is untouched, and no gift reached the IM conversation.
        assertEquals(100L, RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).get())
        assertTrue(giftsIn(receiver.userId).isEmpty())
    }
}
