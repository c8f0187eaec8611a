/*
 * Opens the cash invite share page as a signed-in user and uses glideModel to check which URLs
 * Glide was asked to load for the poster and header images. It then taps the WeChat share. The
 * backend records that share with type "1". With no WeChat client installed, the page shows a
 * not-installed toast and then a share-failed toast.
 */
package com.pelviza.live.blinddate.page.invite

import android.content.Intent
import server.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.InviteEndpoints
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class InviteShareActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // V2: the "invite to earn cash" page shows the backend's poster (resized preview) and shares the mini program
    @Test
    fun showsThePosterAndSharesTheMiniProgram() {
        val me = server.signIn("13800000311")
        val activity = Robolectric.buildActivity(InviteShareActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), InviteShareActivity::class.java)).setup().get()
        // glideModel reads the model from the view's Glide request tag and is null until a load
        // has started.
        waitUntil { glideModel(activity.mBinding.posterImage) != null }

        assertEquals(
            server.baseUrl + "static/invite/cash_poster.png?inviteCode=" + me.userId + "&x-oss-process=image/resize,m_lfit,h_500,w_300",
            glideModel(activity.mBinding.posterImage)
        )
        assertEquals(server.baseUrl + "static/invite/cash_top.png", glideModel(activity.mBinding.topImage))

        // Toasts shown before the tap are cleared so the checks below see only the share's.
        ShadowToast.reset()
        activity.mBinding.tvShareWx.performClick()
        val shares = InviteEndpoints.of(server.state).shares
        waitUntil { shares.isNotEmpty() }
        assertEquals(listOf(me.userId to "1"), shares.map { it.userId to it.type })
        // the card went to WeChat, which is not installed here: the page reports the failed share
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"))
        assertEquals("分享失败!", ShadowToast.getTextOfLatestToast())
    }
}
