package unnamed

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Usage statistics, started on a worker thread after the analytics SDK: records that the app
 * started, with its install channel, as an analytics event.
 */
class StatsManager private constructor() {

    fun init(context: Context) {
        MobclickAgent.onEventObject(context, "app_start", mapOf<String, Any>("channel" to ChannelUtils.getChannel()))
    }

    companion object {
        private val INSTANCE = StatsManager()

        @JvmStatic
        fun getInstance(): StatsManager = INSTANCE
    }
}
