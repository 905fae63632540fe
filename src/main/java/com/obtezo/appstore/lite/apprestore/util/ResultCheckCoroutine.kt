/*
 * Waits two seconds in a coroutine, suspending without blocking a thread. It then calls
 * owner.callback with the stored request time and the callback info, which may be null.
 */
package com.obtezo.appstore.lite.apprestore.util

import com.obtezo.appstore.lite.apprestore.data.AGIPCCallbackInfo
import kotlinx.coroutines.delay
import app.util2.AppLog

class ResultCheckCoroutine(
    private val owner: AppMappingRequester,
    private val showRequestTime: String,
    private val callbackInfo: AGIPCCallbackInfo?
) {
    suspend fun run() {
        AppLog.logInfoWithTag(
            "e",
            "RESTORE>>> resultCheck>>> retryStart first"
         )
        delay(2000L)
        AppLog.logInfoWithTag(
            "e",
            "RESTORE>>> resultCheck>>> retryStart"
         )
        owner.callback(showRequestTime, callbackInfo)
    }
}
