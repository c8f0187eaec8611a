package com.pelviza.live.blinddate.page.live.view

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.webkit.WebView
import unnamed.H5Urls

/**
 * The angel rules of the KTV room's rank bar (the rule page in a dialog).
 */
@Suppress("DEPRECATION")
class AngelRuleDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val webView = WebView(activity)
        webView.loadUrl(H5Urls.getHuangjinAngelRuleUrl())
        return AlertDialog.Builder(activity).setView(webView).create()
    }
}
