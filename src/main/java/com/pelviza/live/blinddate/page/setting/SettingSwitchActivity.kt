/*
 * Shows a page of privacy switches and keeps each switch, a matching "0"/"1" string field and the
 * server in step. The caller passes the starting values through start(), and initData() reads them
 * back from the intent extras to set the switches. A user tap on a switch updates its field and
 * sends one ViewModel request. The ViewModel's LiveData replies then overwrite the field and
 * re-check the switch. The recommendation-alert switch is the exception: it is kept only in
 * CacheSp and never goes to the ViewModel.
 */
package com.pelviza.live.blinddate.page.setting

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivitySettingSwitchBinding
import com.pelviza.live.blinddate.entity.CommonSwitchBean
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.mengda.meihao.R
import unnamed.UserSession as AppConfig
import unnamed.CacheSp
import unnamed.ToastUtils
import unnamed.hide
import unnamed.show
import unnamed.startActivity

class SettingSwitchActivity : CommonActivity<ActivitySettingSwitchBinding, ViewModelUser>(ActivitySettingSwitchBinding::inflate) {
    /**
     * Inverted flag: "0" means the guard decoration is shown, so the switch is checked when this
     * is "0".
     */
    private var guardHidden = "0"
    private var liveCallStatus = "0"
    private var chatStatus = "1"//默认开启
    private var levelHiddenStatus = "0"//默认显示
    private var onlineBroadcastStatus = "0"

