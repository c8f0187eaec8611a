package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * The application the app's SDK helpers work with: init() keeps it, setup() starts the utility
 * library on it (blankj Utils, which CacheSp, ToastUtils and others fall back on).
 */
class SdkConfig {
    companion object {
        private var application: Application? = null

        fun init(application: Application) {
            this.application = application
        }

        fun setup() {
            application?.let { Utils.init(it) }
        }
    }
}
