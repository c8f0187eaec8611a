package com.pelviza.live.blinddate.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelviza.live.blinddate.base.result.BaseResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.ApiException

/**
 * Runs server requests in viewModelScope and publishes the state the screens observe: loading
 * (while a request with autoLoading runs, or between showLoading and hideLoading), toast
 * messages, request errors, and refreshFinished after each request.
 */
open class BaseViewModel : ViewModel() {
    private val loadingState = MutableLiveData<Boolean>()
    /** A subclass that declares its own toastMessage overrides this one, so failed requests show there too. */
    protected open val toastMessage = MutableLiveData<String>()
    private val requestError = MutableLiveData<Throwable>()

    /** Posted after each request: true when it succeeded, false when it failed. */
    val refreshFinished = MutableLiveData<Boolean>()

    fun loadingState(): LiveData<Boolean> = loadingState

    fun toastMessage(): LiveData<String> = toastMessage

    fun requestError(): LiveData<Throwable> = requestError

    fun showLoading() {
        loadingState.postValue(true)
    }

    fun hideLoading() {
        loadingState.postValue(false)
    }

    fun showToast(message: String) {
        toastMessage.postValue(message)
    }

    /**
     * Calls requestCall; when the reply's code is 0 passes its data to successCall, otherwise
     * passes an ApiException(code, msg) to errorCall. Any other failure of the call goes to
     * errorCall as it is. Without an errorCall, the error's message is shown as a toast.
     */
    fun <T> launchRequest(
        requestCall: suspend () -> BaseResult<T>,
        successCall: (T) -> Unit,
        autoLoading: Boolean = true,
        errorCall: ((Throwable) -> Unit)? = null
    ) {
        viewModelScope.launch {
            if (autoLoading) showLoading()
            try {
                val result = requestCall()
                if (result.code != 0) {
                    throw ApiException(result.code.toString(), result.msg)
                }
                successCall(result.data)
                refreshFinished.value = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                refreshFinished.value = false
                requestError.value = e
                if (errorCall != null) {
                    errorCall(e)
                } else {
                    e.message?.takeIf { it.isNotEmpty() }?.let { showToast(it) }
                }
            } finally {
                if (autoLoading) hideLoading()
            }
        }
    }

    /**
     * Like [launchRequest], but the error block is required.
     */
    fun <T> launchRequestHandleError(
        requestCall: suspend () -> BaseResult<T>,
        successCall: (T) -> Unit,
        autoLoading: Boolean = true,
        errorCall: (Throwable) -> Unit
    ) {
        launchRequest(requestCall, successCall, autoLoading, errorCall)
    }
}
