/*
 * Shows the angel rule web page in a dialog whose whole view is a WebView. singleShow finds the
 * top activity through AppManager and shows the dialog there under the tag "angelRuleDialog".
 */
package com.pelviza.live.blinddate.page.live.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import unnamed.AppManager
import unnamed.H5Urls

/**
 * The angel seats' rules page in a dialog, shown over the top screen, one at a time.
 */
class AngelRuleDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply { loadUrl(H5Urls.getAngelRuleUrl()) }

    fun singleShow() {
        // If the top activity is not a FragmentActivity, nothing is shown.
        val activity = AppManager.getInstance().getTopActivity() as? FragmentActivity ?: return
        // If a fragment with this tag is already added, nothing is shown, so repeated taps never
        // stack a second copy.
        if (activity.supportFragmentManager.findFragmentByTag("angelRuleDialog") == null) {
            show(activity.supportFragmentManager, "angelRuleDialog")
        }
    }
}
