/*
 * Fetches the AgdExt2 app list for a keyword through the repository and passes either the response
 * or the error code and message to the caller's lambdas, with only one request allowed at a time.
 */
package com.obtezo.appstore.lite.search.agdext

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.request.AgdExt2AppListReq
import com.obtezo.appstore.lite.network.response.AgdExtAppListResp
import com.obtezo.appstore.lite.network.source.Injection

class AgdExtAppListViewModel : BaseViewModel() {

    // 避免重复请求的控制
    private var loading = false

    // 拉取 AgdExt2 应用列表
    fun loadAgdExt2AppList(
        keyword: String,
        onSuccess: (AgdExtAppListResp) -> Unit,
        onError: (Int, String?) -> Unit
    ) {
        // While a request is pending, a second call returns at once and neither of its callbacks
        // runs.
        if (loading) return
        loading = true
        val req = AgdExt2AppListReq(keyword, 0, 20)

        launchRequest(requestBlock = {
            Injection.provideRepository().getAgdExt2AppListData(req)
        }, successBlock = {
            loading = false
            onSuccess(it as AgdExtAppListResp)
        }, errorBlock = {
            loading = false
            onError(it.errCode, it.message)
        })
    }
}
