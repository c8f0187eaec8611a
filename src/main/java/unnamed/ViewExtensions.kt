package unnamed

import android.view.View

/**
 * Visibility and enabled-state helpers for views. The same calls are reachable as extension
 * functions (`view.gone()`) and through the [ViewExtensions] object (`ViewExtensions.gone(view)`).
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hidden but still taking its layout space.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

// Other names callers use for the same two calls.
fun View.show() = visible()

fun View.hide() = gone()

fun View.showView() = visible()

fun View.hideView() = gone()

fun View.viewVisible() = visible()

fun View.viewGone() = gone()

fun View.visibility() = visible()

fun View.removeStateView() = gone()

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Made visible from fully transparent, then faded in.
 */
fun View.fadeVisible(duration: Long = 300L) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}

/**
 * Faded out, then gone; the alpha is restored so a later visible() shows it again.
 */
fun View.fadeGone(duration: Long = 300L) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

/**
 * Object form of the view helpers. A null view is ignored.
 */
object ViewExtensions {

    @JvmStatic
    fun gone(view: View?) {
        view?.gone()
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visible()
    }

    @JvmStatic
    fun invisible(view: View?) {
        view?.invisible()
    }

    @JvmStatic
    fun show(view: View?) {
        view?.visible()
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.gone()
    }

    @JvmStatic
    fun onClick(view: View?, block: (View) -> Unit) {
        view?.onClick(block)
    }

    @JvmStatic
    fun setOnClick(view: View?, block: (View) -> Unit) {
        view?.onClick(block)
    }

    @JvmStatic
    fun setClickListener(view: View?, block: (View) -> Unit) {
        view?.onClick(block)
    }
}

/**
 * Another name of [ViewExtensions].
 */
typealias ViewExt = ViewExtensions
