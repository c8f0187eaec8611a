/*
 * Handles the share button in a room dialog. It tags the analytics map with the target name, then
 * reports and logs an event that depends on whether the share was auto-triggered. Finally it
 * shares the mini program and closes the dialog.
 */
package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.blinddate.entity.live.ShareRoomDataBean
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent

class ShareClickListener(
    private val pageMapVal: HashMap<String, Any>,
    private val mainActivity: BaseLiveActivity,
    private val shareInfo: ShareRoomDataBean
) : (View, AlertDialog) -> Unit {

    override fun invoke(v: View, shareDialog: AlertDialog) {
        val getTitle = mainActivity.getString(R.string.text_wx_conversation)
        // Writes into the caller's map, so the key stays for later events that reuse pageMapVal.
        pageMapVal["shareTarget"] = getTitle

        // "1" reports code "11" with the auto-share event; any other value reports "16" with the
        // click event.
        if (shareInfo.customAutoShare == "1") {
            mainActivity.inviteViewModel.reportShare("11")
            // 友盟埋点
            MobclickAgent.onEventObject(mainActivity, "event_autoShareLivingRoom", pageMapVal)
        } else {
            mainActivity.inviteViewModel.reportShare("16")
            // 友盟埋点
            MobclickAgent.onEventObject(mainActivity, "event_clickShareLivingRoom", pageMapVal)
        }

        //发送邀请好友（微信）
        mainActivity.shareMiniProgram(shareInfo, shareInfo.path)
        shareDialog.dismiss()
    }
}
