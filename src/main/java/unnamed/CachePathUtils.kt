package unnamed

/**
 * Paths of the app's caches.
 */
object CachePathUtils {

    /**
     * Path of Glide's disk cache folder inside the app cache.
     */
    @JvmStatic
    fun getImageCacheDir(): String = java.io.File(CacheUtils.getCacheDir(), "glide").absolutePath
}
