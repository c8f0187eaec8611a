package unnamed

import android.app.Activity
import android.content.Intent
import com.pelviza.live.blinddate.helper.photo.PhotoPageActivity

/**
 * Opens the full-screen photo pager (PhotoPageActivity) on the tapped photo of a dynamic.
 */
class PhotoPageHelper(private val activity: Activity) {

    /** urls: the dynamic's photos; index: the one tapped; showNumber: show the "i/n" counter. */
    fun show(urls: List<String>, index: Int, showNumber: Boolean) {
        if (urls.isEmpty()) return
        val intent = Intent(activity, PhotoPageActivity::class.java)
        intent.putStringArrayListExtra("key_photo_list", ArrayList(urls))
        intent.putExtra("key_photo_index", index.coerceIn(0, urls.size - 1))
        intent.putExtra("key_photo_show_number", showNumber)
        activity.startActivity(intent)
    }
}
