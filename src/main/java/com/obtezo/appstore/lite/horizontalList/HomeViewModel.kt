/*
 * Loads the home block list along two independent paths. A cached JSON copy from preferences is
 * parsed and handed to onLocalData, while a network request runs and, on success, overwrites that
 * cache before calling onSuccess.
 */
package com.obtezo.appstore.lite.horizontalList

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.request.BlockListReq
import com.obtezo.appstore.lite.network.response.BlockListResp
import com.obtezo.appstore.lite.network.source.Injection
import util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {

    fun getData(req: BlockListReq, onLocalData: (BlockListResp) -> Unit, onSuccess: (BlockListResp) -> Unit, onError: (code: Int, message: String) -> Unit) {
        viewModelScope.launch {
            try {
                // An empty or missing cache skips onLocalData entirely. A malformed one is caught,
                // logged and also skipped, and the network request below still runs.
                val str = PrefsHelper.getInstance("sp_name_app_config").getString("main_list")
                if (!TextUtils.isEmpty(str)) {
                    val type = object : TypeToken<BlockListResp>() {}.type
                    val resp = Gson().fromJson<BlockListResp>(str, type)
                    withContext(Dispatchers.Main) {
                        onLocalData.invoke(resp)
                    }
                }
            } catch (e: Exception) {
                AppLogger.e("HomeViewModel", "local data fail")
                e.printStackTrace()
            }
        }

        launchRequest({
            Injection.provideRepository().getBlockList(req)
        }, { resp ->
            PrefsHelper.getInstance("sp_name_app_config").putString("main_list", Gson().toJson(resp), false)
            onSuccess.invoke(resp as BlockListResp)
        }, { e ->
            onError.invoke(e.errCode, e.message ?: "")
        })
    }
}
