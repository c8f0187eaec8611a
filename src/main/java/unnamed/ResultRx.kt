/*
 * Unwraps BaseResult responses to their data, running work on io, delivering on the main thread
 * and retrying failures through RetryPolicy.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T : Any> resultTransformer(): ObservableTransformer<BaseResult<T>, T> {
  return ObservableTransformer { upstream ->
    applyResultTransform(upstream)
  }
}

fun <T : Any> applyResultTransform(upstream: Observable<BaseResult<T>>): ObservableSource<T> {
  return upstream.subscribeOn(Schedulers.io())
      .unsubscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .retryWhen(RetryPolicy())
      .map(::unwrapResult)
}

// A non-zero code means the request failed on the server side
fun <T : Any> unwrapResult(result: BaseResult<T>): T {
  // This runs after retryWhen, so an ApiException is not retried; code 401 becomes message key
  // "401".
  if (result.code != 0) {
    throw ApiException(result.code.toString(), result.msg)
  }
  return result.data
}
