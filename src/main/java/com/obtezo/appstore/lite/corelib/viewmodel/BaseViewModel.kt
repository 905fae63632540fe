/*
 * Runs suspend requests in viewModelScope in three styles: callbacks with a loading hook, a direct
 * call that unwraps BaseResp into data or an ApiException, and posting the result into a
 * MutableLiveData. Each method returns the launched Job, and viewModelScope cancels all of them
 * when the view model is cleared. Companion statics expose the first and third styles to Java.
 */
package com.obtezo.appstore.lite.corelib.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upload.postLiveData
import app.upload.requestWithCallbacks
import app.upload.ResultErrorHandler
import app.upload.ViewModelExceptionHandler
import com.obtezo.appstore.lite.network.base.BaseResp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.obtezo.appstore.lite.network.listener.ApiException

abstract class BaseViewModel : ViewModel(), LifecycleObserver {
    /**
     * launchRequest uses this code when the request throws instead of returning an answer.
     */
    @JvmField
    val NETWORK_ERROR_CODE = -1002

    fun launchWithLoading(
        block: suspend () -> Any?,
        onSuccess: Function1<Any?, Any?>?,
        onFailue: Function1<Any?, Any?>?,
        loadingCallBack: Function1<Boolean, Unit?> = { _: Boolean -> null }
    ): Job {
        // requestWithCallbacks casts the block's result to BaseResp<*>?, so the block must return
        // a BaseResp or null. A throw that escapes goes to the ViewModelExceptionHandler built
        // with onFailue.
        return viewModelScope.launch(ViewModelExceptionHandler(onFailue, this@BaseViewModel)) {
            requestWithCallbacks(
                { loadingCallBack(true) },
                0L,
                { onSuccess?.invoke(it) },
                { onFailue?.invoke(it) },
                { block() as BaseResp<*>? })
        }
    }
    /**
     * Runs [requestBlock] off the main thread; a successful answer's data goes to [successBlock],
     * an error answer or a failed call goes to [errorBlock] as an ApiException.
     */
    fun launchRequest(
        requestBlock: suspend () -> Any?,
        successBlock: (Any?) -> Any?,
        errorBlock: (ApiException) -> Any?
    ): Job = viewModelScope.launch {
        // The cast sits inside the try, so a null or non-BaseResp result is reported like a
        // network failure: an ApiException with -1002 and the exception's message.
        val resp = try {
            withContext(Dispatchers.IO) { requestBlock() } as BaseResp<*>
        } catch (e: Exception) {
            errorBlock(ApiException(NETWORK_ERROR_CODE, e.message, ""))
            return@launch
        }
        // Both blocks run back on viewModelScope's main dispatcher, not on IO.
        if (resp.isSuccess()) successBlock(resp.data) else errorBlock(ApiException(resp.errorCode, resp.errorMessage, ""))
    }

    fun launchLiveData(
        block: suspend () -> Any?,
        respLiveData: MutableLiveData<Any?>
            ): Job {
        // The unchecked cast only changes the static type so that postLiveData accepts the
        // LiveData. Uncaught failures go to ResultErrorHandler, which holds the same LiveData.
        @Suppress("UNCHECKED_CAST")
        return viewModelScope.launch(ResultErrorHandler(respLiveData)) {
            postLiveData(
                needShowLoading = true,
                mutableLiveData = respLiveData as MutableLiveData<Any>,
                delay = 0,
                action = block
            )
        }
    }

    companion object {
        /** The same calls for Java view models; flags is not read. */
        @JvmStatic
        fun launchWithLoading(
            viewModel: BaseViewModel,
            block: suspend () -> Any?,
            onSuccess: Function1<Any?, Any?>?,
            onFailue: Function1<Any?, Any?>?,
            loadingCallBack: Function1<Boolean, Unit?>?,
            flags: Int
        ): Job = viewModel.launchWithLoading(block, onSuccess, onFailue, loadingCallBack ?: { _: Boolean -> null })

        @JvmStatic
        fun launchLiveData(viewModel: BaseViewModel, block: suspend () -> Any?, respLiveData: MutableLiveData<Any?>): Job =
            viewModel.launchLiveData(block, respLiveData)
    }
}
