package com.obtezo.appstore.lite.main.more

import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.request.HomeHotListReq
import com.obtezo.appstore.lite.network.source.Injection
import v4.CoreConstants

class SylaVoViewModel : BaseViewModel() {

    val hotItems = ArrayList<Any>()

    var pageNo = 1

    var keyword: String? = ""

    var sourceTag: String? = ""

    suspend fun loadHomeHotList() = try {
        val installedList = if (CoreConstants.needReportAppList==1) CommonUtils.getInstallAppList() else ArrayList<Any>()
        val req = HomeHotListReq(keyword ?: "",sourceTag ?: "",pageNo,installedList)

        Result.success(Injection.provideRepository().getHomeHotList(req))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
