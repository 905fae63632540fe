/*
 * Runs a request and reports the outcome through callbacks instead of LiveData. It reports
 * Loading, waits for any nonzero delay, runs the action on IO, and then calls either onSuccess or
 * onError.
 */
package app.upload

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.network.listener.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun requestWithCallbacks(
    onLoading: (BaseResult.Loading) -> Any?,
    delay: Long,
    onSuccess: (Any?) -> Any?,
    onError: (ApiException) -> Any?,
    action: suspend () -> BaseResp<*>?
) {
    onLoading.invoke(BaseResult.Loading(System.currentTimeMillis()))
    if (delay != 0L) {
        delay.apply { delay(this) }
    }
    (withContext(Dispatchers.IO) { runSuspend() { action.invoke() } } as BaseResp<*>).apply {
        // A successful BaseResp passes only its data to onSuccess. A failed one becomes an
        // ApiException with an empty third argument. A null result fails the cast before either
        // callback runs.
        if (isSuccess())
            onSuccess.invoke(data)
        else
            onError.invoke(ApiException(errorCode, errorMessage, ""))
    }
}
