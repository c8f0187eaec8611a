package com.pelviza.live.blinddate.page.near

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.CacheSp

@RunWith(RobolectricTestRunner::class)
class NearbyPersonFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // D8: nearby people with my gender filter ("2": women only), those in my city first
    @Test
    fun listsNearbyPeopleOfTheFilteredGender() {
        listOf(Triple("13900001401", "2", "北京"), Triple("13900001402", "1", "杭州"), Triple("13900001403", "2", "杭州")).forEach { (phone, sex, city) ->
            val user = server.state.users.getValue(server.signIn(phone).userId)
            user.profile["sex"] = JsonPrimitive(sex); user.profile["city"] = JsonPrimitive(city); user.profile["nickName"] = JsonPrimitive(phone)
        }
        server.signIn("13900001400")
        CacheSp.put("key_gender_filter", "2")
        CacheSp.put("KEY_USER_IP_LOCATION", "杭州")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NearbyPersonFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // The woman in my city comes first.
        val adapter = list.adapter!!
        val first = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        assertEquals("13900001403", first.itemView.findViewById<android.widget.TextView>(R.id.tvNickName).text.toString())
    }
}
