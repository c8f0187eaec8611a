package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/**
 * The small floating window shown over other apps while the user is in a live room and leaves the
 * app (home or recent-apps key); tapping it brings the room back. The caller checks the overlay
 * permission before show().
 */
class FloatWindowManager private constructor() {

    private var floatView: View? = null

    private val windowManager: WindowManager
        get() = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun show() {
        if (floatView != null) return
        val context = Utils.getApp()
        val view = ImageView(context)
        view.setImageDrawable(AppUtils.getAppIcon())
        view.setOnClickListener { backToRoom() }
        val size = (64 * context.resources.displayMetrics.density).toInt()
        val params = WindowManager.LayoutParams(
            size,
            size,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        windowManager.addView(view, params)
        floatView = view
    }

    fun hide() {
        val view = floatView ?: return
        floatView = null
        windowManager.removeView(view)
    }

    /**
     * Brings the top screen of the app (the live room) to the front again.
     */
    private fun backToRoom() {
        val top = ActivityUtils.getTopActivity() ?: return
        val intent = Intent(Utils.getApp(), top.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        Utils.getApp().startActivity(intent)
        hide()
    }

    companion object {
        private val INSTANCE by lazy { FloatWindowManager() }

        @JvmStatic
        fun get(): FloatWindowManager = INSTANCE
    }
}
