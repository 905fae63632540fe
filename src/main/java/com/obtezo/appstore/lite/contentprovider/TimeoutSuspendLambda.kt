/*
 * Bounds checkUninstalledApk by timeoutMillis, which throws TimeoutCancellationException when the
 * time runs out.
 */
package com.obtezo.appstore.lite.contentprovider

import kotlinx.coroutines.withTimeout

class TimeoutSuspendLambda(private val tag: String, private val timeoutMillis: Long) {

    suspend fun run(): Any? {
        return withTimeout(timeoutMillis) {
            checkUninstalledApk(tag, timeoutMillis)
        }
    }
}
