package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Image loading: `with(context)` starts a Glide request chain (`load(url).placeholder(...).into(view)`);
 * [Callback] receives a bitmap loaded for sharing.
 */
object ImageLoader {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /**
     * Result of an asynchronous bitmap load: onLoaded with the bitmap, onError when it failed.
     */
    abstract class Callback<T> : ImageUtil.Callback<T>()
}
