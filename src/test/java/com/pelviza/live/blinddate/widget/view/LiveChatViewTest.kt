/*
 * Checks that the live chat list picks its row layout from each message's negative type code, and
 * that a tap reaches the listener. Thirteen messages, -1 to -13, are added in order. Each adapter
 * view type is compared with the layout expected at that position. The list is then laid out large
 * enough to build every row, so one row's text and one row's click can be checked through its view
 * holder.
 */
package com.pelviza.live.blinddate.widget.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CacheSp

@RunWith(RobolectricTestRunner::class)
class LiveChatViewTest {

    // L2 / L5: each message type (a negative code) gets its own row; -3/-4 share the normal row, an
    // unknown code the unknown row; a tap on the guide-to-join-group row (-12) reaches the room.
    @Test
    fun messageTypePicksItsRowAndTapsReachTheRoom() {
        // The app's store is bound to this Application before the chat view is created.
        CacheSp.with(RuntimeEnvironment.getApplication()).init()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chat = LiveChatView(activity)
        activity.setContentView(chat)
        val clicked = ArrayList<Int>()
        chat.setOnLiveChatViewClickListener(object : LiveChatView.OnLiveChatViewClickListener {
            // Only message clicks are recorded, so the list below shows which rows report through
            // onMessageClick.
            override fun onMessageClick(liveChatBean: LiveChatBean) { clicked.add(liveChatBean.messageType) }
            override fun onSystemMessageClick(liveMessageInfo: LiveChatBean) {}
            override fun onUserClick(liveChatBean: LiveChatBean) {}
        })
        // mapOf keeps insertion order, so the nth key is the message added at position n and the
        // nth value is the layout expected there.
        val rows = mapOf(
            -1 to R.layout.item_chatroom_type_platform_announcement, -2 to R.layout.item_chatroom_type_system,
            -3 to R.layout.item_chatroom_type_normal, -4 to R.layout.item_chatroom_type_normal,
            -5 to R.layout.item_chatroom_type_gift, -6 to R.layout.item_chatroom_type_eit_u,
            -7 to R.layout.item_chatroom_type_join_group, -8 to R.layout.item_chatroom_type_red_package,
            -9 to R.layout.item_chatroom_type_share_living, -10 to R.layout.item_chatroom_type_sys_text_msg,
            -11 to R.layout.item_chatroom_type_guide_share_living, -12 to R.layout.item_chatroom_type_guide_join_group,
            -13 to R.layout.item_chatroom_type_unknown
        )
        rows.keys.forEach { chat.addMessage(LiveChatBean(it, "hi")) }
        // The adapter's view type is the layout resource id itself, which is why it is compared
        // directly with R.layout values.
        rows.values.forEachIndexed { index, layout -> assertEquals(layout, chat.adapter!!.getItemViewType(index)) }

        // The 20000 px height lays out every row; findViewHolderForAdapterPosition returns null
        // for a row that was not laid out.
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        chat.layout(0, 0, 1080, 20000)
        // Position 9 holds code -10, the system text row, which prefixes the message content.
        val system = chat.findViewHolderForAdapterPosition(9)!!.itemView.findViewById<TextView>(R.id.tvItemContent)
        assertEquals("系统消息：hi", system.text.toString())
        // Position 11 holds code -12, the guide-to-join-group row.
        chat.findViewHolderForAdapterPosition(11)!!.itemView.performClick()
        assertEquals(listOf(-12), clicked)
    }
}
