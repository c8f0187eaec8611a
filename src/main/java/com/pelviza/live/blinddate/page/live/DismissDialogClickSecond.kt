package com.pelviza.live.blinddate.page.live

import android.view.View
import com.pelviza.live.lib.common.widget.dialog.AlertDialog

/**
 * second 版本的关闭对话框点击处理器
 */
val DismissDialogClickSecond = { view: View, dialog: AlertDialog ->
    dialog.dismiss()
}
