/*
 * Clears the signed-in user's cached session and releases the social SDK and IM on logout.
 * clearSession only wipes state and logs out of IM. logoutAndOpenLogin also clears push state and
 * opens LoginActivity, passing flags that pick which dialog it shows.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.pelviza.live.blinddate.CustomApplication
import com.pelviza.live.blinddate.page.login.LoginActivity

class LogoutHelper {
    companion object {
        fun create(): LogoutHelper {
            return LogoutHelper()
        }
    }

    fun clearSession() {
        CacheSp.remove("key_user_id")
        CacheSp.remove("key_user_token")
        CacheSp.remove("key_user_info")
        CacheSp.remove("key_im_token")
        // The patrol flag is stored as false rather than removed.
        CacheSp.put("key_administrator_patrol", false)
        val context: Context = CustomApplication.getContext()
        SocialSdkManager.getInstance().release(context, "YOUR_APP_ID")
        // These three URL keys are overwritten with empty strings instead of being removed.
        CacheSp.put("key_user_label_url", "")
        CacheSp.put("key_user_coming_effects_url", "")
        CacheSp.put("key_user_avatar_stroke_url", "")
        IMManager.getInstance().logout()
    }

    fun logoutAndOpenLogin(
        showOfflineDialog: Boolean = false,
        showAgainstRuleDialog: Boolean = false,
        disconnectIm: Boolean = false
    ) {
        // Unlike clearSession, this path leaves key_im_token in place.
        CacheSp.remove("key_user_id")
        CacheSp.remove("key_user_token")
        CacheSp.remove("key_user_info")
        CacheSp.put("key_administrator_patrol", false)
        val context: Context = CustomApplication.getContext()
        SocialSdkManager.getInstance().release(context, "YOUR_APP_ID")
        CacheSp.put("key_user_label_url", "")
        CacheSp.put("key_user_coming_effects_url", "")
        CacheSp.put("key_user_avatar_stroke_url", "")

        // Either only drop the IM connection or log out of IM entirely
        if (disconnectIm) {
            IMManager.getInstance().disconnect()
        } else {
            IMManager.getInstance().logout()
        }

        PushHelper.getInstance().clear()

        val intent = Intent(CustomApplication.getContext(), LoginActivity::class.java).apply {
            putExtra("key_show_account_offline_dialog", showOfflineDialog)
            putExtra("key_show_account_against_rule_dialog", showAgainstRuleDialog)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        CustomApplication.getContext().startActivity(intent)
    }
}
