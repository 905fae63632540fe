/*
 * Holds paging state for a hot-app list and fetches one page at a time. loadHomeHotList sends
 * keyword, sourceTag and pageNo to the repository and wraps the outcome in a Result. loadMore runs
 * SylaVoLoadCoroutine in viewModelScope with this view model and both callbacks.
 */
package com.obtezo.appstore.lite.main.more

import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.request.HomeHotListReq
import com.obtezo.appstore.lite.network.source.Injection
import androidx.lifecycle.viewModelScope
import app.sylavo.SylaVoLoadCoroutine
import com.obtezo.appstore.lite.network.data.AppInfoBto
import config.AuthorizationChecker
import kotlinx.coroutines.launch

class SylaVoViewModel : BaseViewModel() {

    val hotItems = ArrayList<Any>()

    var pageNo = 1

    var keyword: String? = ""

    var sourceTag: String? = ""

    suspend fun loadHomeHotList() = try {
        // Installed packages are sent only when AuthorizationChecker.installPackageForHotDownload
        // is 1; otherwise an empty list goes out.
        val installedList = if (AuthorizationChecker.installPackageForHotDownload == 1) CommonUtils.getInstallAppList() else ArrayList<String>()
        // A null keyword or sourceTag is sent as an empty string.
        val req = HomeHotListReq(keyword ?: "",sourceTag ?: "",pageNo,installedList)

        Result.success(Injection.provideRepository().getHomeHotList(req))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Loads the next page of the hot list; the page and its end reach [onSuccess], a failure [onError]. */
    fun loadMore(onSuccess: (Boolean, List<AppInfoBto>) -> Unit, onError: (Int, String) -> Unit) {
        viewModelScope.launch { SylaVoLoadCoroutine(this, this@SylaVoViewModel, onSuccess, onError).run() }
    }
}
