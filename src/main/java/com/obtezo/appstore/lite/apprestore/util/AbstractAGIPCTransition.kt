/*
 * Receives one status from a pending call and stores it, with the response derived from it, in
 * mutable fields. It then passes itself to onComplete, so subclasses read both values from the
 * transition.
 */
package com.obtezo.appstore.lite.apprestore.util

import com.huawei.appgallery.coreservice.api.PendingCall
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppMappingIPCResponse

/**
 * The answer of one app-mapping call to AppGallery: the status it came back with and, when the
 * service answered with a mapping, that answer; onComplete is told of both.
 */
abstract class AbstractAGIPCTransition<T> : PendingCall.Callback {
    var status: Status? = null
    var response: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun onReceiveStatus(status: Status?) {
        this.status = status
        // The cast is unchecked, so T must accept AppMappingResponse or reading response fails
        // where it is used. A null status gives a null response, and onComplete still runs.
        response = (if (status?.response is AppMappingIPCResponse) AppMappingResponse(status) else null) as T?
        onComplete(this)
    }

    abstract fun onComplete(transition: AbstractAGIPCTransition<T>)
}

/**
 * A status of AppGallery's service that carries an app mapping.
 */
class AppMappingResponse(private val status: Status) {
    fun getStatus(): Status = status
}
