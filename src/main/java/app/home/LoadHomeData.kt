/*
 * Fetches the hot list and block list in parallel, stores what succeeded in the view model, and
 * reports the outcome on the main thread. The hot list alone decides success or failure. The block
 * list only adds banner images when its own response is valid.
 */
package app.home

import android.text.TextUtils
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel
import com.obtezo.appstore.lite.network.request.BlockListReq
import com.obtezo.appstore.lite.network.response.BlockListResp
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun LoadHomeData(scope: CoroutineScope, viewModel: MainViewModel, hasCache: Boolean, request: BlockListReq, onSuccess: (MainViewModel, Boolean) -> Any,
                         onError: suspend (Any?) -> Any) {
    try {
        AppLog.logInfo("Get pkg list begin ")
        // Both requests run concurrently as children of scope; if either throws instead of
        // returning a failed Result, awaitAll rethrows and the outer catch calls onError(null).
        val results = awaitAll(scope.async { HotListFetcher(viewModel) }, scope.async { BlockListFetcher(viewModel, request) })
        val hotListResult = results[0]
        val blockListResult = results[1]
        val hotListResp = hotListResult.getOrNull()
        val blockListResp = blockListResult.getOrNull()
        // A failed Result, null body or nonzero errorCode counts as failure; with cached data
        // already loaded the error is silent, otherwise onError gets the raw Result.
        if (hotListResult.isFailure || hotListResp == null || hotListResp.errorCode != 0) {
            if (!hasCache) withContext(Dispatchers.Main) { onError(hotListResult) }
            return
        }
        val message = "getAppInfoList success  " + Gson().toJson(hotListResp.data)
        // Long messages are logged in chunks of 2048 characters
        try {
            if (!TextUtils.isEmpty(message)) {
                if (message.length > 2048) {
                    val length = message.length
                    var start = 0
                    // For a 5000-character message, the chunks are 0–2048, 2048–4096 and
                    // 4096–5000; end may pass length, so the last chunk is cut at length.
                    while (start < length) {
                        val end = start + 2048
                        if (end < length) {
                            AppLog.logError(message.substring(start, end))
                        } else {
                            AppLog.logError(message.substring(start, length))
                        }
                        start = end
                    }
                } else {
                    AppLog.logError(message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.logError(message)
        }
        val data = hotListResp.data
        if (data != null) {
            data as HomeHotListResp
            viewModel.cacheTopApps(data.appList as ArrayList<AppInfoBto?>?)
            viewModel.pageTitle = data.dataSource ?: ""
            viewModel.pageId = data.pageContext ?: ""
        }
        // A failed or empty block list does not stop the success path; only banner caching is
        // skipped.
        if (!blockListResult.isFailure && blockListResp?.errorCode == 0 && blockListResp?.data != null) {
            viewModel.cacheBannerImages(blockListResp?.data as BlockListResp)
        }
        viewModel.saveMainList()
        // hasCache is passed through, so onSuccess learns whether cached data was loaded first.
        withContext(Dispatchers.Main) { onSuccess(viewModel, hasCache) }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { onError(null) }
    }
}
