/*
 * Shows the cached home list, then refreshes it from the network. Stored JSON, if any, is parsed
 * into the view model and reported on the main thread before LoadHomeData is launched with a fixed
 * block request.
 */
package app.home

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.util2.AppLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel
import com.obtezo.appstore.lite.network.request.BlockBean
import com.obtezo.appstore.lite.network.request.BlockListReq
import com.obtezo.appstore.lite.network.response.BlockListResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页数据加载入口：先读取本地缓存，再发起网络请求。
 */
suspend fun BlockListLoader(viewModel: MainViewModel, onFirstPage: (MainViewModel, Boolean) -> Any, onRefresh: suspend (Any?) -> Any,
                    onLocalLoaded: suspend (MainViewModel) -> Any) {
    val localJson = PrefsHelper.getInstance("sp_name_app_config").getString("main_list")
    try {
        // An empty or missing cache skips parsing and onLocalLoaded; a parse failure is only
        // logged, and the network step still runs.
        if (!TextUtils.isEmpty(localJson)) {
            val type = object : TypeToken<BlockListResp>() {}.type
            viewModel.parseBlockList(Gson().fromJson<BlockListResp>(localJson, type))
            withContext(Dispatchers.Main) { onLocalLoaded(viewModel) }
        }
    } catch (e: Exception) {
        AppLog.logErrorWithTag("HomeViewModel", "local data fail")
        e.printStackTrace()
    }
    val req = BlockListReq().apply {
        blocks = arrayListOf(BlockBean().apply { blockId = "41" })
    }
    // Launched rather than awaited, so this returns before network results arrive; hasCache is
    // true whenever the stored string is non-empty, even if parsing it failed.
    viewModel.viewModelScope.launch { LoadHomeData(this, viewModel, !TextUtils.isEmpty(localJson), req, onFirstPage, onRefresh) }
}
