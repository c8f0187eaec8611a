package unnamed

import android.os.Handler
import android.os.Looper
import com.pelviza.live.blinddate.entity.gift.EffectConfigItem
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import java.io.File

/**
 * Gift and decoration effects: downloads the SVGA/PAG/MP4 file behind an effect URL once (through
 * [EffectQueueManager]) and hands its local path to the caller; also keeps the last gift lists and
 * effect configs the gift panel loaded, and the beauty parameters the beauty panel set.
 */
class EffectManager private constructor() {

    /**
     * Receives the local path of a loaded effect and the extra the caller passed to loadEffect.
     */
    interface EffectCallback {
        fun onEffectReady(localPath: String, extra: Any?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // url -> local file of an effect already on disk
    private val localEffects = HashMap<String, String>()
    private val normalGifts = ArrayList<GiftItemBean>()
    private val propGifts = ArrayList<GiftItemBean>()
    private val effectConfigs = HashMap<String, EffectConfigItem>()

    // The decoration, lover-bind and guard effect URLs; no code of the app sets them yet, so they
    // stay empty and the callers skip those effects.
    private var decorateEffectUrl = ""
    private var loverBindUrl = ""
    private val guardEffectUrls = HashMap<String, String>()

    var beautyParams: Map<String, Double> = emptyMap()
        private set

    private val effectDir: File
        get() = File(CacheUtils.getCacheDir(), "effect")

    /**
     * Hands the local path of the effect at url to callback on the main thread, downloading it
     * first when it is not on disk yet. An empty url loads nothing.
     */
    fun loadEffect(url: String, callback: EffectCallback, extra: Any? = null) {
        if (url.isEmpty()) return
        val known = synchronized(localEffects) { localEffects[url] }
        if (known != null && File(known).length() > 0L) {
            mainHandler.post { callback.onEffectReady(known, extra) }
            return
        }
        val extension = StringUtils.getExtension(url)
        val name = HashUtils.md5(url) + if (extension.isEmpty()) "" else ".$extension"
        val target = File(effectDir, name)
        if (target.length() > 0L) {
            synchronized(localEffects) { localEffects[url] = target.absolutePath }
            mainHandler.post { callback.onEffectReady(target.absolutePath, extra) }
            return
        }
        EffectQueueManager.getInstance().enqueue(url, target) { file ->
            if (file != null) {
                synchronized(localEffects) { localEffects[url] = file.absolutePath }
                callback.onEffectReady(file.absolutePath, extra)
            }
        }
    }

    /**
     * Forgets the effects resolved so far, so the next loadEffect looks for each file again.
     */
    fun refresh() {
        synchronized(localEffects) { localEffects.clear() }
    }

    fun getEffectConfig(url: String): EffectConfigItem? = synchronized(effectConfigs) { effectConfigs[url] }

    fun cacheEffectConfig(list: List<EffectConfigItem>) {
        synchronized(effectConfigs) {
            list.forEach { effectConfigs[it.effectUrl] = it }
        }
    }

    fun getEffectPath(type: String): String = guardEffectUrls[type] ?: ""

    fun currentEffectId(): String = decorateEffectUrl

    fun loverBindEffectUrl(): String = loverBindUrl

    fun cacheNormalGifts(list: List<GiftItemBean>) {
        synchronized(normalGifts) {
            normalGifts.clear()
            normalGifts.addAll(list)
        }
    }

    fun cachePropGifts(list: List<GiftItemBean>) {
        synchronized(propGifts) {
            propGifts.clear()
            propGifts.addAll(list)
        }
    }

    /**
     * The gifts of the normal page as last loaded, shown before the fresh list arrives.
     */
    fun getCachedGifts(): List<GiftItemBean> = synchronized(normalGifts) { ArrayList(normalGifts) }

    fun giftList(): List<GiftItemBean> = getCachedGifts()

    /**
     * The special gifts: those of the prop page.
     */
    fun luckyGiftList(): List<GiftItemBean> = synchronized(propGifts) { ArrayList(propGifts) }

    fun setBeautyParams(params: Map<String, Double>) {
        beautyParams = HashMap(params)
    }

    companion object {
        private val INSTANCE by lazy { EffectManager() }

        @JvmStatic
        fun getInstance(): EffectManager = INSTANCE
    }
}
