package unnamed

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Folders under the app's cache for files the app writes (cropped images and the like).
 */
object CacheUtils {

    @JvmStatic
    fun getCacheDir(): File = Utils.getApp().cacheDir

    /**
     * The "image" folder in the cache, made when missing.
     */
    @JvmStatic
    fun getImageDir(): File = File(getCacheDir(), "image").apply { mkdirs() }
}

/**
 * Another name of [CacheUtils].
 */
typealias StoragePaths = CacheUtils
