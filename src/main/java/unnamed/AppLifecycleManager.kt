package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks whether any activity of the app is started: the first start after none means
 * foreground, the last stop means background. Listeners hear both changes.
 */
class AppLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val listeners = CopyOnWriteArrayList<AppStateListener>()

    private var startedCount = 0

    private var registered = false

    fun init(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Adds [listener]; [context] only makes sure the tracker is registered with its application.
     */
    fun addListener(context: Context, listener: AppStateListener) {
        (context.applicationContext as? Application)?.let { init(it) }
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    val isForeground: Boolean
        get() = startedCount > 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) listeners.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        if (startedCount == 0) listeners.forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val INSTANCE by lazy { AppLifecycleManager() }

        @JvmStatic
        fun getInstance(): AppLifecycleManager = INSTANCE
    }
}
