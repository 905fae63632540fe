/*
 * Chains app-mapping requests one after another. When a status arrives for chunk index, the
 * callback appends it to the shared statusList, even when it is null. It then asks the owner to
 * send chunk index + 1, running on Dispatchers.Default instead of the callback's thread.
 */
package com.obtezo.appstore.lite.apprestore.util

import com.huawei.appgallery.coreservice.api.PendingCall
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppMappingCallback(
    private val index: Int,
    private val statusList: ArrayList<Status?>,
    private val owner: AppMappingRequester,
    private val key: String,
    private val chunked: List<List<AppMappingIPCRequest.AndroidApp>>,
    private val request: AppMappingIPCRequest
) : PendingCall.Callback {
    override fun onReceiveStatus(status: Status?) {
        GlobalScope.launch(Dispatchers.Default) {
            statusList.add(status)
            owner.sendRequest(key, chunked, index + 1, request, statusList)
        }
    }
}
