/*
 * Shows a camera preview before a live room exists, then creates the room and hands off to the
 * owner screen. initData reads the room type and the pre-create config from the intent, copies
 * their fields into this activity and starts the local preview through the RTC engine held by
 * SeatManager. Tapping start checks the welcome text and either asks the view model for a room at
 * once or first shows a dialog offering to carry over the last room's gift data. When
 * roomInfoLiveData emits, the preview is stopped, the matching owner activity is opened and this
 * one finishes; roomStarted then keeps onDestroy from tearing the preview down again. An
 * accelerometer listener, registered in onResume and removed in onPause and onStop, passes the
 * device rotation to orientationHelper.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLivePreviewBinding
import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import unnamed.AppConfig
import unnamed.AudioEffects
import unnamed.AudioMode
import unnamed.DateUtil
import unnamed.VideoProcessManager as OrientationHelper
import unnamed.RtcService
import unnamed.SeatUserCache as SeatManager
import unnamed.ToastUtil
import unnamed.ViewFocusHelper
import unnamed.click
import unnamed.content
import unnamed.gone
import unnamed.hide
import unnamed.launchActivity
import unnamed.setContent
import unnamed.show

class LivePreviewActivity : CommonActivity<ActivityLivePreviewBinding, ViewModelBlindList>(ActivityLivePreviewBinding::inflate), SensorEventListener {
    /** 记录房间是否已经开播，已开播退出Activity时不销毁预览 */
    private var roomStarted = false
    /**
     * Canvas bound to the TextureView made in setupLocalPreview; onDestroy clears its view and
     * drops it.
     */
    private var localCanvas: VideoCanvas? = null
    private var liveHelper: RtcService? = null
    private var sensorManager: SensorManager? = null
    private var rtcEngine: RtcEngine? = null
    /**
     * Read from the intent in initData; when it is null the activity finishes before any preview
     * starts.
     */
    private var roomType: CheckPreCreateRoom.RoomType? = null
    private var roomTypeId: Int = 0
    private var warningDialog: AlertDialog? = null
    private val orientationHelper: OrientationHelper = OrientationHelper.getInstance()
    /**
     * Taken from the config's isNormalClosed; only "1" lets the start button skip
     * createRoomOrShowWarning.
     */
    private var normalClosed = ""
    /**
     * Type of the previous room as reported by the config; it decides whether the carry-over
     * dialog appears and which title texts it shows.
     */
    private var liveRoomType = ""
    /**
     * Used only as a field of the analytics event sent from the start button.
     */
    private var roomTypeEnum = ""
    /**
     * Gift rows from the previous room, copied in initData and listed in the carry-over dialog.
     */
    private val giftDataList: MutableList<CheckPreCreateRoom.GiftDataItem> = ArrayList()

    override fun createViewModel(): ViewModelBlindList {
        return ViewModelProvider(this).get<ViewModelBlindList>(ViewModelBlindList::class.java)
    }

    /**
     * Returns the field as it is; onResume calls it only inside a let on that same field, so the
     * !! there sees a non-null value.
     */
    private fun getSensorManager(): SensorManager? {
        return sensorManager
    }

    /**
     * Looks the engine up on every call instead of caching it; setupLocalPreview keeps the result
     * in rtcEngine, which the teardown in observeViewModel and onDestroy then uses.
     */
    private fun getRtcEngine(): RtcEngine? {
        return SeatManager.getRtcEngine()
    }

    /**
     * Replaces any earlier view in the container with a new full-size TextureView and binds the
     * canvas to it. It then sets the encoder to 480x480 at 15 fps in fixed portrait and starts the
     * preview. If the engine is null the view is still added, but nothing renders into it.
     */
    private fun setupLocalPreview() {
        liveHelper = RtcService.getInstance()
        rtcEngine = getRtcEngine()
        mBinding.localPreviewContainer.removeAllViews()
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val textureView: TextureView = TextureView(this)
        mBinding.localPreviewContainer.addView(textureView, params)
        // Uid 0 refers to the local user in the Agora SDK.
        localCanvas =
            VideoCanvas(textureView, 1, 0)
        rtcEngine?.let {
            it.setupLocalVideo(localCanvas!!)
            it.setVideoEncoderConfiguration(
                VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_480x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                )
            )
            // 观众角色
            it.setClientRole(2)
            it.enableVideo()
            it.startPreview()
        }
    }

    private fun keepScreenOn(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Only the five listed room types get the dialog; any other type, for example "HALL", calls
     * requestCreateRoom with "0" at once. The dialog cannot be cancelled, so the user must press
     * one of its two buttons: continue sends "1", next sends "0".
     */
    private fun createRoomOrShowWarning(roomTypeId: Int, welcome: String) {
        if (liveRoomType != "SEVENANGEL"
            && liveRoomType != "SEVENFRIEND"
            && liveRoomType != "SING"
            && liveRoomType != "NINEANGEL"
            && liveRoomType != "NINESING"
        ) {
            // 直接创建
            requestCreateRoom(roomTypeId, welcome, "0") // 不延续礼物数据
        } else {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(this)
            builder.setContentView(R.layout.dialog_warning_room_unnormal_finish)
            builder.setCancelable(false)
            builder.setOnClickListener(
                R.id.tvContinue
            ) { _, dialog ->
                requestCreateRoom(roomTypeId, welcome, "1") // 延续礼物数据
                dialog.dismiss()
            }
            builder.setOnClickListener(
                R.id.tvNext
            ) { _, dialog ->
                requestCreateRoom(roomTypeId, welcome, "0") // 不延续礼物数据
                dialog.dismiss()
            }
            // Kept in a field so that onDestroy can dismiss it if the activity goes away while the
            // dialog is showing.
            warningDialog = builder.create()
            val container: LinearLayout =
                warningDialog!!.getView(com.mobile.auth.R.id.container) as LinearLayout
            val title: TextView =
                warningDialog!!.getView(R.id.textTitle) as TextView
            val desc: TextView =
                warningDialog!!.getView(R.id.textDesc) as TextView
            val subTitle: TextView =
                warningDialog!!.getView(R.id.textSubTitle) as TextView
            val titleText: String
            val descText: String
            val subTitleText: String
            // The outer check already limits liveRoomType to five values, so else here is only
            // reached for "SEVENFRIEND".
            when (liveRoomType) {
                "SEVENANGEL" -> {
                    titleText = getString(R.string.title_seven_angel_abnormal_close)
                    descText = getString(R.string.text_content_continue_last_seven_angel)
                    subTitleText = getString(R.string.subtitle_seven_angel_gift_data)
                }

                "SING" -> {
                    titleText = getString(R.string.title_sing_room_abnormal_close)
                    descText = getString(R.string.text_content_continue_last_sing_room)
                    subTitleText = getString(R.string.subtitle_sing_room_gift_data)
                }

                "NINESING" -> {
                    titleText = getString(R.string.title_nine_sing_room_abnormal_close)
                    descText = getString(R.string.text_content_continue_last_nine_sing_room)
                    subTitleText = getString(R.string.subtitle_nine_sing_room_gift_data)
                }

                "NINEANGEL" -> {
                    titleText = getString(R.string.title_nine_angel_abnormal_close)
                    descText = getString(R.string.text_content_continue_last_nine_angel)
                    subTitleText = getString(R.string.subtitle_nine_angel_gift_data)
                }

                else -> {
                    titleText = getString(R.string.title_seven_friend_abnormal_close)
                    descText = getString(R.string.text_content_continue_last_senven_friend)
                    subTitleText = getString(R.string.subtitle_seven_friend_gift_data)
                }
            }
            title.text = titleText
            desc.text = descText
            subTitle.text = subTitleText
            // 根据数据初始化容器
            container.removeAllViews()
            // Rows are numbered from 1, so index 0 is shown as "1".
            giftDataList.forEachIndexed { index, item ->
                val itemView: View = layoutInflater.inflate(R.layout.item_continue_living_data, null)
                val indexText: TextView = itemView.findViewById(R.id.tvIndex)
                val nameText: TextView = itemView.findViewById(R.id.tvName)
                val numText: TextView = itemView.findViewById(R.id.tvNum)
                indexText.text = (index.plus(1)).toString()
                nameText.text = item.nickName
                numText.text = item.giftNum
                container.addView(itemView)
            }
            warningDialog?.show()
        }
    }

    /**
     * Fire-and-forget: the created room comes back through roomInfoLiveData, which
     * observeViewModel handles. continuedGift is "1" to carry over gift data and "0" to start
     * fresh.
     */
    private fun requestCreateRoom(roomTypeId: Int, welcome: String, continuedGift: String) {
        mViewModel
            .createLiveRoom(
                roomTypeId, // roomType
                "", // 空字符串
                welcome, // 欢迎语
                continuedGift // 当前继续上次房间数据
            )
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_create_live))
        return builder
    }

    /**
     * The beauty button and a tap on the preview switch between the beauty panel and the welcome
     * input; the tap also moves focus to the welcome field.
     */
    override fun initListener() {
        mBinding.ivBeauty.click {
            mBinding.beautyHelper.show()
            mBinding.containerWelcomeContent.hide()
        }

        mBinding.localPreviewContainer.click {
            mBinding.beautyHelper.gone()
            mBinding.containerWelcomeContent.show()
            ViewFocusHelper.focus(mBinding.etRoomWelcome)
        }

        // The event is sent on every tap, before the welcome text is checked, so taps rejected for
        // an empty welcome are still counted.
        mBinding.ivStartLive.click {
            // 埋点
            val builder: HashMap<String, Any> = HashMap()
            builder["fjTime"] = DateUtil.getFjStaticTime()
            builder["sex"] = AppConfig.sex()
            builder["roomTypeEnum"] = roomTypeEnum
            MobclickAgent.onEventObject(this@LivePreviewActivity, "event_createLiveRoom", builder)

            // 创建直播间
            val welcome: String = mBinding.etRoomWelcome.content()
            // Order of checks: with an empty welcome only the toast shows. With normalClosed "1"
            // the room is created with "0". Otherwise createRoomOrShowWarning decides, and it may
            // still create directly when the room type is not one of its five.
            if (welcome.isEmpty()) {
                ToastUtil.show(getString(R.string.text_room_welcome_empty))
            } else if (normalClosed == "1") {
                // 上次房间正常关闭，不延续礼物数据，直接创建，
                requestCreateRoom(roomTypeId, welcome, "0")
            } else {
                // 上次房间非正常关闭，提供选择是否延续礼物数据
                createRoomOrShowWarning(roomTypeId, welcome)
            }
        }
    }

    /**
     * roomStarted is set before finish so that onDestroy skips a second teardown. A roomType
     * outside the listed cases opens no owner screen, but the page still finishes.
     */
    override fun observeViewModel() {
        mViewModel.roomInfoLiveData.observe(this) { bean ->
            roomStarted = true // 已开播，退出页面时不销毁预览
            bean.customSource = getString(R.string.text_btn_start_room)
            // 停止预览，重置Agora摄像头
            liveHelper?.setPreviewing(false)
            rtcEngine?.let {
                // A canvas with a null view detaches local video from the TextureView before the
                // preview stops.
                it.setupLocalVideo(VideoCanvas(
                    null,
                    1,
                    2, 0))
                it.stopPreview()
            }
            // 进入房间
            when (bean.roomType) {
                "SING", "NINESING" -> LiveSingForOwnerActivity.start(this, bean)
                "HALL", "EXCLUSIVE" -> LiveThreeForOwnerActivity.start(this, bean)
                "SEVENANGEL", "NINEANGEL", "SEVENFRIEND", "TRAIN" -> LiveSevenForOwnerActivity.start(this, bean)
            }
            finish()
        }
    }

    /**
     * Returns false in every case; the engine lookup result is not kept.
     */
    fun interceptBack(): Boolean {
        getRtcEngine()
        return false
    }

    /**
     * The dialog is dismissed so that its window does not outlive the activity. The preview is
     * stopped here only when no room was created, because observeViewModel has already stopped it
     * otherwise.
     */
    override fun onDestroy() {
        if (warningDialog != null) {
            warningDialog!!.dismiss()
        }
        localCanvas?.view = null
        localCanvas = null
        if (roomStarted != true) {
            liveHelper?.setPreviewing(false)
            rtcEngine?.let {
                it.setupLocalVideo(VideoCanvas(
                    null,
                    1,
                    2, 0))
                it.stopPreview()
            }
        }
        super.onDestroy()
    }

    /**
     * Pairs with onResume: sensor updates stop and the helper is marked as not previewing while
     * the page is not in front.
     */
    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
        liveHelper?.setPreviewing(false)
    }

    /**
     * Registers the accelerometer only when the device has one and initData created sensorManager;
     * after a failed initData that call does nothing. It also reapplies the beauty settings and
     * marks the helper as previewing again.
     */
    override fun onResume() {
        super.onResume()
        sensorManager?.let {
            val sensor: Sensor? = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (sensor != null) {
                getSensorManager()!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
        // 恢复配置
        mBinding.beautyHelper.applyBeauty()
        liveHelper?.setPreviewing(true)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Readings with both |x| and |y| at 3 or below leave the rotation unchanged. Otherwise the
     * larger axis decides the rotation. For example, x=-6, y=2 gives 180; x=1, y=9.5 gives 90;
     * x=1, y=2 changes nothing.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }
        val type: Int = event.sensor.type
        if (type == Sensor.TYPE_ACCELEROMETER) {
            val x: Float = event.values[0]
            val y: Float = event.values[1]
            val z: Float = event.values[2]
            // 设备静止或平放桌面时 x 和 y 会接近于 0，使用 x 和 y 进行方向判定
            if (Math.abs(x) > 3.0f || Math.abs(y) > 3.0f) {
                if (Math.abs(x) > Math.abs(y)) {
                    // 水平方向
                    orientationHelper.setRotation(if (x > 0.0f) 0 else 180)
                } else {
                    // 垂直方向
                    orientationHelper.setRotation(if (y > 0.0f) 90 else 270)
                }
            }
        }
    }

    /**
     * Also unregisters here, so no listener stays registered even when onStop follows without a
     * matching resume.
     */
    override fun onStop() {
        super.onStop()
        sensorManager?.unregisterListener(this)
    }

    /**
     * If either extra is missing, the activity shows a toast and finishes before sensorManager,
     * the preview or the gift list are set up, so later lifecycle calls find null fields. Noise
     * suppression and echo cancellation are switched off before the preview starts.
     */
    override fun initData() {
        roomType = intent.getParcelableExtra("key_room_type_bean")
        val configData: CheckPreCreateRoom? = intent.getParcelableExtra("key_pre_room_data")
        if (roomType == null || configData == null) {
            ToastUtil.show(getString(R.string.param_error))
            finish()
        } else {
            roomStarted = false
            normalClosed = configData.isNormalClosed
            liveRoomType = configData.liveRoomType
            roomTypeEnum = roomType!!.roomTypeEnum
            roomTypeId = roomType!!.roomTypeId
            mBinding.etRoomWelcome.setContent(configData.roomWelcome)
            keepScreenOn(getWindow())
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            AudioEffects.setNoiseSuppression(AudioMode.State.OFF)
            AudioEffects.setEchoCancellation(AudioMode.State.OFF)
            setupLocalPreview()
            // The list is cleared before it is refilled, so calling initData again does not
            // duplicate rows.
            giftDataList.clear()
            giftDataList.addAll(configData.giftDataList)
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones initData reads, or the new activity finishes with a
         * parameter error.
         */
        fun launch(activity: Activity, configBean: CheckPreCreateRoom, roomTypeBean: CheckPreCreateRoom.RoomType) {
            val bundle = Bundle()
            bundle.putParcelable("key_room_type_bean", roomTypeBean)
            bundle.putParcelable("key_pre_room_data", configBean)
            launchActivity(activity, LivePreviewActivity::class.java, bundle)
        }
    }
}
