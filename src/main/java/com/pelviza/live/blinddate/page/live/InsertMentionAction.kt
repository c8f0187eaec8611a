/*
 * Starts an @-mention of the chosen user. It closes the dialog, readies the input, inserts
 * "@nickname" into etInput, then opens mention input with the same text.
 */
package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import unnamed.EditTextUtils

class InsertMentionAction(
    private val info: ShortUserInfo,
    private val activity: BaseLiveSingActivity
) : Function2<View, AlertDialog, Unit> {
    override fun invoke(view: View, dialog: AlertDialog) {
        val mention = "@${info.nickName}"
        dialog.dismiss()
        activity.prepareInput()
        
        // Insert the mention into the input box
        val et = activity.mBinding.etInput
        EditTextUtils.insertText(et, mention)
        
        activity.openMentionInput(mention)
    }
}
