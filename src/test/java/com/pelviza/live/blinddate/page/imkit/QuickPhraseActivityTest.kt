/*
 * Tests the quick phrase screen. One phrase category with a single phrase is added to server
 * state, the screen is opened, and the test checks that "use" posts the phrase on the event bus
 * and closes the screen. Posted phrases are collected through a bus observer tied to the screen's
 * lifecycle.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer
import server.ChatEndpoints
import server.signIn
import server.startBackend
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class QuickPhraseActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // I6: the chat's quick phrases: the first category's phrases are listed, and "use" hands the phrase to the chat input
    @Test
    fun usingAPhraseHandsItToTheChat() {
        server.signIn("13900001401")
        // One category with id "1" and one phrase; the pair's second value is left empty.
        ChatEndpoints.of(server.state).phraseTypes.add(ChatEndpoints.PhraseType("1", "打招呼").apply { contents.add("你好呀，很高兴认识你" to "") })
        val picked = ArrayList<String>()
        val screen = Robolectric.buildActivity(QuickPhraseActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), QuickPhraseActivity::class.java)).setup().get()
        // Collects every phrase posted under "key_bus_select_quick_phrase" while the screen is
        // alive.
        LiveEventBus.get("key_bus_select_quick_phrase", String::class.java).observe(screen) { picked.add(it) }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the single phrase of the first category.
        waitUntil { list.adapter?.itemCount == 1 }
        // lays the list out at a phone's size (its parents wrap their content)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("你好呀，很高兴认识你", row.findViewById<TextView>(R.id.tvContent).text.toString())
        // "Use" posts the phrase and finishes the screen.
        row.findViewById<TextView>(R.id.tvUse).performClick()
        waitUntil { picked.isNotEmpty() }

        // The phrase was posted exactly once.
        assertEquals(listOf("你好呀，很高兴认识你"), picked)
        assertTrue(screen.isFinishing)
    }
}
