/*
 * Tests the private chat screen against a local backend and the in-memory IM client. user signs a
 * phone in, saves it as the session user and reconnects IM as that user. The last user() call in a
 * test is therefore "me" and the earlier ones are partners. openChat starts ChatActivity from the
 * intent that FriendActions produces, then waits for the user relation and the conversation
 * fragment. The tests type through the fragment's input bar, deliver incoming messages, and read
 * the results back with sentTexts or from the backend's endpoints. screen holds the one open chat
 * so tearDown can destroy it before IM and the server shut down.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.widget.dialog.ConfirmCancelDialog
import io.rong.imlib.model.Message
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.imkit.message.ChatConversationFragment
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.connectIm
import server.ChatEndpoints
import server.RelationEndpoints
import server.RoomEndpoints
import server.SettingsEndpoints
import server.signIn
import server.shownDialogWith
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.FriendActions
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    private lateinit var server: BackendServer
    /**
     * Holds one chat at a time; tests that reopen the chat destroy the old controller before
     * openChat replaces it.
     */
    private var screen: ActivityController<ChatActivity>? = null

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        screen?.let { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        server.stop()
    }

    /** Signs phone in as the app's current user, IM connected. */
    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        // Disconnecting first makes the new IM connection belong to this user and not to the
        // previous one.
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /** Opens the private chat with partner as the app does, once its relation has arrived. */
    private fun openChat(partner: UserInfoBean): ChatConversationFragment {
        // Clears any conversation with this partner left in the shared IM client before the chat
        // opens, so later counts start at zero.
        forget(partner.userId)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FriendActions.startChat(host, partner.userId, partner.nickName)
        // Robolectric records the started activity instead of launching it, so the recorded intent
        // is replayed to build ChatActivity.
        val intent: Intent = shadowOf(host).nextStartedActivity
        screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        val chat = screen!!.get()
        // The send rules checked below read the relation, so typing before it arrives could act on
        // no relation.
        waitUntil { chat.getLiveViewModel().userRelation.value != null && chat.supportFragmentManager.findFragmentById(R.id.container) != null }
        return chat.supportFragmentManager.findFragmentById(R.id.container) as ChatConversationFragment
    }

    /** Opens the chat with partner and lets him send text: answers the row that shows it. */
    private fun openChatWithMessageFrom(partner: UserInfoBean, text: String): ViewGroup {
        val fragment = openChat(partner)
        val incoming = Message.obtain(partner.userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text))
        // Marks the partner as sender so the row is laid out as his message, with his portrait as
        // child 0 and the bubble as child 1 in the tests below.
        incoming.senderUserId = partner.userId
        RongIMClient.getInstance().deliverIncoming(incoming)
        val list = find(fragment.requireView(), ListView::class.java)!!
        // Exactly one item because forget emptied the conversation before the message arrived.
        waitUntil { list.adapter.count == 1 }
        // getView with a null convertView builds a new row that is not attached to the list, for
        // clicks made directly on its children.
        return list.adapter.getView(0, null, list) as ViewGroup
    }

    /** The in-memory IM outlives a test and user ids repeat from server to server: drop what an earlier test left. */
    private fun forget(targetId: String) {
        // A null conversation means there is nothing to forget; otherwise its messages and unread
        // count are reset in place.
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, targetId)?.let {
            it.messages.clear()
            it.unreadMessageCount = 0
        }
    }

    private fun type(fragment: ChatConversationFragment, text: String) {
        fragment.extension.inputEditText.setText(text)
        // Clicking send runs the screen's own checks (relation, empty text, civility notice)
        // before anything reaches IM.
        fragment.extension.sendButton.performClick()
    }

    /**
     * Lists every message in the conversation, the partner's incoming ones included, as text; it
     * is empty when there is no conversation, and the cast fails on any non-text message.
     */
    private fun sentTexts(partner: UserInfoBean): List<String> =
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, partner.userId)
            ?.messages.orEmpty().map { (it.content as TextMessage).content }

    // I4: a text typed in the private chat is sent to the partner after the civility notice is confirmed
    @Test
    fun sendsATextToThePartner() {
        val partner = user("13900001101")
        user("13900001102")
        val chat = openChat(partner)

        type(chat, "你好，周末有空吗")
        // The first send shows the civility notice; only its confirm button lets the text go out.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        waitUntil { sentTexts(partner).isNotEmpty() }

        assertEquals(listOf("你好，周末有空吗"), sentTexts(partner))
    }

    // I4 rules: a blocked partner, a friends-only partner who is no friend, and an empty text send nothing
    @Test
    fun blockedFriendsOnlyAndEmptyTextsAreNotSent() {
        val partner = user("13900001103")
        val me = user("13900001104")
        // Putting me on the partner's blacklist makes the relation report hasBlack "1", which
        // blocks sending.
        SettingsEndpoints.of(server.state).of(partner.userId).blackList.add(me.userId)
        var chat = openChat(partner)
        waitUntil { ChatActivity.getUserRelation()?.hasBlack == "1" }
        type(chat, "在吗")
        assertEquals("拉黑状态未解除,不能进行此操作", ShadowToast.getTextOfLatestToast())

        SettingsEndpoints.of(server.state).of(partner.userId).blackList.clear()
        SettingsEndpoints.of(server.state).of(partner.userId).privateChatStatus = "0"
        // The relation is fetched when the chat opens, so the chat is destroyed and reopened to
        // pick up each changed setting.
        screen!!.pause().stop().destroy()
        chat = openChat(partner)
        // With the block cleared and privateChatStatus "0", the relation reports hasBlack "0" and
        // friendChatSwitch "1", so a non-friend gets the not-a-friend toast.
        waitUntil { ChatActivity.getUserRelation()?.let { it.hasBlack == "0" && it.friendChatSwitch == "1" } == true }
        type(chat, "在吗")
        assertEquals("你还不是对方好友,不能进行此操作", ShadowToast.getTextOfLatestToast())

        ChatEndpoints.of(server.state).makeFriends(me.userId, partner.userId)
        screen!!.pause().stop().destroy()
        chat = openChat(partner)
        waitUntil { ChatActivity.getUserRelation()?.isFriend == "1" }
        // Whitespace only: no notice is shown and nothing is sent.
        type(chat, "   ")
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertEquals(emptyList<String>(), sentTexts(partner))
    }

    // I5: from the chat: open the partner's card (his portrait: his guard and auction relation), delete a message (long
    // press), report and block the partner (the more menu)
    @Test
    fun deletesAMessageReportsAndBlocksThePartner() {
        val partner = user("13900001105")
        val me = user("13900001106")
        val guard = server.state.newUser("13900001107").apply { profile["nickName"] = JsonPrimitive("大伟") }
        RelationEndpoints.of(server.state).addGuardRoses(partner.userId, guard.userId, 99)
        // Seeds a CP auction relation between the partner and the guard so the card's auction tile
        // has a name to show beside the guard 大伟.
        RoomEndpoints.of(server.state).auctionRelations.add(RoomEndpoints.AuctionRelation(partner.userId, guard.userId, "CP", 520, Long.MAX_VALUE))
        val row = openChatWithMessageFrom(partner, "加个微信吧")
        row.getChildAt(0).performClick()
        waitUntil { shownDialogWith(R.id.tvUserName) != null }
        assertEquals("大伟", shownDialogWith(R.id.tvUserName)!!.findViewById<TextView>(R.id.tvGuardName).text.toString())
        assertEquals("CP", shownDialogWith(R.id.tvUserName)!!.findViewById<TextView>(R.id.tvAuctionName).text.toString())
        shownDialogWith(R.id.tvUserName)!!.dismiss()
        row.getChildAt(1).performLongClick()
        // Runs the main looper so the confirm dialog opened by the long press is committed before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = screen!!.get().supportFragmentManager.fragments.filterIsInstance<ConfirmCancelDialog>().single()
        confirm.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        // The deleted message was the only one in the conversation, so deletion leaves it empty.
        waitUntil { sentTexts(partner).isEmpty() }
        assertEquals(emptyList<String>(), sentTexts(partner))

        val chat = screen!!.get()
        chat.getBarView()!!.getRightImage().performClick()
        // Lets 600 ms of delayed work run so the more-menu popup is shown before its item is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvReportPop).performClick()
        assertEquals(ReportActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        chat.getBarView()!!.getRightImage().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvBlackPop).performClick()
        // The positive button confirms the block; the partner then appears, alone, in my blacklist
        // on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { partner.userId in SettingsEndpoints.of(server.state).of(me.userId).blackList }
        assertEquals(listOf(partner.userId), SettingsEndpoints.of(server.state).of(me.userId).blackList.toList())
    }

    // I5: the partner's card (his portrait) shows its avatar and the 守护 / 恋人 / 拍卖 tiles on a phone's screen; the 守护 tile opens his guard list
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun theUserCardOpensThePartnersGuardList() {
        val partner = user("13900001111")
        user("13900001112")
        // Tapping child 0 of the row, the portrait, opens the user card dialog.
        openChatWithMessageFrom(partner, "你好").getChildAt(0).performClick()
        waitUntil { shownDialogWith(R.id.tvUserName) != null }
        val card = shownDialogWith(R.id.tvUserName)!!
        listOf(R.id.headViewLayer, R.id.guardContainer, R.id.loverContainer, R.id.auctionContainer).forEach {
            val view = card.findViewById<View>(it)
            // The resource entry name is the failure message, naming the tile that is hidden or
            // has zero width or height on the 360×780 dp screen.
            assertTrue(view.resources.getResourceEntryName(it), view.isShown && view.width > 0 && view.height > 0)
        }
        tap(card.findViewById(R.id.guardContainer))
        val guards = shadowOf(screen!!.get()).nextStartedActivity
        assertEquals(GuardListActivity::class.java.name, guards.component!!.className)
        // The guard list is for the partner, whose id is passed under key_user_id.
        assertEquals(partner.userId, guards.getStringExtra("key_user_id"))
    }

    // I10: the customer service chat (user 10000) opens as "客服", always shown online, and takes a message
    @Test
    fun customerServiceChat() {
        user("13900001107")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The conversation with 10000 persists in the shared IM client across tests, so it is
        // cleared first.
        forget("10000")
        FriendActions.openChat(host, "10000", "客服")
        screen = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val chat = screen!!.get()
        waitUntil { chat.getLiveViewModel().userRelation.value != null && chat.supportFragmentManager.findFragmentById(R.id.container) != null }
        val texts = ArrayList<String>()
        // Walks the title bar depth-first and collects the text of every TextView in it.
        fun collect(v: View) { if (v is TextView) texts.add(v.text.toString()); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(chat.getBarView()!!)
        assertTrue(texts.toString(), "客服" in texts && "在线" in texts)

        val fragment = chat.supportFragmentManager.findFragmentById(R.id.container) as ChatConversationFragment
        // Setting this flag lets the text go out without the notice that sendsATextToThePartner
        // has to confirm; it is set back to false at the end of the test.
        unnamed.CacheSp.put("KEY_IGNORE_WARNING_MSG_TEXT", true)
        type(fragment, "充值没到账")
        waitUntil { RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, "10000") != null }
        // The conversation was emptied by forget, so it must hold exactly this one message.
        assertEquals("充值没到账", (RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, "10000")!!.messages.single().content as TextMessage).content)
        unnamed.CacheSp.put("KEY_IGNORE_WARNING_MSG_TEXT", false)
    }

    // I7: the input bar's "发手机号" opens the dialog with my number, and OK sends it to the partner
    @Test
    fun sendsMyPhoneNumber() {
        (RuntimeEnvironment.getApplication() as com.pelviza.live.blinddate.CustomApplication).replaceExtensionModule()
        val partner = user("13900001109")
        user("13900001110")
        val fragment = openChat(partner)
        // Coming back to the chat must not make the number go out twice.
        screen!!.pause().resume()
        val bar = fragment.extension
        // The plugin is found among the bar's direct children by its label; single() fails if
        // there are none or several.
        val plugin = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text.toString() == "发手机号" }
        plugin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen!!.get().supportFragmentManager.fragments.filterIsInstance<com.pelviza.live.blinddate.widget.dialog.SendPhoneNumberDialog>().single()
        // The dialog is prefilled with my phone, the last user() in this test.
        assertEquals("13900001110", dialog.requireView().findViewById<TextView>(R.id.et).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.tvOk).performClick()
        waitUntil { sentTexts(partner).isNotEmpty() }
        // Waits 500 ms more after the first text so any second send would already be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(listOf("13900001110"), sentTexts(partner))
    }

    /**
     * Depth-first search that returns the first view of the type, the root itself included, or
     * null when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
