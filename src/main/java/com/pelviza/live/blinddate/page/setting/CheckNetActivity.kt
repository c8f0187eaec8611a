/*
 * Shows the current Wi-Fi state when the screen opens. If Wi-Fi is connected, it fills text views
 * with the SSID, BSSID and IP, a signal word, a ping result, and a download rate sampled once per
 * second. Otherwise it blanks those fields. The sampler reads and rewrites lastRxBytes and
 * lastCheckTime, so initViews must seed them before startSpeedTest runs. onDestroy drops any
 * sample still queued on the main handler.
 */
package com.pelviza.live.blinddate.page.setting

import android.content.Context
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivityCheckNetBinding
import unnamed.DelayedTask
import unnamed.PingTask

class CheckNetActivity :
    BaseViewBindingActivity<ActivityCheckNetBinding>(ActivityCheckNetBinding::inflate) {
    override fun initListener() {

    }

    override fun observeViewModel() {

    }

    override fun initViews() {
        // Only the connected branch starts the sampler and the ping; the other branch just clears
        // the text fields.
        if (isWifiConnected(this)) {
            val task = DelayedTask()
            mBinding.wifiStatusText.text = "WiFi is connected"
            mBinding.wifiInfoText.text = getWifiDetails(this)
            mBinding.wifiSignalText.text = getWifiSignalText(this)
            // The baseline must be taken before startSpeedTest, because the first sample subtracts
            // these values; left at zero, the first reading would count every byte received since
            // boot.
            lastRxBytes = TrafficStats.getTotalRxBytes()
            lastCheckTime = System.currentTimeMillis()
            startSpeedTest()
            // The string passed to onResult is shown unchanged in pingText.
            PingTask(object : PingTask.Callback {
                override fun onResult(s: String) {
                    mBinding.pingText.text = s
                }
            }).execute("api.service.example");
        }else{
            mBinding.wifiStatusText.text = "WiFi is not connected"
            mBinding.wifiInfoText.text = ""
            mBinding.wifiSignalText.text = ""
            mBinding.wifiSpeedText.text = ""
        }
    }

    fun getWifiDetails(context: Context): String? {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Returns null when there is no connection info or no SSID. The IP is printed as
        // WifiInfo's raw Int, not in dotted form.
        return if (wifiInfo != null && wifiInfo.ssid != null) {
            "SSID: ${wifiInfo.ssid}, BSSID: ${wifiInfo.bssid}, IP Address: ${wifiInfo.ipAddress}"
        } else {
            null
        }
    }

    fun getWifiSignalText(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val numberOfLevels = 5
        val wifiInfo = wifiManager.connectionInfo
        // calculateSignalLevel maps RSSI into 0 to numberOfLevels-1, so five levels give 0 to 4;
        // any other value falls to "Unknown".
        val level = WifiManager.calculateSignalLevel(wifiInfo.rssi, numberOfLevels)
        return when (level) {
            0 -> "Very Weak"
            1 -> "Weak"
            2 -> "Fair"
            3 -> "Good"
            4 -> "Excellent"
            else -> "Unknown"
        }
    }

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // getNetworkInfo returns null when there is no Wi-Fi network, and that case counts as not
        // connected.
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Byte counter and timestamp from the previous sample; each run of the sampler overwrites
     * them.
     */
    private var lastRxBytes: Long = 0
    private var lastCheckTime: Long = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds one KBps reading per second; its size is what stops the sampling loop at 30.
     */
    private val speedSamples = mutableListOf<Double>()

    fun startSpeedTest() {
        val speedRunnable = object : Runnable {
            override fun run() {
                val currentRxBytes = TrafficStats.getTotalRxBytes()
                val currentCheckTime = System.currentTimeMillis()
                // For example, 512000 bytes over 1000 ms gives 512000 / 1.0 = 512000 B/s, and
                // dividing by 1024 gives 500.00 KBps.
                val downloadSpeed =
                    (currentRxBytes - lastRxBytes) / ((currentCheckTime - lastCheckTime) / 1000.0)
                val downloadSpeedKBps = downloadSpeed / 1024
                speedSamples.add(downloadSpeedKBps)

                mBinding.wifiSpeedText.text =
                    "Current Speed: ${"%.2f".format(downloadSpeedKBps)} KBps"

                // Moving the baseline forward makes each reading cover only the last interval
                // rather than the time since the start.
                lastRxBytes = currentRxBytes
                lastCheckTime = currentCheckTime

                // Sample once per second until 30 readings exist, then show their average
                if (speedSamples.size < 30) {
                    // The runnable re-posts itself, so the chain ends about 30 seconds after the
                    // first sample.
                    mainHandler.postDelayed(this, 1000)
                } else {
                    val averageSpeedKBps = speedSamples.average()
                    mBinding.wifiSpeedText.text =
                        "Average Speed: ${"%.2f".format(averageSpeedKBps)} KBps"
                }
            }
        }

        // The first sample waits one second, so the elapsed time is near 1000 ms rather than zero.
        mainHandler.postDelayed(speedRunnable, 1000)
    }

    override fun onDestroy() {
        // Clears the queued sample runnable so it cannot fire after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
