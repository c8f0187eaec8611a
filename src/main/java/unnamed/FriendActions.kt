package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelviza.live.blinddate.page.imkit.ChatActivity
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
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
        val intent = Intent(context, ChatActivity::class.java)
        intent.data = Uri.parse("rong://" + context.packageName + "/conversation/private")
            .buildUpon().appendQueryParameter("targetId", toUid).appendQueryParameter("title", title).build()
        intent.putExtra("key_user_id", toUid)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the private chat with userId (the customer service is "10000"). */
    @JvmStatic
    fun openChat(activity: Activity, userId: String, nickName: String) = startChat(activity, userId, nickName)

    /** From a friend's profile card: goes on with the private chat. */
    @JvmStatic
    fun requestFriend(activity: Activity, userId: String, nickName: String) = startChat(activity, userId, nickName)

    /**
     * Starts the group chat of groupId; ChatActivity reads the group from "key_group_type" and
     * "key_group_id", and useDialogStyle shows it as a dialog.
     */
    @JvmStatic
    fun openGroupChat(activity: Activity, groupId: String, groupName: String, useDialogStyle: Boolean) {
        val intent = Intent(activity, ChatActivity::class.java)
        intent.data = Uri.parse("rong://" + activity.packageName + "/conversation/group")
            .buildUpon().appendQueryParameter("targetId", groupId).appendQueryParameter("title", groupName).build()
        intent.putExtra("key_group_type", io.rong.imlib.model.Conversation.ConversationType.GROUP.value)
        intent.putExtra("key_group_id", groupId)
        intent.putExtra("useDialogStyle", useDialogStyle)
        activity.startActivity(intent)
    }

    /** Opens userId's home page (UserHomeActivity). */
    @JvmStatic
    fun openUser(context: Context, userId: String, nickName: String) {
        val intent = Intent(context, UserHomeActivity::class.java)
        intent.putExtra("key_user_id", userId)
        intent.putExtra("key_from_living_room", false)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openUserPage(activity: Activity, userId: String, nickName: String) {
        startUserHome(activity, userId)
    }
}
