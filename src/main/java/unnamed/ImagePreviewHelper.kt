/*
 * Builds a full-screen black dialog holding one fit-centred ImageView that Glide fills and that
 * closes the dialog on tap.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Full-screen preview of one image out of a list (the one tapped); a tap closes it.
 */
class ImagePreviewHelper(private val activity: Activity) {

    fun show(urls: List<String>, position: Int) {
        // An empty list or a finishing activity shows nothing.
        if (urls.isEmpty() || activity.isFinishing) return
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(activity)
        image.setBackgroundColor(Color.BLACK)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The position is clamped into the list, so -1 shows the first image and 9 in a three-item
        // list shows the last.
        Glide.with(activity).load(urls[position.coerceIn(0, urls.size - 1)]).into(image)
        dialog.show()
    }
}
