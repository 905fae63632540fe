/*
 * Runs one request with a loading signal. It first reports a Loading stamped with the current
 * time, waits delayMillis unless that is zero, and then runs requestBlock on the IO dispatcher. A
 * successful response goes to onSuccess; any other response has its error code and message wrapped
 * in an ApiException for onError.
 */
package app.feedback

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.network.listener.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RequestWithLoadingCoroutine(
    private val onLoading: (BaseResult.Loading) -> Unit?,
    private val delayMillis: Long,
    private val onSuccess: (BaseResp<*>) -> Unit,
    private val onError: (ApiException) -> Unit,
    private val requestBlock: suspend () -> BaseResp<*>
) {
    suspend fun run() {
        onLoading.invoke(BaseResult.Loading(System.currentTimeMillis()))
        if (delayMillis != 0L) {
            delay(delayMillis)
        }
        val resp = withContext(Dispatchers.IO) { requestBlock() }
        if (resp.isSuccess()) {
            onSuccess(resp)
        } else {
            onError(ApiException(resp.errorCode, resp.errorMessage, ""))
        }
    }
}
