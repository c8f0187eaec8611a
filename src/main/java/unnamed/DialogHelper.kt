package unnamed

import android.app.AlertDialog
import android.content.Context
import java.lang.ref.WeakReference

/**
 * Title-and-message dialogs. The confirm callback runs after the dialog closes; cancelling only
 * closes it. The last dialog shown can be closed again with [dismiss] (a screen does so when it
 * is destroyed).
 */
object DialogHelper {

    /**
     * The helper itself, for callers that hold it as a value.
     */
    @JvmStatic
    val instance: DialogHelper
        get() = this

    private var lastDialog: WeakReference<AlertDialog>? = null

    private fun remember(dialog: AlertDialog): AlertDialog {
        lastDialog = WeakReference(dialog)
        return dialog
    }

    /**
     * A confirm dialog with the default 取消 / 确定 buttons.
     */
    @JvmStatic
    fun showDialog(context: Context, content: String, title: String, onConfirm: () -> Unit) =
        showConfirmDialog(context, content, title, onConfirm = onConfirm)

    /**
     * A notice with one button, the same as [showTipDialog].
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        content: String,
        title: String,
        buttonText: String,
        cancelable: Boolean,
        onConfirm: () -> Unit
    ) = showTipDialog(context, content, title, buttonText, cancelable, onConfirm)

    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        content: String,
        title: String,
        cancelText: String = "取消",
        confirmText: String = "确定",
        onConfirm: () -> Unit
    ): AlertDialog = remember(
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton(cancelText) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(confirmText) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .show()
    )

    @JvmStatic
    fun showConfirm(
        activity: Context,
        message: String,
        title: String,
        cancelText: String = "取消",
        confirmText: String = "确定",
        onConfirm: () -> Unit
    ): AlertDialog = showConfirmDialog(activity, message, title, cancelText, confirmText, onConfirm)

    /**
     * A confirm dialog; the title may be left out.
     */
    @JvmStatic
    fun show(
        context: Context,
        content: String,
        title: String = "",
        negativeText: String = "取消",
        positiveText: String = "确定",
        onConfirm: () -> Unit
    ): AlertDialog = showConfirmDialog(context, content, title, negativeText, positiveText, onConfirm)

    /**
     * A notice with one button; [cancelable] false keeps it open until the button is tapped.
     */
    @JvmStatic
    fun showTipDialog(
        context: Context,
        content: String,
        title: String,
        buttonText: String,
        cancelable: Boolean = true,
        onConfirm: () -> Unit
    ): AlertDialog = remember(
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(cancelable)
            .setPositiveButton(buttonText) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .show()
    )

    /**
     * Closes the last dialog shown, if it is still open.
     */
    @JvmStatic
    fun dismiss() {
        lastDialog?.get()?.takeIf { it.isShowing }?.dismiss()
        lastDialog = null
    }

    @JvmStatic
    fun cancel() = dismiss()

    @JvmStatic
    fun dismissDialog() = dismiss()
}

/**
 * Another name of [DialogHelper] (the confirm-dialog helper; where TaskHandle stands for an Rx
 * subscription, callers import io.reactivex.disposables.Disposable instead).
 */
typealias TaskHandle = DialogHelper
