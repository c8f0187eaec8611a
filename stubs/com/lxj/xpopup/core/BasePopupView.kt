// Replacement for XPopup (com.lxj:xpopup, not served by a registry): a popup is a view laid out by onCreate() the
// first time it shows, and shown in a Dialog at the bottom of the window.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    internal var destroyOnDismiss = false
    internal var dismissOnTouchOutside = true
    private var dialog: Dialog? = null
    private var created = false

    /** Lays out the popup's content; runs once, before the first show. */
    protected open fun onCreate() {
    }

    open fun show(): BasePopupView {
        if (!created) {
            created = true
            onCreate()
        }
        val shown = dialog ?: Dialog(context).also { d ->
            (parent as? ViewGroup)?.removeView(this)
            d.setContentView(this)
            d.window?.setGravity(Gravity.BOTTOM)
            d.setOnDismissListener { if (destroyOnDismiss) dialog = null }
            dialog = d
        }
        shown.setCanceledOnTouchOutside(dismissOnTouchOutside)
        shown.show()
        return this
    }

    open fun dismiss() {
        dialog?.dismiss()
    }

    fun isShow(): Boolean = dialog?.isShowing == true
}
