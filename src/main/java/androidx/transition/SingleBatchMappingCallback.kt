/*
 * Each completion appends exactly one status to the shared list in results, then asks requester to
 * check all collected statuses for key.
 */
package androidx.transition

import app.util2.AppLog
import com.huawei.appmarket.framework.coreservice.Status
import com.obtezo.appstore.lite.apprestore.util.AbstractAGIPCTransition
import com.obtezo.appstore.lite.apprestore.util.AppMappingRequester
import com.obtezo.appstore.lite.apprestore.util.AppMappingResponse
import kotlin.jvm.internal.Ref

/**
 * The app's own completion callback of a single-batch app-mapping request, which the shrinker
 * placed in this AndroidX package (the library has no class of this name). Like the per-batch
 * callback of AppMappingRequester, it records the batch status, then hands all results to the
 * check for key.
 */
class SingleBatchMappingCallback(
    private val results: Ref.ObjectRef<ArrayList<Status?>>,
    private val requester: AppMappingRequester,
    private val key: String,
) : AbstractAGIPCTransition<AppMappingResponse?>() {
    override fun onComplete(transition: AbstractAGIPCTransition<AppMappingResponse?>) {
        val response = transition.response
        if (response != null) {
            AppLog.info("e", "RESTORE>>> response suc=   " + response.getStatus().statusCode)
            // ObjectRef lets the code that created this callback see the appended status through
            // the same reference.
            results.element.add(response.getStatus())
        } else {
            AppLog.info("e", "RESTORE>>> sql is null  response =  status is null")
            // Without a response, the transition's own status is added instead, so a failed call
            // still counts as one entry.
            results.element.add(transition.status)
        }
        requester.checkResult(key, results.element, false)
    }
}
