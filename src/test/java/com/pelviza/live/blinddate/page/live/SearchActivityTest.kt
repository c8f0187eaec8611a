/*
 * Searches users by ID from SearchActivity against a local backend and checks where the result row
 * leads. A user without a room opens UserHomeActivity; a user with an open HALL room opens
 * LiveThreeForAudienceActivity. Each signIn makes that account the current user, so the call order
 * decides who creates the room and who searches.
 */
package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.view.View
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // H4: search a user by ID; a user who is live opens her room, one who is not opens her home page
    @Test
    fun searchByIdOpensTheRoomOrTheProfile() {
        val host = server.signIn("13900001501")
        // Profiles are edited directly in server state, so each search result shows a known
        // nickname to wait on.
        server.state.users.getValue(host.userId).profile.apply { put("nickName", JsonPrimitive("红娘")); put("sex", JsonPrimitive("2")) }
        val quiet = server.signIn("13900001502")
        server.state.users.getValue(quiet.userId).profile.apply { put("nickName", JsonPrimitive("安静")); put("sex", JsonPrimitive("2")) }
        // The host signs in again because quiet was signed in last; the room below must be created
        // as the host.
        server.signIn("13900001501")
        runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "HALL")) }
        // A third account does both searches, so neither target searches for herself.
        server.signIn("13900001500")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)).setup().get()
        val binding = activity.mBinding

        binding.etSearch.setText(quiet.userId)
        tap(binding.tvSearch)
        // Search is asynchronous; the nickname appearing marks the result row as filled.
        waitUntil { binding.layoutSearch.tvNickName.text.toString() == "安静" }
        assertEquals(View.VISIBLE, binding.llContent.visibility)
        tap(binding.itemView)
        // nextStartedActivity removes the intent it returns, so the later check sees only the room
        // screen's start.
        assertEquals("UserHomeActivity", shadowOf(activity).nextStartedActivity.component!!.className.substringAfterLast('.'))

        binding.etSearch.setText(host.userId)
        tap(binding.tvSearch)
        waitUntil { binding.layoutSearch.tvNickName.text.toString() == "红娘" }
        tap(binding.itemView)
        // peekNextStartedActivity waits without removing the intent, because opening a room starts
        // its screen after a request to the server.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("LiveThreeForAudienceActivity", shadowOf(activity).nextStartedActivity.component!!.className.substringAfterLast('.'))
    }
}
