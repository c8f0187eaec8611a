package unnamed

import com.bumptech.glide.request.RequestOptions

/**
 * Glide request options the gift panels reuse: DEFAULT is the plain set (no placeholder, no
 * transformation).
 */
object ImageOptions {
    @JvmField
    val DEFAULT = RequestOptions()
}
