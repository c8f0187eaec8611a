/*
 * Runs an Alipay payment off the main thread and reports the outcome to one registered listener on
 * the main thread. pay() first cancels any earlier run through dispose(), then builds an
 * Observable whose body calls the SDK's blocking payV2 on the io scheduler. doOnSubscribe stores
 * the Disposable so a later pay() or an explicit dispose() can cut the run off. Register the
 * listener before paying, because a null listener silently drops the result.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import com.alipay.sdk.app.PayTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AliPayManager(var activity: Activity) {

    private val TAG = "AliPayManager"
    private var disposable: Disposable? = null

    private var listener: PayResultListener? = null

    private var showLoading = false


    fun dispose() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) disposable!!.dispose()
        }
    }

    @SuppressLint("CheckResult")
    fun pay(orderInfo: String) {
        if (orderInfo.isEmpty()) {
            throw IllegalArgumentException("orderInfo should not be null.")
        }
        LogUtils.d(TAG, "订单信息: $orderInfo")
        // Drops the previous payment's subscription so its result can no longer reach the listener
        // once a new payment starts.
        dispose()
        Observable.create<Map<String, String>> { emitter ->
            val aliPay = PayTask(activity)
            val result = aliPay.payV2(orderInfo, showLoading)
            emitter.onNext(result)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable? -> this.disposable = disposable }
            .subscribe(
                { result ->
                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus
                    listener?.let {
                        // Only the status "9000" counts as success; every other status, including
                        // a missing one, is reported as failure.
                        if ("9000" == resultStatus) {
                            it.onPaySuccess()
                        } else {
                            it.onPayFailure()
                        }
                    }

                },
                {
                    // An error thrown inside the create block, for example by the SDK call, also
                    // ends up as a failure callback.
                    listener?.onPayFailure()
                }
            )

    }

    fun setOnAliPaySuccessListener(l: PayResultListener) {
        listener = l
    }

    interface PayResultListener {
        fun onPaySuccess()

        fun onPayFailure()
    }
}
