package unnamed

/**
 * Result callbacks of the bitmap downloads made for sharing ([WxShareManager.loadImage]).
 */
object ImageLoadHelper {

    abstract class Callback<T> {
        abstract fun onSuccess(result: T)

        abstract fun onFailure(e: Throwable)
    }
}