    companion object {

        fun start(
                activity: Activity,
                guardHidden: String,
                liveCallStatus: String,
                allowChat: String,
                mOnlineBoardCast: String,
                mLevelHiddenStatus: String
        ) {

            // These keys must match the ones initData() reads; a key that is missing there falls
            // back to that getString default.
            val bundle = Bundle()
            bundle.putString("KEY_GUARD_STATUS", guardHidden)
            bundle.putString("KEY_LIVE_CALL_STATUS", liveCallStatus)
            bundle.putString("KEY_CHAT_STATUS", allowChat)
            bundle.putString("KEY_CHAT_ONLINE_BOARDCAST_STATUS", mOnlineBoardCast)
            bundle.putString("KEY_LEVEL_SHOW_STATUS", mLevelHiddenStatus)
            startActivity(activity, SettingSwitchActivity::class.java, bundle)
        }
    }

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle(getString(R.string.page_title_privacy_switch))
        return builder
    }

    override fun initListener() {
        // Each handler returns early unless the button is pressed, so setChecked calls from
        // initData() or the apply methods do not send requests back to the ViewModel.
        mBinding.switchGuard.setOnCheckedChangeListener { buttonView, isChecked ->
            onGuardToggled(buttonView, isChecked)
        }
        mBinding.switchLiveCall.setOnCheckedChangeListener { buttonView, isChecked ->
            onOneToOneRoomToggled(buttonView, isChecked)
        }
        mBinding.switchChat.setOnCheckedChangeListener { buttonView, isChecked ->
            onPrivateChatToggled(buttonView, isChecked)
        }
        mBinding.switchRecAlert.setOnCheckedChangeListener { buttonView, isChecked ->
            onRecAlertDialogToggled(buttonView, isChecked)
        }
        mBinding.switchOnlineBroadcast.setOnCheckedChangeListener { buttonView, isChecked ->
            onOnlineScreenToggled(buttonView, isChecked)
        }
        mBinding.switchLevelHidden.setOnCheckedChangeListener { buttonView, isChecked ->
            onLevelHiddenToggled(buttonView, isChecked)
        }
    }

    override fun observeViewModel() {
        mViewModel.hiddenGuardSwitch.observe(this, Observer {
            onGuardStatusUpdated(it)
        })
        mViewModel.liveCallDisturbSwitch.observe(this, Observer {
            onOneToOneRoomUpdated(it)
        })
        mViewModel.privateChatSwitch.observe(this, Observer {
            onPrivateChatUpdated(it)
        })
        mViewModel.levelHiddenSwitch.observe(this, Observer {
            onLevelHiddenUpdated(it)
        })
        mViewModel.onlineBroadcastSwitch.observe(this, Observer {
            onOnlineScreenUpdated(it)
        })
    }

    override fun initData() {
        val bundle = intent.extras
        if (null != bundle) {
            guardHidden = bundle.getString("KEY_GUARD_STATUS", guardHidden)
            liveCallStatus = bundle.getString("KEY_LIVE_CALL_STATUS", liveCallStatus)
            // Unlike the other keys, the fallback here is the key string itself, so when the extra
            // is absent chatStatus is not "1" and the chat switch starts unchecked.
            chatStatus = bundle.getString("KEY_CHAT_STATUS", "KEY_CHAT_STATUS")
            onlineBroadcastStatus = bundle.getString("KEY_CHAT_ONLINE_BOARDCAST_STATUS", onlineBroadcastStatus)
            levelHiddenStatus = bundle.getString("KEY_LEVEL_SHOW_STATUS", levelHiddenStatus)
        }
        mBinding.switchGuard.isChecked = "0" == guardHidden
        mBinding.switchLiveCall.isChecked = "1" == liveCallStatus
        mBinding.switchChat.isChecked = "1" == chatStatus

        mBinding.switchOnlineBroadcast.isChecked = "1" == onlineBroadcastStatus
        mBinding.switchLevelHidden.isChecked = "1" == levelHiddenStatus

        // Defaults to true, so the alert switch starts checked until the user has turned it off
        // once.
        val isRecEnable = CacheSp.getBoolean("KEY_REC_LIVE_ROOM_ALERT_DIALOG_ENABLE", true)
        mBinding.switchRecAlert.isChecked = isRecEnable
        // A locked user sees the online-broadcast switch forced on. The clLevelSwitch row is
        // hidden, so the level-hidden switch is not shown.
        if (isLevelLocked()) {
            mBinding.clLevelSwitch.hide()
            mBinding.switchOnlineBroadcast.isChecked = true
        } else {
            mBinding.clLevelSwitch.show()
        }
    }

    private fun onOnlineScreenToggled(button: CompoundButton, z: Boolean) {
        // The lock check comes before the pressed check, so while locked any change shows the
        // toast and re-checks the switch, including a programmatic setChecked(false) from
        // applyOnlineScreenStatus.
        if (!isLevelLocked()) {
            if (!button.isPressed) {
                return
            }
            onlineBroadcastStatus = if (z) {
                "1"
            } else {
                "0"
            }
            mViewModel.switchOnlineBroadcastStatus(onlineBroadcastStatus)
        } else {
            ToastUtils.show("40级以上解锁")
            mBinding.switchOnlineBroadcast.setChecked(true)
        }
    }

    private fun onLevelHiddenToggled(button: CompoundButton, z: Boolean) {
        if (!button.isPressed) {
            return
        }
        // When locked, the tap sends nothing and levelHiddenStatus keeps its old value.
        if (!isLevelLocked()) {
            levelHiddenStatus = if (z) {
                "1"
            } else {
                "0"
            }
            mViewModel.switchLevelHiddenStatus(levelHiddenStatus)
        }
    }

    private fun onGuardToggled(button: CompoundButton, z: Boolean) {
        if (!button.isPressed) {
            return
        }
        // Mapping is the reverse of the other switches: checked sends "0" (not hidden), unchecked
        // sends "1".
        guardHidden = if (z) {
            "0"
        } else {
            "1"
        }
        mViewModel.hiddenUserGuard(guardHidden)
    }

    private fun onOneToOneRoomToggled(button: CompoundButton, z: Boolean) {
        if (!button.isPressed) {
            return
        }
        liveCallStatus = if (z) {
            "1"
        } else {
            "0"
        }
        mViewModel.switchLiveCallDisturb(liveCallStatus)
    }

    private fun onPrivateChatToggled(button: CompoundButton, z: Boolean) {
        if (!button.isPressed) {
            return
        }
        chatStatus = if (z) {
            "1"
        } else {
            "0"
        }
        mViewModel.switchPrivateChatStatus(chatStatus)
    }

    private fun onRecAlertDialogToggled(button: CompoundButton, z: Boolean) {
        if (!button.isPressed) {
            return
        }
        // Stored only on the device; nothing is sent to the server for this switch.
        CacheSp.putBoolean("KEY_REC_LIVE_ROOM_ALERT_DIALOG_ENABLE", z)
    }

    private fun onGuardStatusUpdated(commonSwitchData: CommonSwitchBean) {
        // Only the guard reply updates its field here; the other on...Updated methods leave that
        // to their apply method.
        guardHidden = commonSwitchData.guardStrokeDecorateIsHidden
        applyGuardStatus(commonSwitchData)
    }

    private fun onOneToOneRoomUpdated(commonSwitchData: CommonSwitchBean) {
        applyOneToOneRoomStatus(commonSwitchData)
    }

    private fun onPrivateChatUpdated(commonSwitchData: CommonSwitchBean) {
        applyPrivateChatStatus(commonSwitchData)
    }

    private fun onLevelHiddenUpdated(commonSwitchData: CommonSwitchBean) {
        applyLevelHiddenStatus(commonSwitchData)
    }

    private fun onOnlineScreenUpdated(commonSwitchData: CommonSwitchBean) {
        applyOnlineScreenStatus(commonSwitchData)
    }

    private fun applyGuardStatus(commonSwitchData: CommonSwitchBean) {
        // When hidden, the switch is unchecked and the guard value in the session is cleared to an
        // empty string. Otherwise the switch is checked and the short user info for the current
        // userId is requested again.
        if (commonSwitchData.guardStrokeDecorateIsHidden == "1") {
            mBinding.switchGuard.isChecked = false
            AppConfig.session.setGuardHidden("")
        } else {
            mBinding.switchGuard.isChecked = true
            val userId: String = AppConfig.userId()
            mViewModel.shortUserInfo(userId)
        }
    }

    private fun applyOneToOneRoomStatus(commonSwitchData: CommonSwitchBean) {
        // The field is updated before setChecked, so the listener sees the new value. The listener
        // returns early anyway because the change is not pressed.
        liveCallStatus = commonSwitchData.oneToOneRoomStatus
        mBinding.switchLiveCall.setChecked(commonSwitchData.oneToOneRoomStatus == "1")
    }

    private fun applyPrivateChatStatus(commonSwitchData: CommonSwitchBean) {
        chatStatus = commonSwitchData.privateChatStatus
        mBinding.switchChat.setChecked(chatStatus == "1")

    }

    private fun applyLevelHiddenStatus(commonSwitchData: CommonSwitchBean) {
        levelHiddenStatus = commonSwitchData.levelHiddenStatus
        mBinding.switchLevelHidden.setChecked(levelHiddenStatus == "1")
    }

    /**
     * While the level is locked, a "0" reply unchecks the switch, and onOnlineScreenToggled
     * immediately re-checks it and shows the toast, although onlineBroadcastStatus stays "0".
     */
    private fun applyOnlineScreenStatus(commonSwitchData: CommonSwitchBean) {
        onlineBroadcastStatus = commonSwitchData.onlineScreenStatus
        mBinding.switchOnlineBroadcast.setChecked(onlineBroadcastStatus == "1")
    }

    // Locked when the user's level is unknown or below 40
    private fun isLevelLocked(): Boolean {
        val level = AppConfig.session.level()
        // TextUtils.isDigitsOnly returns true for an empty string, so the isNotEmpty check is
        // needed. Examples: "35" gives 35 < 40, locked; "40" gives unlocked; "" or "4a" skip to
        // return true.
        if (level.isNotEmpty() && TextUtils.isDigitsOnly(level)) {
            return level.toInt() < 40
        }
        return true
    }
}
