package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.lib.common.widget.dialog.AlertDialog

/**
 * 关闭对话框的点击回调
 */
val DismissDialogClick = { view: View, dialog: AlertDialog ->
    dialog.dismiss()
}
