package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult

fun <T : Any> resultTransformer(): b12<BaseResult<T>, T> {
  return b12 { upstream ->
    applyResultTransform(upstream)
  }
}

fun <T : Any> applyResultTransform(upstream: x02<BaseResult<T>>): a12<T> {
  return upstream.M(r42.b())
      .R(r42.b())
      .C(h12.a())
      .E(RetryPolicy())
      .B(::unwrapResult)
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
