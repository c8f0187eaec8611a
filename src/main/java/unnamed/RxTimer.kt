package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * RxJava countdowns and delays, delivered on the main thread.
 */
object RxTimer {

    /**
     * Emits [seconds], seconds - 1, … 0, one value a second, the first at once, then completes.
     */
    @JvmStatic
    fun countdown(seconds: Long): Observable<Long> {
        val start = if (seconds > 0) seconds else 0L
        return Observable.intervalRange(0, start + 1, 0, 1, TimeUnit.SECONDS)
            .map { start - it }
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun countDown(seconds: Long): Observable<Long> = countdown(seconds)

    @JvmStatic
    fun start(seconds: Long): Observable<Long> = countdown(seconds)

    /**
     * A countdown of a time given in ms, counting whole seconds left.
     */
    @JvmStatic
    fun countdownMillis(millis: Long): Observable<Long> = countdown(millis / 1000)

    /**
     * Emits 0 once after [seconds] seconds.
     */
    @JvmStatic
    fun timer(seconds: Long): Observable<Long> =
        Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
}

// Other names callers use for the same helper.
typealias RxCountDown = RxTimer

typealias RxCountdown = RxTimer

typealias RxUtils = RxTimer

typealias Countdown = RxTimer

typealias CountDownHelper = RxTimer
