/*
 * The URL check's answer callback (the scanning SDK's UrlCheckManagerV2Impl insides), which the
 * shrinker had merged into mirovia/db/schema/ClickedOsAppRestoreDao.kt as its kind 7. Nothing in
 * the app creates it, and it names SDK classes no file holds (pelmelix.core.pb, UrlCheckResultV3,
 * ICheckUrlCallbackV3, this package's UrlCheckManager), so it stays out of the build
 * (build-excludes.txt).
 */
package urlcheck

import com.qq.taf.jce.JceStruct
import pelmelix.common.module.urlcheck.UrlCheckResultV3
import pelmelix.fg.module.urlcheck.ICheckUrlCallbackV3
import pelmelix.core.a8_2
import pelmelix.core.l6_2
import pelmelix.core.pb

/**
 * Holds the three values that onFinish needs in untyped fields and casts them back when the answer
 * arrives.
 */
class UrlCheckFinishCallback : l6_2 {
    var target: Any? = null
    var payload: Any? = null
    var state: Any? = null

    /**
     * onFinish casts state to UrlCheckManager, target to ICheckUrlCallbackV3 and payload
     * to String.
     */
    constructor(manager: UrlCheckManager?, callback: ICheckUrlCallbackV3?, url: String?) {
        this.state = manager
        this.target = callback
        this.payload = url
    }

    /**
     * Logs every call under the UrlCheckManagerV2Impl tag. It then either builds a
     * UrlCheckResultV3 from payload and obj.a, gives it to the callback and records it on the
     * manager, or gives the callback null.
     */
    override fun onFinish(seqNo: Int, cmdId: Int, retCode: Int, dataRetCode: Int, resq: JceStruct?) {
        a8_2.c(
            "UrlCheckManagerV2Impl",
            "onFinish() seqNo: " + seqNo + " cmdId: " + cmdId + " retCode: " + retCode + " dataRetCode: " + dataRetCode
        )
        // A null response, or a null a field, gives the callback null and caches nothing.
        val obj = resq as pb?
        if (obj != null && obj.a != null) {
            // The callback is told before anything is stored, so code it runs that reads the
            // manager does not yet see this result in either map or in firstResultTime.
            val result = UrlCheckResultV3(payload as String?, obj.a)
            (target as ICheckUrlCallbackV3).onCheckUrlCallback(result)
            // Read once, so both maps and firstResultTime get the same value for this result.
            val now = System.currentTimeMillis()
            val urlCheckResult = state as UrlCheckManager
            // Both maps are keyed by the current millisecond. resultCache is written without a
            // lock, while pendingResults is guarded by its own monitor.
            urlCheckResult.resultCache.put(now, result)
            // state is cast again for each step; all three casts yield the same manager object.
            val urlCheckResultList = state as UrlCheckManager
            synchronized(urlCheckResultList.pendingResults) {
                urlCheckResultList.pendingResults.put(now, result)
            }
            val urlCheckResultV3 = state as UrlCheckManager
            // Zero means no result has arrived yet, so only the first result's time is kept.
            if (urlCheckResultV3.firstResultTime == 0L) {
                urlCheckResultV3.firstResultTime = now
            }
        } else {
            (target as ICheckUrlCallbackV3).onCheckUrlCallback(null)
        }
    }
}
