/*
 * Plays PAG animations in views owned by one lifecycle owner. The views are three stacked gift
 * views, each with its own queue, plus single-use views for a packaged asset and for a file path.
 * Callers build a config with type 1 (playLocalPag), 2 (playLoverEffect) or 3 (configureAndPlay).
 * enqueue either starts the config on its view at once or makes it wait behind that view's queue.
 * playPag fills the file's image and text slots, wraps it in a full-screen, width-scaled and
 * bottom-aligned composition, and plays it. The view's end listener then hides the view and posts
 * a delayed handler message, which clears the view and starts the next queued item. setupGiftViews
 * must run before anything is enqueued, and onDestroy, bound to ON_DESTROY, cancels pending
 * messages, stops the views and empties the queues.
 */
package com.pelviza.live.blinddate.widget.view.anim

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.pelviza.live.blinddate.CustomApplication
import com.pelviza.live.lib.common.utils.LifecycleHandler
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import com.mengda.meihao.R
import unnamed.PagConfig as ChatMessageBuilder
import unnamed.EffectManager
import unnamed.GiftScaleMode
import unnamed.ImageUtil as ImageLoader
import unnamed.LocalEffectChecker
import unnamed.LogUtils
import unnamed.PagAnimationListener
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import unnamed.ScreenUtils
import unnamed.StringUtils
import unnamed.ThreadPool
import unnamed.ViewExtensions
import unnamed.BitmapCallback

/**
 * No field is synchronized. The queues and views stay consistent only while every public call,
 * listener callback and handler message runs on the handler's thread.
 */
