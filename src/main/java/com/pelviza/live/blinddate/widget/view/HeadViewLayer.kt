/*
 * Stacks three views: the round avatar, the frame image drawn over it at full size, and a badge at
 * the bottom right. hasFrame records whether a frame is shown. Changing it requests a layout, and
 * onMeasure then gives the avatar margins so it shrinks inside the frame and sizes the badge to a
 * third of the side. The public setters only pass their arguments on to the loadHead and
 * loadStroke pair. The user-page methods go to startUserHome.
 */
package com.pelviza.live.blinddate.widget.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Avatar with its decoration frame ("stroke") on top and an optional badge at the bottom right.
 * While a frame is shown the avatar shrinks inside it.
 */
class HeadViewLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val headView = HeadView(context)
    private val strokeView = ImageView(context)
    private val tipView = ImageView(context)
    /**
     * Whether a frame image is set; onMeasure reads it to choose the avatar's margins.
     */
    private var hasFrame = false

    init {
        addView(headView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        strokeView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(strokeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        tipView.visibility = View.GONE
        // Added last, so it draws above both the avatar and the frame.
        addView(tipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The avatar sits inside the frame: 15% of the side is left on each edge for it.
        val size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        // For example, a 200px side with a frame gives a 30px inset on each edge and a 140px
        // avatar; without a frame the avatar fills the view.
        val inset = if (hasFrame) (size * FRAME_INSET).toInt() else 0
        val lp = headView.layoutParams as LayoutParams
        // Margins are changed in place before super.onMeasure reads them, and only when they
        // differ.
        if (lp.leftMargin != inset) {
            lp.setMargins(inset, inset, inset, inset)
        }
        val tipLp = tipView.layoutParams as LayoutParams
        // A 200px side gives a 66px badge, whether the badge is visible or not.
        tipLp.width = size / 3
        tipLp.height = size / 3
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun loadHead(url: String?) {
        // An empty URL leaves the avatar as it is.
        if (url.isNullOrEmpty()) return
        headView.setHeadUrl(url)
    }

    private fun loadHead(@DrawableRes res: Int) {
        headView.setHeadUrl(res)
    }

    /** Frame from a URL; empty removes the frame. */
    private fun loadStroke(strokeUrl: String?) {
        if (strokeUrl.isNullOrEmpty()) {
            setFrame(false)
            // Cancels any pending frame load so it cannot put an old frame back after the removal.
            Glide.with(context).clear(strokeView)
            strokeView.setImageDrawable(null)
        } else {
            setFrame(true)
            Glide.with(context).load(strokeUrl).into(strokeView)
        }
    }

    /** Frame from a drawable; 0 removes the frame. */
    private fun loadStroke(@DrawableRes frameRes: Int) {
        // Cancels a pending URL frame load first so it cannot replace this drawable later;
        // setImageResource(0) clears the image.
        Glide.with(context).clear(strokeView)
        setFrame(frameRes != 0)
        strokeView.setImageResource(frameRes)
    }

    private fun setFrame(shown: Boolean) {
        // requestLayout runs only on a change, which makes onMeasure recompute the inset.
        if (hasFrame != shown) {
            hasFrame = shown
            requestLayout()
        }
    }

    /**
     * Changes only the avatar; any frame stays.
     */
    fun setHeadUrl(url: String?) = loadHead(url)

    fun setHeadUrl(@DrawableRes res: Int) = loadHead(res)

    fun setHeadUrl(url: String?, strokeUrl: String?) {
        loadHead(url)
        loadStroke(strokeUrl)
    }

    fun setHeadUrl(@DrawableRes res: Int, strokeUrl: String?) {
        loadHead(res)
        loadStroke(strokeUrl)
    }

    /**
     * These aliases all call setHeadUrl(url, strokeUrl); an empty strokeUrl removes the frame.
     */
    fun setHeadUrls(url: String?, strokeUrl: String?) = setHeadUrl(url, strokeUrl)

    fun setAvatar(url: String?, strokeUrl: String?) = setHeadUrl(url, strokeUrl)

    fun setAvatarUrl(url: String?, strokeUrl: String?) = setHeadUrl(url, strokeUrl)

    fun setHeadUrlWithStroke(url: String?, strokeUrl: String?) = setHeadUrl(url, strokeUrl)

    fun loadAvatar(url: String?, strokeUrl: String?) = setHeadUrl(url, strokeUrl)

    /** Avatar URL with a level frame drawable (0: no frame). */
    fun setHead(url: String?, @DrawableRes levelFrame: Int) {
        loadHead(url)
        loadStroke(levelFrame)
    }

    /**
     * These aliases all call setHeadUrl(res, strokeUrl).
     */
    fun setHeadRes(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    fun setAvatarRes(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    fun setAvatarResource(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    fun setAvatarFallback(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    fun setDefaultAvatar(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    fun setDefaultHeadWithStroke(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    fun loadAvatarRes(@DrawableRes res: Int, strokeUrl: String?) = setHeadUrl(res, strokeUrl)

    /** Default avatar drawable with a level frame drawable (0: no frame). */
    fun setDefaultHead(@DrawableRes res: Int, @DrawableRes levelFrameRes: Int) {
        loadHead(res)
        loadStroke(levelFrameRes)
    }

    /** Badge at the bottom right (e.g. the camera on the own avatar); 0 hides it. */
    fun setTipRightBottomUrl(@DrawableRes res: Int) {
        tipView.setImageResource(res)
        // A gone badge receives no clicks, so its listener only fires while a badge is set.
        tipView.visibility = if (res != 0) View.VISIBLE else View.GONE
    }

    fun setBottomRightViewClickListener(listener: OnClickListener?) {
        tipView.setOnClickListener(listener)
    }

    /**
     * All of these open the user home for userId; an empty userId opens nothing.
     */
    fun openUserPage(activity: Activity, userId: String) = startUserHome(activity, userId)

    fun openUserHome(activity: Activity, userId: String) = startUserHome(activity, userId)

    fun openProfile(activity: Activity, userId: String) = startUserHome(activity, userId)

    fun showProfile(activity: Activity, userId: String) = startUserHome(activity, userId)

    fun toUserHome(activity: Activity, userId: String) = startUserHome(activity, userId)

    private companion object {
        const val FRAME_INSET = 0.15f
    }
}
