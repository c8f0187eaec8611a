package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import io.reactivex.ObservableSource as a12
import io.reactivex.ObservableTransformer as b12
import io.reactivex.Observable as x02
import io.reactivex.android.schedulers.AndroidSchedulers as h12
import io.reactivex.schedulers.Schedulers as r42

fun <T : Any> resultTransformer(): b12<BaseResult<T>, T> {
  return b12 { upstream ->
    applyResultTransform(upstream)
  }
}

fun <T : Any> applyResultTransform(upstream: x02<BaseResult<T>>): a12<T> {
  return upstream.subscribeOn(r42.io())
      .unsubscribeOn(r42.io())
      .observeOn(h12.mainThread())
      .retryWhen(RetryPolicy())
      .map(::unwrapResult)
}

// A non-zero code means the request failed on the server side
fun <T : Any> unwrapResult(result: BaseResult<T>): T {
  if (result.code != 0) {
    // Carries the numeric code as text, with the server's msg.
    throw ApiException(result.code.toString(), result.msg)
  }
  // Reached only when code is 0.
  return result.data
}
