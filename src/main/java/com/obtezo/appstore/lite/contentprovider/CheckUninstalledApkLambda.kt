/*
 * Runs the timed uninstalled-APK check as a coroutine on the given scope and turns its outcome
 * into a Bundle. On success it returns the check's own Bundle, on timeout a fixed Bundle with
 * result_code 3 and virus_type -1, and on any other exception null.
 */
package com.obtezo.appstore.lite.contentprovider

import android.os.Bundle

import app.util2.AppLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async

class CheckUninstalledApkLambda(
    private val scope: CoroutineScope,
    private val apkPath: String,
    private val timeoutMillis: Long
) {

    suspend fun run(): Bundle? {
        try {
            // await rethrows whatever the async body threw. A result that is not a Bundle fails
            // the cast and lands in the generic catch, so the method returns null.
            return scope.async { TimeoutSuspendLambda(apkPath, timeoutMillis).run() }.await() as Bundle?
        } catch (e : TimeoutCancellationException) {
            // This catch must come before the Exception one, because TimeoutCancellationException
            // is itself an Exception.
            AppLog.logInfoWithTag("DispatcherContentProvider", "====================checkUninstalledApk=====Exception=====runBlocking===")
            val bundle = Bundle()
            bundle.putInt("result_code", 3)
            bundle.putInt("virus_type", -1)
            return bundle
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.logInfoWithTag("DispatcherContentProvider", "====================unKnow==============")
            e.printStackTrace()
        }
        return null
    }
}
