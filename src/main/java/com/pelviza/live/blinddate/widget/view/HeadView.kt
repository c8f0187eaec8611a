package com.pelviza.live.blinddate.widget.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * Round avatar. The picture is cropped to a circle; an optional stroke is drawn around its edge.
 */
open class HeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
        strokeWidth = 2 * context.resources.displayMetrics.density
    }

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

    /** Loads the avatar URL (an empty one leaves the current picture). */
    fun setHeadUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(context).load(url).circleCrop().into(this)
    }

    /** Shows a local avatar picture, e.g. the default one for a sex. */
    fun setHeadUrl(@DrawableRes res: Int) {
        Glide.with(context).load(res).circleCrop().into(this)
    }

    /** Colour of the ring drawn around the avatar (transparent: no ring). */
    fun setStrokeColor(@ColorInt color: Int) {
        strokePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (Color.alpha(strokePaint.color) != 0) {
            val half = strokePaint.strokeWidth / 2
            val radius = Math.min(width, height) / 2f - half
            canvas.drawCircle(width / 2f, height / 2f, radius, strokePaint)
        }
    }

    /** Opens the user's home page. */
    fun openUserPage(activity: Activity, userId: String) = startUserHome(activity, userId)

    fun openUserProfile(activity: Activity, userId: String) = startUserHome(activity, userId)

    fun toUserHome(activity: Activity, userId: String) = startUserHome(activity, userId)

    /** A click where the view is not in an Activity: the user page needs one to start from, so nothing opens. */
    fun onClickOutsideActivity() {
    }
}

/**
 * Starts the user home screen with the extras UserHomeActivity.start puts ("key_user_id",
 * "key_from_living_room"). The class is named, not referenced, so the avatar views do not depend
 * on that screen. An empty userId opens nothing.
 */
internal fun startUserHome(activity: Activity, userId: String?) {
    if (userId.isNullOrEmpty()) return
    val intent = Intent().setClassName(activity, "com.pelviza.live.blinddate.page.mine.UserHomeActivity")
    intent.putExtra("key_user_id", userId)
    intent.putExtra("key_from_living_room", false)
    activity.startActivity(intent)
}
