package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes after [delayMillis] ms, at most [maxRetries] times; the error
 * after that passes on to the subscriber.
 */
class RetryPolicy @JvmOverloads constructor(
    private val maxRetries: Int = DEFAULT_MAX_RETRIES,
    private val delayMillis: Int = DEFAULT_DELAY_MILLIS
) : Function<Observable<out Throwable>, ObservableSource<*>> {

    private var retryCount = 0

    override fun apply(errors: Observable<out Throwable>): ObservableSource<*> =
        errors.flatMap { error: Throwable ->
            if (++retryCount <= maxRetries) {
                Observable.timer(delayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(error)
            }
        }

    private companion object {
        const val DEFAULT_MAX_RETRIES = 3
        const val DEFAULT_DELAY_MILLIS = 1000
    }
}
