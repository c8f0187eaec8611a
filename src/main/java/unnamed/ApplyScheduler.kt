package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import io.reactivex.ObservableTransformer

/**
 * Another name of [resultTransformer]: io/main schedulers, retries, then the reply unwrapped.
 */
fun <T : Any> applyScheduler(): ObservableTransformer<BaseResult<T>, T> = resultTransformer()
