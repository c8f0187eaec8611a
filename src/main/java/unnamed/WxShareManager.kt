package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.IOException

/**
 * WeChat sharing (mini-program cards and images) and the downloads of the bitmaps to share. The
 * WeChat OpenSDK and app can't be had here, so WeChat always counts as not installed: a share
 * tells the user so and its listener gets onError, as [WxLogin] does.
 */
class WxShareManager private constructor() {

    /**
     * Shares a mini-program card to a WeChat chat. thumbData is the card's cover image,
     * miniProgramType which version of the mini program it opens (see [ShareConfig]).
     */
    fun shareMiniProgram(
        context: Context,
        wxAppId: String,
        miniUserName: String,
        title: String,
        description: String,
        thumbData: String,
        webpageUrl: String,
        path: String,
        miniProgramType: Int,
        listener: WxShareListener
    ) {
        notInstalled(listener)
    }

    fun shareWxMiniProgram(
        context: Context,
        wxAppId: String,
        miniUserName: String,
        title: String,
        description: String,
        thumbData: String,
        webpageUrl: String,
        path: String,
        miniProgramType: Int,
        listener: WxShareListener
    ) = shareMiniProgram(context, wxAppId, miniUserName, title, description, thumbData, webpageUrl, path, miniProgramType, listener)

    /** Shares a web page card (url, title, description, cover); scene 0 = a chat, 1 = moments. */
    fun shareWebPage(
        context: Context,
        wxAppId: String,
        webpageUrl: String,
        title: String,
        description: String,
        thumbData: String,
        scene: Int,
        listener: WxShareListener
    ) {
        notInstalled(listener)
    }

    /** Shares an image; scene 0 = a chat, 1 = moments. */
    fun shareImage(context: Context, wxAppId: String, bitmap: Bitmap, scene: Int, listener: WxShareListener) {
        notInstalled(listener)
    }

    fun shareBitmap(context: Context, wxAppId: String, bitmap: Bitmap, scene: Int, listener: WxShareListener) =
        shareImage(context, wxAppId, bitmap, scene, listener)

    /** Asks WeChat to authorise binding this account (the code comes back in onSuccess's "code"). */
    fun bindWx(activity: Activity, wxAppId: String, listener: WxShareListener) {
        notInstalled(listener)
    }

    private fun notInstalled(listener: WxShareListener) {
        ToastUtils.show("您还未安装微信客户端")
        listener.onError()
    }

    /** Downloads url as a full-size bitmap (on the main thread's Glide request). */
    fun loadImage(url: String, callback: ImageLoadHelper.Callback<Bitmap?>) {
        download(url, { callback.onSuccess(it) }, { callback.onFailure(it) })
    }

    fun loadBitmap(url: String, callback: ImageLoader.Callback<Bitmap>) {
        download(url, { callback.onLoaded(it) }, { callback.onError(it) })
    }

    private fun download(url: String, loaded: (Bitmap) -> Unit, failed: (Throwable) -> Unit) {
        Glide.with(Utils.getApp()).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                loaded(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                failed(IOException("image not loaded: $url"))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    companion object {
        private val INSTANCE = WxShareManager()

        @JvmStatic
        fun instance(): WxShareManager = INSTANCE

        @JvmStatic
        fun get(): WxShareManager = INSTANCE
    }
}

/**
 * Another name of [WxShareManager].
 */
typealias ShareManager = WxShareManager
