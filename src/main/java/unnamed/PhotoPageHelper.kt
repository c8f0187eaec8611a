package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Opens the full-screen photo pager (helper.photo.PhotoPageActivity) on the tapped photo of a
 * dynamic. The pager is named, not referenced, so the lists do not depend on that screen.
 */
class PhotoPageHelper(private val activity: Activity) {

    /** urls: the dynamic's photos; index: the one tapped; showNumber: show the "i/n" counter. */
    fun show(urls: List<String>, index: Int, showNumber: Boolean) {
        if (urls.isEmpty()) return
        val intent = Intent().setClassName(activity, "com.pelviza.live.blinddate.helper.photo.PhotoPageActivity")
        intent.putStringArrayListExtra("key_photo_list", ArrayList(urls))
        intent.putExtra("key_photo_index", index.coerceIn(0, urls.size - 1))
        intent.putExtra("key_photo_show_number", showNumber)
        activity.startActivity(intent)
    }
}
