package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object TimerUtils {

    /**
     * Emits 0 once after [seconds] seconds, on the main thread.
     */
    @JvmStatic
    fun delay(seconds: Int): Observable<Long> =
        Observable.timer(seconds.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
}
