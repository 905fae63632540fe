/*
 * Runs an image upload with the same callback flow as requestWithCallbacks: Loading, an optional
 * delay, then the action on IO. The difference is that the whole UploadImageBto goes to onSuccess,
 * not an inner data field.
 */
package app.upload

import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.network.data.UploadImageBto
import com.obtezo.appstore.lite.network.listener.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun uploadImageWithCallbacks(
    onLoading: (BaseResult.Loading) -> Any?,
    delay: Long,
    onSuccess: (Any?) -> Any?,
    onError: (ApiException) -> Any?,
    action: suspend () -> UploadImageBto?
) {
    onLoading.invoke(BaseResult.Loading(System.currentTimeMillis()))
    if (delay != 0L) {
        delay.apply { delay(this) }
    }
    (withContext(Dispatchers.IO) { invokeSuspendBlock() { action.invoke() } } as UploadImageBto).apply {
        // A null upload result fails the non-null cast before this check. On failure, errorCode
        // and errorMessage become an ApiException for onError.
        if (isSuccess())
            onSuccess.invoke(this)
        else
            onError.invoke(ApiException(errorCode, errorMessage, ""))
    }
}
