package com.pelviza.live.blinddate.page.live.relation

import android.app.Activity
import android.content.Intent

/**
 * Opens a user's home page the way UserHomeActivity.start does ("key_user_id",
 * "key_from_living_room"), naming UserHomeActivity by class name until it is in the build.
 */
object UserHomeStarter {

    private const val USER_HOME_ACTIVITY = "com.pelviza.live.blinddate.page.mine.UserHomeActivity"

    fun start(userId: String, activity: Activity, fromLivingRoom: Boolean = false) {
        val intent = Intent().setClassName(activity, USER_HOME_ACTIVITY)
        intent.putExtra("key_user_id", userId)
        intent.putExtra("key_from_living_room", fromLivingRoom)
        activity.startActivity(intent)
    }
}
