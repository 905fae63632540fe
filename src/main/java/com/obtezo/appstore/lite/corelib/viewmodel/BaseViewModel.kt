package com.obtezo.appstore.lite.corelib.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upload.LiveDataPoster
import app.upload.RequestWithCallbacks
import app.upload.ResultErrorHandler
import app.upload.ViewModelExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel(), LifecycleObserver {
    @JvmField
    val NETWORK_ERROR_CODE = -1002

    fun launchWithLoading(
        block: suspend () -> Unit,
        onSuccess: Function1<Any?, Unit?>?,
        onFailue: Function1<Any?, Unit?>?,
        loadingCallBack: Function1<Boolean, Unit?> = { _: Boolean -> null }
    ): Job {
        // The handler sends uncaught exceptions to onFailue, so a failure in block does not crash
        // the scope.
        return viewModelScope.launch(ViewModelExceptionHandler<Function1<Any?, Unit?>?>(onFailue, this@BaseViewModel)) {
            RequestWithCallbacks<Any?>(loadingCallBack, 0L, onSuccess, onFailue, block)
        }
    }
    protected fun launchLiveData(
        block: suspend () -> Any?,
        respLiveData: MutableLiveData<Any?>
            ): Job {
        // Errors are posted to respLiveData, so observers receive failures as well as results.
        return viewModelScope.launch(ResultErrorHandler(respLiveData)) {
            LiveDataPoster<Any?>(
                dispatchError = true,
                liveData = respLiveData,
                delay = 0,
                 block = block
            )
        }
    }
}
