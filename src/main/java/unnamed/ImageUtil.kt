package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide image loading with the app's usual options: centre-cropped, corners rounded by a radius
 * given in dp (0 for square corners).
 */
object ImageUtil {

    private fun radiusPx(radiusDp: Int): Int = ScreenUtils.dp2px(radiusDp).toInt()

    /**
     * Loads [url] into [imageView]; an empty URL clears it.
     */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, radius: Int) {
        val request = Glide.with(context).load(url)
        if (radius > 0) {
            request.transform(CenterCrop(), RoundedCorners(radiusPx(radius))).into(imageView)
        } else {
            request.centerCrop().into(imageView)
        }
    }

    @JvmStatic
    fun loadImageRes(context: Context, @DrawableRes resId: Int, imageView: ImageView, radius: Int) {
        val request = Glide.with(context).load(resId)
        if (radius > 0) {
            request.transform(CenterCrop(), RoundedCorners(radiusPx(radius))).into(imageView)
        } else {
            request.centerCrop().into(imageView)
        }
    }

    @JvmStatic
    fun loadUrl(context: Context, url: String?, imageView: ImageView, radius: Int) =
        loadImage(context, url, imageView, radius)

    @JvmStatic
    fun loadLocal(context: Context, @DrawableRes resId: Int, imageView: ImageView, radius: Int) =
        loadImageRes(context, resId, imageView, radius)

    /**
     * Downloads [url] as a bitmap; the callback gets null when it fails.
     */
    @JvmStatic
    fun fetchBitmap(context: Context, url: String?, callback: BitmapCallback) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback.onBitmapLoaded(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.onBitmapLoaded(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Result of an asynchronous image load.
     */
    abstract class Callback<T> {
        abstract fun onLoaded(result: T?)

        open fun onError(e: Throwable) {}
    }
}

/**
 * Another name of [ImageUtil].
 */
typealias AvatarLoader = ImageUtil
