/*
 * Each test fills a custom IM message, encodes it, builds a new message from those bytes and
 * checks that every field comes back unchanged. The gift message takes most of its values through
 * its constructor plus a UserInfo. The invite message is filled through setters.
 */
package com.pelviza.live.blinddate.tools.im

import android.net.Uri
import io.rong.imlib.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The custom IM messages travel as the bytes of encode(); the byte[] constructor reads them back. */
@RunWith(RobolectricTestRunner::class)
class CustomImMessagesTest {

    /**
     * The Robolectric runner is needed because Uri.parse, used for the UserInfo portrait, is an
     * Android framework call.
     */
    @Test
    fun giftMessageRoundTrip() {
        // The values are passed by position, so their order must match the constructor's
        // parameters. The values differ from field to field except "Alice", which is both
        // fromNickName and the UserInfo name.
        val sent = CustomImSendGiftMessage(
            "u2", "玫瑰", 12, "http://x/pic.png", "http://x/effect.svga", "Bob", "Alice",
            "1", "3", "full", "http://x/effect.pag"
        )
        // userInfo is set after construction, and the test expects it to travel in the encoded
        // bytes too; only its id and name are checked.
        sent.userInfo = UserInfo("u1", "Alice", Uri.parse("http://x/a.png"))

        val got = CustomImSendGiftMessage(sent.encode())

        assertEquals("u2", got.toUid)
        assertEquals("玫瑰", got.giftName)
        assertEquals(12, got.giftPrice)
        assertEquals("http://x/pic.png", got.giftPic)
        assertEquals("http://x/effect.svga", got.giftEffects)
        assertEquals("Bob", got.toNickName)
        assertEquals("Alice", got.fromNickName)
        assertEquals("1", got.blindGift)
        assertEquals("3", got.giftNum)
        assertEquals("full", got.giftPlayType)
        assertEquals("http://x/effect.pag", got.giftEffectsPag)
        assertEquals("u1", got.userInfo.userId)
        assertEquals("Alice", got.userInfo.name)
    }

    @Test
    fun inviteMessageRoundTrip() {
        // This message is built with no arguments and filled field by field, so each setter and
        // the encoding of each field are covered.
        val sent = CustomImInviteMessage()
        sent.toUid = "u2"
        sent.fromUid = "u1"
        sent.fromNickname = "Alice"
        sent.groupId = "g9"
        sent.groupName = "周末相亲群"
        sent.groupCoverUrl = "http://x/g.png"

        val got = CustomImInviteMessage(sent.encode())

        assertEquals("u2", got.toUid)
        assertEquals("u1", got.fromUid)
        assertEquals("Alice", got.fromNickname)
        assertEquals("g9", got.groupId)
        assertEquals("周末相亲群", got.groupName)
        assertEquals("http://x/g.png", got.groupCoverUrl)
    }
}
