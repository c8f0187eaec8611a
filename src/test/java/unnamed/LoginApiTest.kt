package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import server.startBackend

/** S6/S3: SMS login and auto-login with the saved token, through the app's client and LoginApi. */
@RunWith(RobolectricTestRunner::class)
class LoginApiTest {

    private lateinit var server: BackendServer
    private val api get() = ServiceLocator.getInstance().create(LoginApi::class.java)

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun loginAcceptsOnlyTheIssuedCodeAndTheTokenSignsInAgain() = runBlocking {
        val phone = "13800000001"
        assertEquals(0, api.sendCaptcha(mapOf("phone" to phone)).code)
        val code = server.state.captchas.getValue(phone)
        val wrongCode = String.format("%06d", (code.toInt() + 1) % 1_000_000)

        val refused = api.login(mapOf("phone" to phone, "captcha" to wrongCode, "loginType" to "CAPTCHA"))
        assertNotEquals(0, refused.code)

        val login = api.login(mapOf("phone" to phone, "captcha" to code, "loginType" to "CAPTCHA"))
        assertEquals(0, login.code)
        val user = login.data
        assertEquals(phone, user.phone)
        assertEquals(user.userId + "@im", user.imToken)

        val again = api.loginByToken(mapOf("userToken" to user.userToken))
        assertEquals(user.userId, again.data.userId)
        assertEquals(401, api.loginByToken(mapOf("userToken" to "not-a-token")).code)
    }
}
