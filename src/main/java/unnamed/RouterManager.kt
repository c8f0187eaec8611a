package unnamed

import android.app.Application

/**
 * The app's router: holds the application it was started with (screens are opened through
 * ActivityNavigator; no routes are declared).
 */
class RouterManager private constructor() {

    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    companion object {
        private val INSTANCE = RouterManager()

        @JvmStatic
        fun getInstance(): RouterManager = INSTANCE
    }
}
