/*
 * Shows a local camera preview with beauty filters and keeps the frame rotation in step with how
 * the device is held. initViews keeps the screen on, gets the sensor manager, turns FaceUnity
 * logging off and starts preview on the RtcEngine held by SeatUserCache. If that cache holds no
 * engine, nothing is previewed. onResume registers the accelerometer, applies beauty and marks
 * RtcService as previewing, and onPause undoes the listener and the flag. onSensorChanged turns
 * gravity readings into a rotation for the shared VideoProcessManager instance. onDestroy releases
 * that helper, detaches the local view and stops preview on the engine captured at start.
 */
package com.pelviza.live.blinddate.page.live

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Window
import android.view.WindowManager
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityPreviewBeautyBinding
import com.mengda.meihao.R
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlin.math.abs
import com.faceunity.core.faceunity.FURenderManager
import com.faceunity.core.utils.FULogger
import unnamed.VideoProcessManager as OrientationHelper
import unnamed.RtcService
import unnamed.SeatUserCache

class PreviewBeautyActivity : BaseViewBindingActivity<ActivityPreviewBeautyBinding>(ActivityPreviewBeautyBinding::inflate), SensorEventListener {

    companion object {
        private val TAG: String = PreviewBeautyActivity::class.java.simpleName
    }

    private var beautyHelper: RtcService? = null
    private var sensorManager: SensorManager? = null

    fun getSensorManager(): SensorManager? {
        return sensorManager
    }

    private var rtcEngine: RtcEngine? = null

    /**
     * This reads the cache every time, not the rtcEngine field. checkEngine therefore sees the
     * current cached engine, while onDestroy uses the one captured in startPreviewEngine.
     */
    fun getRtcEngine(): RtcEngine? {
        return SeatUserCache.getRtcEngine()
    }

    fun startPreviewEngine(){
        beautyHelper = RtcService.getInstance()
        rtcEngine = getRtcEngine()
        rtcEngine?.let {
            // Renders the local camera into localVideoView in hidden mode, which crops the frame
            // to fill the view.
            it.setupLocalVideo(VideoCanvas((mBinding as ActivityPreviewBeautyBinding).localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0))
            it.setVideoEncoderConfiguration(VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_480x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            ))
            it.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            it.enableVideo()
            // enableVideo must come before startPreview so camera capture is on when the preview
            // begins rendering into localVideoView.
            it.startPreview()

        }
    }

    fun keepScreenOn(window: Window){
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_beauty_params_adjust))
        return builder
    }

    fun checkEngine(): Boolean {
        return getRtcEngine() != null
    }

    override fun onDestroy() {
        orientationHelper.release()
        beautyHelper?.setPreviewing(false)
        rtcEngine?.let {
            // A canvas with a null view unbinds the local render target before the preview stops.
            it.setupLocalVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 2, 0))
            it.stopPreview()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        beautyHelper?.setPreviewing(false)
        // Removes the listener so no rotation updates arrive while paused. onStop repeats the same
        // call.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.let {
            val sensor = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (sensor != null) {
                getSensorManager()!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }

        (mBinding as ActivityPreviewBeautyBinding).beautyHelper.applyBeauty()

        // Paired with the false set in onPause and onDestroy, so RtcService is marked previewing
        // only while this screen is in the foreground.
        beautyHelper?.setPreviewing(true)
    }

    /**
     * Initialized at construction from a singleton, so onDestroy can release it whatever state the
     * views reached.
     */
    val orientationHelper = OrientationHelper.getInstance()

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if(it.sensor.type == Sensor.TYPE_ACCELEROMETER){
                val values = it.values
                val x = values[0]
                val y = values[1]
                val z = values[2]
                // If both x and y stay within ±3, as when the phone lies near flat, the last
                // rotation is kept; otherwise the larger axis decides. Example: x=0.5, y=9.8 picks
                // y, and y>0 gives 90. x=-9.6, y=1.2 picks x, and x<0 gives 180.
                if(abs(x) > 3 || Math.abs(y) > 3){
                    if(abs(x) > abs(y)){
                        if (x > 0) {
                            orientationHelper.setRotation(0)
                        } else {
                            orientationHelper.setRotation(180)
                        }
                    }else{
                        if (y > 0) {
                            orientationHelper.setRotation(90)
                        } else {
                            orientationHelper.setRotation(270)
                        }
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onStop() {
        super.onStop()
        sensorManager?.unregisterListener(this)
    }

    override fun initViews() {
        val window = window
        keepScreenOn(window)
        // Only stored here; the accelerometer listener itself is registered in onResume.
        sensorManager = (getSystemService(SENSOR_SERVICE) as SensorManager)
        FURenderManager.setKitDebug(FULogger.LogLevel.OFF)
        FURenderManager.setCoreDebug(FULogger.LogLevel.OFF)
        startPreviewEngine()
    }

    override fun initListener() {

    }

    override fun initData() {
    }
}
