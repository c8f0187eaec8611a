package unnamed

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide

/**
 * The in-memory image cache (Glide's), dropped when a room screen closes to give its memory back.
 */
class ImageCacheManager private constructor() {

    /**
     * Must run on the main thread.
     */
    fun clear() {
        Glide.get(Utils.getApp()).clearMemory()
    }

    companion object {
        private val INSTANCE by lazy { ImageCacheManager() }

        @JvmStatic
        fun getInstance(): ImageCacheManager = INSTANCE
    }
}
