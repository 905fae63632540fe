package com.obtezo.appstore.lite.apprestore.data

import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest
import com.obtezo.appstore.lite.apprestore.util.ResultCallback2

/**
 * One app-mapping request to AppGallery kept by AppMappingRequester under its key: how often it
 * was retried, the apps asked about, and who hears the statuses.
 */
class AGIPCCallbackInfo(
    var retryTimes: Int,
    var appsList: List<AppMappingIPCRequest.AndroidApp>,
    var callback: ResultCallback2,
)
