/*
 * Runs a suspend action on the IO dispatcher and stores its result in a MutableLiveData. It can
 * first set a Loading marker and wait for a delay.
 */
package app.upload

import androidx.lifecycle.MutableLiveData
import com.obtezo.appstore.lite.network.base.BaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun postLiveData(
    needShowLoading: Boolean,
    mutableLiveData: MutableLiveData<Any>,
    delay: Long,
    action: suspend () -> Any?
) {
    if (needShowLoading)
        mutableLiveData.setValue(BaseResult.Loading(System.currentTimeMillis()))
    if (delay != 0L) {
        delay.apply { delay(this) }
    }
    // withContext returns to the caller's dispatcher before setValue, which LiveData requires to
    // run on the main thread.
    mutableLiveData.setValue(withContext(Dispatchers.IO) { runSuspendBlock { action.invoke() } })
}
