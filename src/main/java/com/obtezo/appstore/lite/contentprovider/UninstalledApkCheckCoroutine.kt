/*
 * Turns the callback-driven uninstalled-APK scan into a suspend function that returns the Bundle?
 * its callback delivers.
 */
package com.obtezo.appstore.lite.contentprovider

import android.os.Bundle
import app.util2.AppLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "DispatcherContentProvider"

suspend fun checkUninstalledApk(filePath:String, timeOutMillis: Long): Bundle? {
    return suspendCancellableCoroutine { continuation ->
        AppLog.logInfoWithTag(
            TAG,
            "====================checkUninstalledApk=====begin========"
        )
        // Launched in GlobalScope, the scan is no child of the caller: cancelling the caller ends
        // only the wait, and the function returns only once ViewActionLambda resumes the
        // continuation.
        GlobalScope.launch {
            StartScanUninstallApksLambda(
                filePath,
                timeOutMillis,
                ViewActionLambda(continuation, 0)
            ).run()
        }
    }
}
