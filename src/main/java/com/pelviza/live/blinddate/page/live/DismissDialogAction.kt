/*
 * Stateless dialog action whose only effect is dismissing the dialog it receives.
 */
package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.lib.common.widget.dialog.AlertDialog

object DismissDialogAction : (View, AlertDialog) -> Unit {
    override fun invoke(view: View, alertDialog: AlertDialog) {
        alertDialog.dismiss()
    }
}
