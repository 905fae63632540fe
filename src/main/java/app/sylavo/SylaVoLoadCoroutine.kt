/*
 * Loads one page of the home hot list for the view model and reports it to onSuccess or onFailure.
 * The fetch runs as a single async child of the given scope and is awaited. A successful Result
 * with data updates sourceTag, keyword and pageNo. Failed results, null data and exceptions all
 * end in onFailure with code -1.
 */
package app.sylavo

import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.main.more.SylaVoViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class SylaVoLoadCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: SylaVoViewModel,
    private val onSuccess: (Boolean, List<AppInfoBto>) -> Unit,
    private val onFailure: (Int, String) -> Unit,
) {
    suspend fun run() {
        try {
            AppLog.logInfo("Get pkg list begin ")
            val deferredArray = arrayOf(scope.async {
                SylaVoFetchCoroutine(viewModel)()
            })
            val resultList = awaitAll(*deferredArray)
            // Expects loadHomeHotList to return a Result; any other type throws into the catch
            // below.
            val result = resultList[0] as Result<*>
            if (result.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                val data = (result.getOrNull() as BaseResp<HomeHotListResp?>?)?.data
                // A successful response with null data is reported as a failure.
                data?.let {
                    viewModel.sourceTag = it.dataSource
                    viewModel.keyword = it.pageContext
                    val appList: List<AppInfoBto>? = it.appList
                    // pageNo advances only when items arrive, and onSuccess then gets append true.
                    if (!CommonUtils.isListEmpty(appList)) {
                        viewModel.pageNo++
                        onSuccess(true, appList!!)
                    } else {
                        AppLog.logInfo("Get getAppList data is null  ")
                        // An empty list after the first page reports success with no items and
                        // append false; on the first page it counts as a failure. These calls run
                        // on the current dispatcher, while the null-data, failed-result and
                        // exception paths switch to Dispatchers.Main.
                        if (viewModel.pageNo > 1) {
                            onSuccess(false, ArrayList())
                        } else {
                            onFailure(-1, "data is null ")
                        }
                    }
                } ?: withContext(Dispatchers.Main) { onFailure(-1, "data is null ") }
            } else
                withContext(Dispatchers.Main) { onFailure(-1, result.exceptionOrNull()?.message ?: "") }
        } catch (e: Exception) {
            // Any exception, including a cast failure, reaches onFailure with its message, or an
            // empty string if it has none.
            e.printStackTrace()
            withContext(Dispatchers.Main) { onFailure(-1, e.message ?: "") }
        }
    }
}
