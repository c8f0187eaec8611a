package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.IOException

/**
 * WeChat sharing (mini-program cards, web pages and images) through the WeChat OpenSDK ([WxApi]) and the
 * downloads of the bitmaps to share. Without WeChat a share tells the user so and its listener gets
 * onError, as [WxLogin] does; otherwise WeChat's answer comes back to the listener.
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
        val mini = WXMiniProgramObject()
        mini.webpageUrl = webpageUrl
        mini.userName = miniUserName
        mini.path = path
        mini.miniprogramType = miniProgramType
        shareCard(context, wxAppId, mini, title, description, thumbData, SendMessageToWX.Req.WXSceneSession, listener)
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
    ) = shareCard(context, wxAppId, WXWebpageObject(webpageUrl), title, description, thumbData, scene, listener)

    /** Shares an image; scene 0 = a chat, 1 = moments. */
    fun shareImage(context: Context, wxAppId: String, bitmap: Bitmap, scene: Int, listener: WxShareListener) {
        val api = WxApi.connect(context, wxAppId, listener) ?: return
        send(api, WXMediaMessage(WXImageObject(bitmap)), bitmap, scene, listener)
    }

    fun shareBitmap(context: Context, wxAppId: String, bitmap: Bitmap, scene: Int, listener: WxShareListener) =
        shareImage(context, wxAppId, bitmap, scene, listener)

    /** Asks WeChat to authorise binding this account (the code comes back in onSuccess's "code"). */
    fun bindWx(activity: Activity, wxAppId: String, listener: WxShareListener) {
        WxApi.send(activity, wxAppId, SendAuth.Req().apply { scope = "snsapi_userinfo" }, listener)
    }

    /** A card with its cover downloaded from thumbUrl; a cover that can't be downloaded fails the share. */
    private fun shareCard(
        context: Context,
        appId: String,
        media: WXMediaMessage.IMediaObject,
        title: String,
        description: String,
        thumbUrl: String,
        scene: Int,
        listener: WxShareListener
    ) {
        val api = WxApi.connect(context, appId, listener) ?: return
        val message = WXMediaMessage(media)
        message.title = title
        message.description = description
        download(thumbUrl, { send(api, message, it, scene, listener) }, { listener.onError() })
    }

    private fun send(api: IWXAPI, message: WXMediaMessage, thumb: Bitmap, scene: Int, listener: WxShareListener) {
        message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true))
        val req = SendMessageToWX.Req()
        req.message = message
        req.scene = scene
        WxApi.send(api, req, listener)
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
        /** Side of the cover sent with a share (WeChat takes covers of at most 64 KB). */
        private const val THUMB_SIZE = 150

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
