/*
 * Fetches the web-app list for a jump-link search and turns it into adapter rows. The suspend
 * function wraps each app in a JumpLinkAppItem and returns a BaseResp with a non-null list on both
 * paths. loadJumpLinkApps runs it through launchRequest.
 */
package search.jumplink

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.AgdExt2AppListReq
import com.obtezo.appstore.lite.network.source.Injection
import app.multitype.AdapterItem
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import kotlinx.coroutines.Job

/**
 * 描述：点搜跳转web应用列表请求
 */
internal suspend fun LoadAgdExt2AppListCoroutine(request: AgdExt2AppListReq): BaseResp<List<AdapterItem>> {
    val dataSource = Injection.provideRepository()
    val serverResp = dataSource.getAgdExt2AppListData(request)
    val dataList = ArrayList<AdapterItem>()
    return if (serverResp.isSuccess()) {
        // A missing or empty app list still counts as success: it gives code 0 and no rows. For
        // example, three apps give three rows.
        if (serverResp.data?.appList != null && serverResp.data!!.appList!!.isNotEmpty()) {
            val appListBeans = serverResp.data!!.appList!!
            for (appInfo in appListBeans) {
                dataList.add(JumpLinkAppItem(appInfo))
            }
        }
        BaseResp(0, "success", dataList)
    } else {
        // On failure, the server's code and message are passed on with an empty list.
        BaseResp(serverResp.errorCode, serverResp.errorMessage, dataList)
    }
}

/**
 * Loads the first page (20 apps) of the jump-link list for [keyword] through [viewModel]:
 * [onSuccess] gets the rows, [onError] the ApiException.
 */
fun loadJumpLinkApps(viewModel: BaseViewModel, keyword: String?, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?): Job =
    viewModel.launchRequest({ LoadAgdExt2AppListCoroutine(AgdExt2AppListReq(keyword, 0, 20)) }, onSuccess, onError)
