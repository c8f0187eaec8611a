/*
 * Turns a system broadcast into an Observable: each subscription registers its own receiver, and
 * every matching Intent is emitted.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable

/**
 * The app's own helper: a system broadcast as an Observable, registered while subscribed.
 */
object ResultUtils {
    fun fromBroadcast(context: Context, intentFilter: IntentFilter): Observable<Intent> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(intent)
            }
        }
        context.registerReceiver(receiver, intentFilter)
        // Disposing unregisters the receiver, so it lives as long as its subscription; the stream
        // never completes by itself.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
