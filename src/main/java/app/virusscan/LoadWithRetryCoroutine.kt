package app.virusscan

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.base.BaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadWithRetryCoroutine(
    private val onLoading: (BaseResult.Loading) -> Any?,
    private val delayMillis: Long,
    private val request: suspend () -> Any?,
    private val onResult: (BaseResp) -> Unit,
    private val onFailure: (BaseResp) -> Unit
) {

    suspend fun run() {
        // Loading is reported before any delay, stamped with the current time.
        onLoading(BaseResult.Loading(System.currentTimeMillis()))

        // A delay of zero skips suspension entirely.
        if (delayMillis != 0L) {
            delay(delayMillis)
        }

        // The request runs on IO. A result that is not a BaseResp throws ClassCastException here,
        // before any handler runs.
        val result = withContext(Dispatchers.IO) {
            request()
        } as BaseResp

        // Result handling runs on the main thread.
        withContext(Dispatchers.Main) {
            handleResponse(result, onResult, onFailure)
        }
    }
}
