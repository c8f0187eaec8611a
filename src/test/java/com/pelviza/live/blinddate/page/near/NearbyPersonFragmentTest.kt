/*
 * Checks that the nearby-people list applies the cached gender filter, puts people in the viewer's
 * city first, and opens a home page on tap. Three users are seeded with a sex, a city and their
 * phone number as nickname. A fourth user signs in as the viewer, with key_gender_filter and
 * KEY_USER_IP_LOCATION cached. NearbyPersonFragment runs on a 360dp-wide host, and the test
 * inspects the attached rows, then taps the first to check the UserHomeActivity intent.
 */
package com.pelviza.live.blinddate.page.near

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendServer
import server.signIn
import server.startBackend
import server.tap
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

    // D8: nearby people with my gender filter ("2": women only), those in my city first, shown on a phone's screen; a tap opens one's home page
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun listsNearbyPeopleOfTheFilteredGender() {
        // Each triple is phone, sex, city. Using the phone as nickname lets each row be matched to
        // its user, and `ids` keeps the user ids in triple order.
        val ids = listOf(Triple("13900001401", "2", "北京"), Triple("13900001402", "1", "杭州"), Triple("13900001403", "2", "杭州")).map { (phone, sex, city) ->
            val user = server.state.users.getValue(server.signIn(phone).userId)
            user.profile["sex"] = JsonPrimitive(sex); user.profile["city"] = JsonPrimitive(city); user.profile["nickName"] = JsonPrimitive(phone)
            user.userId
        }
        server.signIn("13900001400")
        // Filter "2" keeps the two users with sex "2" and drops the one with "1". That is why the
        // list settles at two rows.
        CacheSp.put("key_gender_filter", "2")
        // With the viewer in the same city as the third user, that user is expected ahead of the
        // one in the other city, even though the third user was seeded last.
        CacheSp.put("KEY_USER_IP_LOCATION", "杭州")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NearbyPersonFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts attached row views. The test waits on it so both rows are laid out
        // before the first is read.
        waitUntil { list.childCount == 2 }
        assertEquals(2, list.childCount)
        // The woman in my city comes first.
        val first = list.getChildAt(0)
        assertEquals("13900001403", first.findViewById<android.widget.TextView>(R.id.tvNickName).text.toString())
        tap(first)
        val home = shadowOf(host).nextStartedActivity
        assertEquals(UserHomeActivity::class.java.name, home.component!!.className)
        // ids[2] is the third seeded user, the same one shown in the first row, so the tap must
        // pass that user's id.
        assertEquals(ids[2], home.getStringExtra("key_user_id"))
    }
}
