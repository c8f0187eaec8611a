/*
 * Checks the list of invitees on the invite income page, with each row showing a nickname and
 * whether that invitee passed the real-name check. Two invitees accept the inviter's code. Only
 * the second is marked certified, through a VerifyToken in the backend's certified map. The
 * inviter's token is restored before the page opens.
 */
package com.pelviza.live.blinddate.page.invite

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.AuthEndpoints
import server.BackendServer
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class InviteIncomeInfoActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W12: the people I invited, each with whether they passed the real-name check
    @Test
    fun showsInviteesAndTheirCertification() {
        val inviter = server.signIn("13900000731")
        server.acceptInvite("13900000732", inviter.userId, "小雨")
        val certified = server.acceptInvite("13900000733", inviter.userId, "小雪")
        // A VerifyToken keyed by the invitee's id marks that invitee certified.
        AuthEndpoints.of(server.state).certified[certified] = AuthEndpoints.VerifyToken(certified, "张三", "110101199001011234")
        // acceptInvite left the last invitee signed in, so the inviter's token is set back.
        UserSession.setUserToken(inviter.userToken)

        val activity = Robolectric.buildActivity(InviteIncomeInfoActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvInviteIncome)
        waitUntil { rv.adapter?.itemCount == 2 }
        fun row(i: Int, id: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("小雨", "小雪"), listOf(row(0, R.id.tvNickName), row(1, R.id.tvNickName)))
        // Rows follow invite order, so 小雨 is uncertified and 小雪 is certified, as shown by tvTitle.
        assertEquals(listOf("尚未实名认证", "已实名认证"), listOf(row(0, R.id.tvTitle), row(1, R.id.tvTitle)))
    }
}
