/*
 * Sends a Loading event stamped with the current time, then waits delayMillis if it is non-zero.
 * It runs request on the IO dispatcher and passes the response to handleResponse on the main
 * dispatcher, so onResult and onFailure always run on Main.
 */
package app.virusscan

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.network.listener.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadWithRetryCoroutine(
    private val onLoading: (BaseResult.Loading) -> Any?,
    private val delayMillis: Long,
    private val request: suspend () -> Any?,
    private val onResult: (Any?) -> Any?,
    private val onFailure: (Any?) -> Any?
) {

    suspend fun run() {
        onLoading(BaseResult.Loading(System.currentTimeMillis()))

        // Kotlin's delay returns at once for a negative value, so only a positive delayMillis
        // actually waits.
        if (delayMillis != 0L) {
            delay(delayMillis)
        }

        // The result is cast to BaseResp, so any other return type throws ClassCastException
        // before either callback runs.
        val result = withContext(Dispatchers.IO) {
            request()
        } as BaseResp<*>

        withContext(Dispatchers.Main) {
            handleResponse(result, onResult, onFailure)
        }
    }
}

/**
 * A successful answer hands its data to onResult; a failed one goes to onFailure as an
 * ApiException with the answer's code and message.
 */
private fun handleResponse(result: BaseResp<*>, onResult: (Any?) -> Any?, onFailure: (Any?) -> Any?) {
    if (result.isSuccess()) {
        onResult(result.data)
    } else {
        onFailure(ApiException(result.errorCode, result.errorMessage, ""))
    }
}
