package unnamed

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Reports the install channel of the signed-in user to the analytics SDK; [type] says which
 * moment of the app the report comes from.
 */
object ChannelReporter {

    @JvmStatic
    fun report(context: Context, userId: String, type: Int) {
        MobclickAgent.onEventObject(
            context, "channel_report",
            mapOf<String, Any>("channel" to ChannelUtils.getChannel(), "userId" to userId, "type" to type)
        )
    }
}
