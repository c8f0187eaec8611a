/*
 * Dialog button handler for blacklisting a user. Unless the target is the logged-in user, it
 * builds a confirmation dialog that runs AddToBlackListAction on confirm and passes it to the
 * activity.
 */
package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.DialogHelper as TaskHandle
import unnamed.UserSession

class BlackListConfirmAction(
    private val info: ShortUserInfo,
    private val activity: BaseLiveSingActivity
) : Function2<View, AlertDialog, Unit> {
    override fun invoke(view: View, dialog: AlertDialog) {
        if (info.userId != UserSession.userId) {
            val handle = TaskHandle
            handle.showConfirmDialog(
                activity,
                activity.getString(R.string.text_sure_add_to_black_list),
                activity.getString(R.string.title_add_black_tip),
                onConfirm = AddToBlackListAction(activity, info)
            )
            activity.showTaskHandle(handle)
        }
        // Runs in both branches, so picking yourself only closes the menu.
        dialog.dismiss()
    }
}