class PagHelper(private val lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    companion object {

        private val TAG = "PagHelper"
    }

    /**
     * setupGiftViews stacks these with secondView at the bottom, firstView in the middle and
     * thirdView on top. viewForType maps type 1 to firstView, type 2 to thirdView and type 3 to
     * secondView.
     */
    private var firstView: PAGView? = null
    private var secondView: PAGView? = null
    private var thirdView: PAGView? = null
    /**
     * Created in init with the same lifecycle owner. The start listeners of the first and second
     * views use it, and onDestroy releases it.
     */
    private var audioPlayer: AudioPlayer?
    private var assetView: PAGView? = null
    /**
     * Each playUrlPag call replaces this with a new view. Message 12 resets whichever instance the
     * field holds when it runs.
     */
    private var urlView: PAGView? = null

    /**
     * Kept as fields so that onDestroy and message 12 can remove the same listener instances that
     * were added.
     */
    private var firstListener: PagAnimationListener? = null
    private var secondListener: PagAnimationListener? = null
    private var thirdListener: PagAnimationListener? = null
    private var assetListener: PagAnimationListener? = null
    private var urlListener: PagAnimationListener? = null

    /**
     * In the first and second queues, index 0 is the item on screen while the view plays, and only
     * its end message removes it. The third queue holds only waiting items, because playPag
     * removes a type 2 item as soon as it starts.
     */
    private val firstQueue = ArrayList<ChatMessageBuilder>()
    private val secondQueue = ArrayList<ChatMessageBuilder>()
    private val thirdQueue = ArrayList<ChatMessageBuilder>()
    /**
     * True from the third view's end, or from a failed load, until message 2 runs. The third queue
     * no longer holds the finished item, so without this flag enqueue could start a new type 2
     * item during the 300 ms gap.
     */
    private var thirdEndPending = false

    /**
     * Message 1 ends firstView (type 1), 2 ends thirdView (type 2) and 3 ends secondView (type 3).
     * Message 11 ends the asset view and 12 the URL view. Each is sent 300 ms after its view is
     * hidden (at once when the item's file fails to load), and onDestroy drops any that are still pending.
     */
    private val handler = LifecycleHandler({ it ->
        when(it.what){
            // Removes the finished head before checking for more. If another item waits, it plays
            // at once on the same view; otherwise the view is hidden and its cache freed.
            1->{firstView?.apply {
                setComposition(null)
                flush()
                firstQueue.removeFirstOrNull()
                if(firstQueue.isNotEmpty()){
                    playNextFirst()
                    return@apply
                }
                resetView(this)
            }}
            2->{
                // Cleared before the queue check. If the queue is empty, the next type 2 enqueue
                // starts at once.
                thirdEndPending = false
                thirdView?.apply {
                setComposition(null)
                flush()
                // There is no removeFirstOrNull here: playPag already took the finished item out
                // of thirdQueue, so the head is the next item to play.
                if(thirdQueue.isNotEmpty()){
                    playNextThird()
                    return@apply
                }
                resetView(this)
            }}
            3->{secondView?.apply {
                setComposition(null)
                flush()
                secondQueue.removeFirstOrNull()
                if(secondQueue.isNotEmpty()){
                    playNextSecond()
                    return@apply
                }
                resetView(this)
            }}
            // resetView hides and frees the asset view, and emptying the container then drops it.
            // A later showAssetPag builds a fresh view.
            11->{
                assetView?.apply {
                    resetView(this)
                }
                assetContainer?.removeAllViews()
            }
            12->{
                urlView?.apply {
                    // FrameLayout has no removeListener member, so inside urlContainer's apply
                    // this call resolves to the enclosing urlView and detaches urlListener from
                    // it.
                    urlContainer?.apply { removeListener(urlListener) }
                    resetView(this)
                }
                urlContainer?.removeAllViews()
            }
        }
        return@LifecycleHandler true
    },lifecycleOwner)

    /**
     * Decoded once here. It is the fallback whenever an avatar URL is empty or a download or
     * decode fails.
     */
    private val defaultAvatar: Bitmap

    init {
        // Registering the observer ties onDestroy to the owner's ON_DESTROY event.
        lifecycleOwner.lifecycle.addObserver(this)
        defaultAvatar =
            BitmapFactory.decodeResource(CustomApplication.getAppContext().resources, R.drawable.avatar_default)
        audioPlayer = AudioPlayer(lifecycleOwner)
    }

    /**
     * Queues a type 1 config for firstView. A path that LocalEffectChecker rejects is dropped with
     * no callback. With the default empty music, the start listener plays no sound.
     */
    fun playLocalPag(localPagPath:String,music: String = ""){
        if (LocalEffectChecker.isValid(localPagPath)) {
            val builder = ChatMessageBuilder.Builder()
            builder.setPagPath(localPagPath)
            builder.setMusic(music)
            builder.setType(1)
            this.enqueue(builder.build())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels pending end messages first, so none of them can restart a view that is being
        // torn down below.
        handler?.apply {
            removeCallbacksAndMessages(null)
        }
        firstView?.apply {
            removeListener(firstListener)
            composition?.apply { removeAllLayers() }
            stop()
            freeCache()
        }
        secondView?.apply {
            removeListener(secondListener)
            apply { removePAGFlushListener { } }
            composition?.apply { removeAllLayers() }
            stop()
            freeCache()
        }

        thirdView?.apply {
            removeListener(thirdListener)
            composition?.apply { removeAllLayers() }
            stop()
            freeCache()
        }
        urlView?.apply {
            removeListener(urlListener)
            composition?.apply { removeAllLayers() }
            stop()
            freeCache()
            flush()
        }
        lifecycleOwner?.apply {
            lifecycle.removeObserver(this@PagHelper)
        }
        // With the handler emptied and the listeners removed, clearing the queues leaves nothing
        // that could start another animation.
        firstQueue.clear()
        secondQueue.clear()
        thirdQueue.clear()
        // Audio and container cleanup run last, and any exception from them is printed rather than
        // thrown.
        try {
            audioPlayer?.onDestroy()
            giftContainer?.removeAllViews()
            urlContainer?.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by setupGiftViews. urlContainer and assetContainer are set by playUrlPag and
     * showAssetPag, so that the handler messages and onDestroy can empty them.
     */
    private var giftContainer: FrameLayout? = null

    private var urlContainer: FrameLayout? = null

    private var assetContainer: FrameLayout? = null

    /**
     * Turns a partly built config into a type 3 item for secondView. The show mode sets
     * secondView's scale mode right away, so it has an effect only after setupGiftViews has
     * created the view. It also applies to every later item on that view, including items already
     * queued.
     */
    fun configureAndPlay(configBuilder: ChatMessageBuilder.Builder,pagUrl: String) {
        LogUtils.log(TAG, "===22==>>> ${configBuilder.getShowMode()}")
        var gifScaleMode: GiftScaleMode
        if (configBuilder.getShowMode() == "1") {
            secondView?.setScaleMode(3)
            gifScaleMode = GiftScaleMode.FULL
        } else {
            secondView?.setScaleMode(1)
            gifScaleMode = GiftScaleMode.SCALE
        }
        configBuilder.setType(3)
        configBuilder.setGiftScaleMode(gifScaleMode)
        // A path that fails the check is dropped silently. Otherwise the item is enqueued only
        // after the effect is ready and its avatars are resolved, so items from separate calls can
        // reach the queue in a different order from the calls.
        if (LocalEffectChecker.isValid(pagUrl)) {
            EffectManager.getInstance().loadEffect(pagUrl, object : EffectManager.EffectCallback {
                @SuppressLint("CheckResult")
                override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
                    configBuilder.setPagPath(giftLocalEffect)
                    val avatarUrlList = configBuilder.getAvatarUrls()
                    val size = avatarUrlList.size
                    // With one URL the bitmap goes into the single-avatar slot, which
                    // replaceImagesAndTexts writes to image 0. If the loader returns a null
                    // bitmap, getAvatar stays null, and replacement falls back to the bitmap list.
                    if (size == 1) {
                        val avatarUrl = avatarUrlList[0]
                        if (avatarUrl.isNotEmpty()) {
                            ImageLoader.fetchBitmap(CustomApplication.getAppContext(), avatarUrl, object :
                                BitmapCallback {
                                override fun onBitmapLoaded(bitmap: Bitmap?) {
                                    configBuilder.setAvatar(bitmap)
                                    enqueue(configBuilder.build())
                                }
                            })
                        } else {
                            configBuilder.setAvatar(defaultAvatar)
                            enqueue(configBuilder.build())
                        }
                    } else if (avatarUrlList.size == 2) {
                        val fromAvatarUrl = avatarUrlList[0]
                        val toAvatarUrl = avatarUrlList[1]
                        // The sources never complete. zip emits when each source has produced a
                        // value, and loadBitmap answers failures with the default avatar rather
                        // than an error.
                        val fromBitmapSource = Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                            loadBitmap(fromAvatarUrl) { bmp ->
                                emitter.onNext(bmp)
                            }
                        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())

                        val toBitmapSource = Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                            loadBitmap(toAvatarUrl) { bmp ->
                                emitter.onNext(bmp)
                            }
                        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())

                         Observable.zip<Bitmap, Bitmap, ArrayList<Bitmap>>(fromBitmapSource, toBitmapSource,
                            { t1, t2 ->
                                arrayListOf(t1, t2)
                            }
                        ).observeOn(AndroidSchedulers.mainThread())
                         .subscribe(Consumer {
                            configBuilder.setBitmaps(it)
                                enqueue(configBuilder.build())
                        }, Consumer {
                            configBuilder.setBitmaps((arrayListOf(defaultAvatar, defaultAvatar)))
                             enqueue(configBuilder.build())
                        })
                    } else {
                        configBuilder.setBitmaps((arrayListOf(defaultAvatar)))
                        enqueue(configBuilder.build())
                    }
                }
            })
        }
    }

    /**
     * Changes pagFile in place before it is wrapped for display. Any exception is printed and
     * swallowed, so slots filled before the failure keep their new content.
     */
    private fun replaceImagesAndTexts(pagFile: PAGFile, config: ChatMessageBuilder) {
        try {
            val count = pagFile.numImages()
            if (count > 0) {
                // Type 3 with a single avatar replaces only the first image slot. Type 2, and type 3
                // without one, fill slots in list order and ignore bitmaps past numImages.
                if (config.getType() == 3 && config.getAvatar() != null) {
                    LogUtils.log(TAG, "进场替换头像")
                    pagFile.replaceImage(0, PAGImage.FromBitmap(config.getAvatar()))
                } else if (config.getType() == 2 || config.getType() == 3) {
                    for ((i, bitmap) in config.getBitmaps().withIndex()) {
                        if (i < count) {
                            val pagImage = PAGImage.FromBitmap(bitmap)
                            pagFile.replaceImage(i, pagImage);
                        }
                    }
                }
            }
            // Texts fill text slots in list order. With three texts and two slots, the third text
            // is ignored; with one text, slot 1 keeps the file's own text. Each slot's existing
            // text data is reused, so only its string changes.
            val textCount = pagFile.numTexts()
            if (textCount > 0) {
                if (config.getTexts().isNotEmpty()) {
                    for ((i, text) in config.getTexts().withIndex()) {
                        if (i < textCount) {
                            LogUtils.log(TAG, "进场替换文本 $text")
                            val textData = pagFile.getTextData(i)
                            textData.text = text
                            pagFile.replaceText(i, textData)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays a packaged asset once in a fresh view that fills pagContainer, replacing anything the
     * container held. The end listener hides the view, and message 11 clears it 300 ms later.
     */
    fun showAssetPag(pagContainer: FrameLayout, ctx: Context, assetPagFileName: String) {
        if (pagContainer.childCount > 0) {
            pagContainer.removeAllViews()
        }
        assetContainer = pagContainer
        assetView = PAGView(ctx)
        assetView?.setRepeatCount(1)
        val params = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        pagContainer.addView(assetView, params)
        val composition = PAGFile.Load(ctx.assets, assetPagFileName)
        if (composition!= null){
            assetView?.setComposition(composition)
        }
        assetListener = object : PagAnimationListener {
            override fun onAnimationEnd(animation: PAGView?) {
                assetView?.visibility = View.INVISIBLE
                handler.sendEmptyMessageDelayed(11, 300)
            }
        }
        assetView?.addListener(assetListener)
        assetView?.play()
    }

    /**
     * Must run before anything is enqueued, because enqueue drops items whose view is still null.
     * Calling it again builds new views and listeners and removes the old views from the
     * container, but the queues keep their items.
     */
    fun setupGiftViews(pagContainer: FrameLayout, ctx: Activity) {
        giftContainer = pagContainer
        if (pagContainer.childCount > 0) {
            pagContainer.removeAllViews()
        }
        val params = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The order of addView sets the drawing order, since later children of a FrameLayout draw
        // on top. thirdView (type 2) therefore covers firstView (type 1), which covers secondView
        // (type 3).
        secondView = PAGView(ctx)
        pagContainer.addView(secondView, params)
        firstView = PAGView(ctx)
        pagContainer.addView(firstView, params)
        firstView?.setScaleMode(1)
        thirdView = PAGView(ctx)

        pagContainer.addView(thirdView, params)
        thirdView?.setScaleMode(3)

        secondListener = object : PagAnimationListener {
            // Reads the sound from the head of secondQueue. That head is the item that just
            // started, because type 3 items stay queued until their end message. playAlongside
            // also receives whether firstView is playing at that moment.
            override fun onAnimationStart(animation: PAGView?) {
                if (secondQueue.isNotEmpty()) {
                    val item = secondQueue.firstOrNull()
                    if (item != null) {
                        if (item.getMusic().isNotEmpty()) {
                            audioPlayer?.apply {
                                playAlongside(item.getMusic(),firstView!= null && firstView!!.isPlaying())
                            }
                        }
                    }
                }
            }

            // During the 300 ms delay the finished item is still at the head of secondQueue, so an
            // enqueue in the gap is queued instead of started.
            override fun onAnimationEnd(animation: PAGView?) {
                secondView?.visibility = View.INVISIBLE
                if (secondView != null) {
                    handler.sendEmptyMessageDelayed(3, 300)
                }
            }
        }
        secondView?.addListener(secondListener)
        firstListener = object : PagAnimationListener {
            // Uses the same head lookup as the second view, but sends the sound to play() with no
            // check on the other views.
            override fun onAnimationStart(animation: PAGView?) {
                if (firstQueue.isNotEmpty()) {
                    val item = firstQueue.firstOrNull()
                    if (item != null) {
                        if (item.getMusic().isNotEmpty()) {
                            audioPlayer?.apply {
                                play(item.getMusic())
                            }
                        }
                    }
                }
            }

            override fun onAnimationEnd(animation: PAGView?) {
                firstView?.visibility = View.INVISIBLE
                if (firstView != null) {
                    handler.sendEmptyMessageDelayed(1, 300)
                }
            }
        }
        firstView?.addListener(firstListener)
        // The third view has no start listener, so type 2 items never play sound. Its end also
        // sets thirdEndPending, because its queue no longer holds the finished item that would
        // block enqueue during the gap.
        thirdListener = object : PagAnimationListener {
            override fun onAnimationEnd(animation: PAGView?) {
                thirdView?.visibility = View.INVISIBLE
                if (thirdView != null) {
                    thirdEndPending = true
                    handler.sendEmptyMessageDelayed(2, 300)
                }
            }
        }
        thirdView?.addListener(thirdListener)
    }

    /**
     * Plays a .pag file from pagUrl in a fresh view filling pagContainer. A negative repeat falls
     * back to 1, so -1 plays once, while 0 reaches the view unchanged. An invalid path still
     * empties the container but neither shows it nor adds a view.
     */
    fun playUrlPag(pagContainer: FrameLayout, ctx: Context, pagUrl: String, repeat: Int) {
        if (pagContainer.childCount > 0) {
            pagContainer.removeAllViews()
        }
        if (LocalEffectChecker.isValid(pagUrl)) {
            urlContainer = pagContainer
            ViewExtensions.show(pagContainer)
            val params = android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            urlView = PAGView(ctx)
            var rep = 1
            if (repeat >= 0) {
                rep = repeat
            }
            urlView?.apply {
                setScaleMode(3)
                setRepeatCount(rep)
            }
            pagContainer.addView(urlView, params)
            val composition = PAGFile.Load(pagUrl)
            urlView?.apply {
                if (composition != null){
                    setComposition(composition)
                    urlListener = object : PagAnimationListener {
                        override fun onAnimationEnd(animation: PAGView?) {
                            handler.sendEmptyMessageDelayed(12,300)
                        }
                    }
                    urlListener?.let {
                        addListener(it)
                    }
                    play()
                }
            }
        }
    }

    /**
     * Drops a config whose path is empty or lacks the pag extension, whose view does not exist
     * yet, or whose type is not 1, 2 or 3. Otherwise it always joins its type's queue. It starts
     * at once only when that queue was empty and the view idle; type 2 also needs the end gap to
     * be over. Example: while secondView plays A at index 0, a type 3 item B goes to index 1 and
     * starts from message 3 after A ends.
     */
    private fun enqueue(config: ChatMessageBuilder) {
        val url = config.getPagPath()
        if (url.isEmpty() || StringUtils.getExtension(url) != "pag") {
            return
        }
        if (config.getType() == 1) {
            if (firstView != null) {
                if (firstQueue.isNotEmpty()) {
                    firstQueue.add(config)
                    return
                } else {
                    if (!firstView!!.isPlaying()) {
                        firstQueue.add(config)
                        playPag(config)
                    } else {
                        firstQueue.add(config)
                    }
                }
            }
        } else if (config.getType() == 2) {
            if (thirdView != null) {
                if (thirdQueue.isNotEmpty()) {
                    thirdQueue.add(config)
                } else {
                    if (!thirdView!!.isPlaying() && !thirdEndPending) {
                        thirdQueue.add(config)
                        playPag(config)
                    } else {
                        thirdQueue.add(config)
                    }
                }
            }
        } else if (config.getType() == 3) {
            if (secondView != null) {
                if (secondQueue.isNotEmpty()) {
                    secondQueue.add(config)
                } else {
                    if (!secondView!!.isPlaying()) {
                        secondQueue.add(config)
                        playPag(config)
                    } else {
                        secondQueue.add(config)
                    }
                }
            }
        }
    }

    /**
     * Hides the view and frees its cache and layers. The composition stays set, which is why the
     * gift-view messages call setComposition(null) before this.
     */
    private fun resetView(view: PAGView) {
        view.visibility = View.INVISIBLE
        view.freeCache()
        view.composition?.removeAllLayers()
        view.flush()
    }

    /**
     * Starts the current head without removing it. For type 2, playPag itself removes the head
     * once it has started.
     */
    private fun playNextSecond() {
        if (secondQueue.isNotEmpty()) {
            playPag(secondQueue[0])
        }
    }

    private fun playNextFirst() {
        if (firstQueue.isNotEmpty()) {
            playPag(firstQueue[0])
        }
    }

    private fun playNextThird() {
        if (thirdQueue.isNotEmpty()) {
            playPag(thirdQueue[0])
        }
    }

    /**
     * Builds a type 2 item for thirdView from a pair of avatars. Both loads are zipped, so the
     * item waits for the slower download. If zip errors, the item is enqueued without setBitmaps
     * having been called.
     */
    fun playLoverEffect(
        fromAvatarUrl: String,
        toAvatarUrl: String,
        pagUrl: String
    ) {
        if (pagUrl.isNotEmpty() && LocalEffectChecker.isValid(pagUrl)) {
            EffectManager.getInstance().loadEffect(pagUrl, object : EffectManager.EffectCallback {
                @SuppressLint("CheckResult")
                override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
                    val pagBuilder = ChatMessageBuilder.Builder()
                    val fromBitmapSource = Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                        loadBitmap(fromAvatarUrl) { bmp -> emitter.onNext(bmp) }
                    }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())

                    val toBitmapSource = Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                        loadBitmap(toAvatarUrl) { bmp -> emitter.onNext(bmp) }
                    }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())

                    pagBuilder.setType(2)
                    pagBuilder.setPagPath(giftLocalEffect)
                    Observable.zip<Bitmap, Bitmap, ArrayList<Bitmap>>(fromBitmapSource, toBitmapSource,
                        { t1, t2 ->
                            arrayListOf(
                                t1,
                                t2
                            )
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            pagBuilder.setBitmaps(it)
                            enqueue(pagBuilder.build())
                        }, Consumer {
                            enqueue(pagBuilder.build())
                        })
                }

            })
        }
    }

    /**
     * Downloads are handed to ThreadPool, and a fixed image-processing query is appended to
     * urlPath before the URL is opened.
     */
    private fun loadBitmap(urlPath: String, success: (Bitmap) -> Unit) {
        // An empty URL gets the default avatar at once, on the calling thread. Otherwise the
        // callback is posted to the main looper, with a decoded bitmap or, after an exception or
        // a failed decode, the default avatar.
        if (urlPath.isNotEmpty()) {
            val runnable = Runnable {
                val url = try {
                    // A malformed URL ends here with the default avatar.
                    URL(urlPath + "?x-oss-process=image/resize,m_lfit,h_240,w_240/circle,r_180/format,png")
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.post { success(defaultAvatar) }
                    return@Runnable
                }
                // A connection that is not an HttpURLConnection also yields the default avatar.
                val conn = url.openConnection() as? HttpURLConnection ?: run {
                    handler.post { success(defaultAvatar) }
                    return@Runnable
                }
                try {
                    // Allows 20 seconds to connect and 20 seconds for each read.
                    conn.connectTimeout = 20000
                    conn.readTimeout = 20000
                    conn.requestMethod = "GET"
                    conn.connect()
                    conn.inputStream.use { inputStream ->
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        if (bitmap != null) {
                            handler.post { success(bitmap) }
                        } else {
                            handler.post { success(defaultAvatar) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.post { success(defaultAvatar) }
                } finally {
                    // disconnect runs on every path once the connection exists, and its own
                    // exceptions are ignored.
                    try {
                        conn.disconnect()
                    } catch (e: Exception) {
                    }
                }
            }
            ThreadPool.getInstance().execute(runnable)
        } else {
            success(defaultAvatar)
        }
    }

    /**
     * Starts config on its type's view. When the file cannot be built, it sends the type's end
     * message at once, so the queue moves on as after a normal end. Visibility is set through
     * handler.post, so it takes effect only when the handler runs that post, not within this call.
     */
    private fun playPag(config: ChatMessageBuilder) {
        if (config.getPagPath().isNotEmpty()) {
            val pagComposition = buildComposition(config)
            if (pagComposition != null) {
                val targetView = viewForType(config.getType())
                if (targetView != null) {
                    handler.post { targetView.visibility = View.VISIBLE }
                    targetView.setRepeatCount(1)
                    LogUtils.log(TAG, "播放 pag $config")
                    targetView.setComposition(pagComposition)
                    targetView.play()
                }
            } else {
                // Each type's end message has the type's number.
                if (config.getType() == 2) thirdEndPending = true
                handler.sendEmptyMessageDelayed(config.getType(), 0)
            }
            // Only type 2 items leave their queue when they start. The head of the first and
            // second queues stays in place until its end message.
            if (config.getType() != 3) {
                if (config.getType() == 2) {
                    thirdQueue.remove(config)
                } else if (config.getType() == 1) {
                }
            }
        }
    }

    /**
     * Returns null only when the file fails to load. Image and text slots are filled first, then
     * the file is wrapped in a screen-size composition. A zero screen size, or any exception while
     * wrapping, returns the file itself unwrapped, possibly with its matrix already set.
     */
    private fun buildComposition(config: ChatMessageBuilder): PAGComposition? {
        val composition = PAGFile.Load(config.getPagPath()) ?: return null
        try {
            if (config.getType() == 3 || config.getType() == 2) {
                replaceImagesAndTexts(composition, config)
            }
            val screenW = ScreenUtils.getScreenWidth()
            val screenH = ScreenUtils.getScreenHeight()
            if (screenW == 0 || screenH == 0) {
                return composition
            }
            // 构造覆盖屏幕的全屏容器
            val fullContainer = PAGComposition.Make(screenW, screenH)
            // 记录资源原始尺寸
            val pagW: Int = composition!!.width()
            val pagH: Int = composition!!.height()
            // 利用矩阵按宽度缩放并底部对齐
            val s = screenW * 1.0f / pagW
            val baseMatrix = Matrix()
            // 按宽等比例缩放，让宽度填满屏幕
            baseMatrix!!.preScale(s, s, 0f, 0f)
            val scaledHeight = pagH * s
            // 底部对齐：高度不足则下移，高度溢出则上移裁掉顶部
            if (screenH > scaledHeight) {
                val ty = screenH - scaledHeight
                baseMatrix!!.postTranslate(0f, ty)
            } else {
                val ty = -(scaledHeight - screenH)
                baseMatrix!!.postTranslate(0f, ty)
            }
            composition!!.setMatrix(baseMatrix)
            // 把调整后的层放入全屏容器
            fullContainer.addLayer(composition)
            return fullContainer
        } catch (e: Exception) {
            e.printStackTrace()
            return composition
        }
    }

    /**
     * Any type other than 1, 2 or 3 falls back to firstView, although enqueue never passes such a
     * type on to playPag.
     */
    private fun viewForType(type: Int): PAGView? {
        when (type) {
            1 -> return firstView
            2 -> return thirdView
            3 -> return secondView
            else -> return firstView
        }
    }
}
