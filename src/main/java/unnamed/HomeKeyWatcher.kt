/*
 * Registers a receiver on the application context for close-system-dialogs broadcasts and calls
 * the listener only when the reason extra is the home key. The watching flag makes startWatch and
 * stopWatch act only on a change of state, so unregisterReceiver runs only after a registration.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells a listener when the user presses the Home key, from the system's close-system-dialogs
 * broadcast (reason "homekey"). Watching runs between [startWatch] and [stopWatch].
 */
class HomeKeyWatcher(context: Context) {

    fun interface OnHomeKeyListener {
        fun onHomeKeyPressed()
    }

    /**
     * Registering on the application context keeps the receiver from being bound to one activity;
     * the passed context is used when it has none.
     */
    private val appContext: Context = context.applicationContext ?: context

    private var listener: OnHomeKeyListener? = null

    private var watching = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) return
            // The listener is read at broadcast time, so setting it to null silences callbacks
            // without stopping the watch.
            if (intent.getStringExtra(KEY_REASON) == REASON_HOME_KEY) {
                listener?.onHomeKeyPressed()
            }
        }
    }

    fun setOnHomePressedListener(listener: OnHomeKeyListener?) {
        this.listener = listener
    }

    fun startWatch() {
        if (watching) return
        watching = true
        // ACTION_CLOSE_SYSTEM_DIALOGS is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    fun stopWatch() {
        if (!watching) return
        watching = false
        appContext.unregisterReceiver(receiver)
    }

    private companion object {
        const val KEY_REASON = "reason"
        const val REASON_HOME_KEY = "homekey"
    }
}
