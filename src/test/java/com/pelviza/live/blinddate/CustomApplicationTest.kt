package com.pelviza.live.blinddate

import android.os.Looper
import com.igexin.sdk.PushManager
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.RongExtensionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CacheSp
import unnamed.CustomExtensionModule
import unnamed.IMManager
import unnamed.SeatUserCache
import java.io.File
import java.time.Duration

/**
 * The manifest's Application under Robolectric: before the user agreed to the protocol only the
 * pre-init runs; once agreed (stored by the splash/login screens as key_agree_user_protocol) the SDK
 * set-up runs against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CustomApplicationTest {

    private val app get() = RuntimeEnvironment.getApplication() as CustomApplication

    private fun mmkvDirOf(app: CustomApplication) = File(app.filesDir, "mmkv").absolutePath

    private fun assertFullSetUpRan() {
        assertTrue(UMConfigure.isInit())
        assertTrue(PushManager.getInstance().isInitialized)
        assertEquals(mmkvDirOf(app), MMKV.getRootDir())
        assertNotNull(IMManager.instance)
        val modules = RongExtensionManager.getInstance().extensionModules
        assertTrue(modules.any { it is CustomExtensionModule })
        assertFalse(modules.any { it.javaClass == DefaultExtensionModule::class.java })
        // the seat cache / RTC engine loads 300 ms later on the main thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNotNull(SeatUserCache.getRtcEngine())
    }

    @Test
    fun a_beforeAgreementOnlyPreInitRuns_thenAgreeingRunsTheSetUp() {
        assertSame(app, CustomApplication.instance)
        assertSame(app, CustomApplication.getAppContext())
        assertFalse(CacheSp.getBoolean("key_agree_user_protocol", false))
        assertTrue(PushManager.getInstance().isPreInitialized)
        assertFalse(UMConfigure.isInit())
        assertNotEquals(mmkvDirOf(app), MMKV.getRootDir())
        assertFalse(app.protocolAgreed)

        // the user agrees on the splash/login screen
        CacheSp.put("key_agree_user_protocol", true)
        app.agreeUserProtocol()

        assertTrue(app.protocolAgreed)
        assertFullSetUpRan()
    }

    @Test
    fun b_startAfterAgreementRunsTheSetUp() {
        CacheSp.put("key_agree_user_protocol", true)
        // the next start of the process, with the agreement stored
        app.onCreate()

        assertFullSetUpRan()
    }
}
