/*
 * Checks the network-check screen under Robolectric, faking Wi-Fi state through shadows of
 * ConnectivityManager, WifiManager and TrafficStats before the screen is opened from settings. The
 * main looper is advanced with idleFor to drive the screen's timed speed samples, so the speed
 * text can be read at known points of simulated time. One test covers a connected network: its
 * status, SSID, signal label, live and average speed, and a ping line. The other checks that a
 * disconnected network leaves the info, speed and ping texts empty even after time passes.
 */
package com.pelviza.live.blinddate.page.setting

import android.content.Context
import server.waitUntil
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckNetActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets both the coarse and the detailed state so they agree; the argument true marks the
     * network as available in both cases.
     */
    private fun wifi(connected: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    private fun openFromSettings(): CheckNetActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.llCheckNet.performClick()
        return Robolectric.buildActivity(CheckNetActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
    }

    // T7: on Wi-Fi the page shows the network, its signal, a ping and the download speed per second
    @Test
    fun checksWifiNetwork() {
        // Must run before the screen opens, because the status text is checked right after setup.
        wifi(true)
        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("home")
        // An RSSI of -50 is the reading the test expects to map to the top signal label.
        shadowOf(info).setRssi(-50)
        shadowOf(wifiManager).setConnectionInfo(info)
        // Baseline received-byte count that the next sample is compared against.
        ShadowTrafficStats.setTotalRxBytes(1_000_000)

        val page = openFromSettings()
        val b = page.binding
        assertEquals("WiFi is connected", b.wifiStatusText.text.toString())
        assertTrue(b.wifiInfoText.text.toString().startsWith("SSID: "))
        assertTrue(b.wifiInfoText.text.toString().contains("home"))
        assertEquals("Excellent", b.wifiSignalText.text.toString())

        // The next sample measures the bytes received since the last one (over wall-clock time).
        ShadowTrafficStats.setTotalRxBytes(1_512_000)
        // Between samples 512,000 more bytes arrive (1,512,000 - 1,000,000); only a positive
        // two-decimal KBps value is required, so the exact rate is not pinned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val current = Regex("Current Speed: (\\d+\\.\\d\\d) KBps").matchEntire(b.wifiSpeedText.text.toString())
        assertTrue(b.wifiSpeedText.text.toString(), current != null && current.groupValues[1].toDouble() > 0)

        // After 30 samples the average replaces the live reading and sampling stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val average = b.wifiSpeedText.text.toString()
        assertTrue(average, average.startsWith("Average Speed: "))
        // A large jump after sampling should have stopped; if sampling were still running, the
        // text would change within the next five seconds.
        ShadowTrafficStats.setTotalRxBytes(9_000_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(average, b.wifiSpeedText.text.toString())

        // The ping result arrives asynchronously, so it is polled rather than read after idling.
        waitUntil { b.pingText.text.isNotEmpty() }
        // The ping line names the host that was pinged.
        assertTrue(b.pingText.text.toString().contains("api.service.example"))
    }

    // T7: without Wi-Fi only the status is shown and nothing is measured
    @Test
    fun withoutWifiOnlySaysSo() {
        wifi(false)
        val page = openFromSettings()
        assertEquals("WiFi is not connected", page.binding.wifiStatusText.text.toString())
        assertEquals("", page.binding.wifiInfoText.text.toString())
        assertEquals("", page.binding.wifiSpeedText.text.toString())
        // Two seconds of simulated time would have produced samples if any were scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("", page.binding.wifiSpeedText.text.toString())
        assertEquals("", page.binding.pingText.text.toString())
    }
}
