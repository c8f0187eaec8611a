package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelviza.live.blinddate.widget.view.startUserHome

/**
 * Opens a user's private chat or home page.
 */
object FriendActions {

    /**
     * Starts the private chat with toUid; ChatActivity reads the user from "key_user_id" and its
     * title from the data URI's title parameter.
     */
    @JvmStatic
    fun startChat(context: Context, toUid: String, title: String) {
        val intent = Intent().setClassName(context, "com.pelviza.live.blinddate.page.imkit.ChatActivity")
        intent.data = Uri.parse("rong://" + context.packageName + "/conversation/private")
            .buildUpon().appendQueryParameter("targetId", toUid).appendQueryParameter("title", title).build()
        intent.putExtra("key_user_id", toUid)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openUserPage(activity: Activity, userId: String, nickName: String) {
        startUserHome(activity, userId)
    }
}
