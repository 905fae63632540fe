/*
 * Starts a scan of one APK path through the scanner held by the shared VirusScanManager. The
 * caller's callback reaches the scanner through two nested DispatchCallback wrappers. An empty
 * path only logs a message and the scanner is not called.
 */
package com.obtezo.appstore.lite.contentprovider

import android.os.Bundle
import android.text.TextUtils

import app.callbacks.DispatchCallback
import app.clean.ConfigHolder
import app.clean.VirusScanManager
import app.util2.AppLog
import callback.ResultCallback

import kotlin.jvm.internal.Ref

import pelmelix.common.module.qscanner.QScannerManagerV2

class StartScanUninstallApksLambda(
    private val apkPath: String,
    private val timeoutMillis: Long,
    private val callback: (Bundle) -> Any?
) {

    fun run() {
        val bundle = Bundle()
        // The Bundle goes into a Ref so that the outer DispatchCallback holds it by reference
        // rather than as a captured local.
        val objectRef = Ref.ObjectRef<Bundle?>()
        objectRef.element = bundle
        val obj = DispatchCallback(2, objectRef, ResultCallback(callback, 0), false)
        val value: VirusScanManager = ConfigHolder.virusScanManager.value
        if (TextUtils.isEmpty(apkPath)) {
            AppLog.logInfoWithTag("VirusScanManager", "startScanUnInstallApks apkPath is null")
        } else {
            // scanUninstallApks takes a list, so the single path is wrapped in one.
            val arrayList = ArrayList<String?>().apply { add(apkPath) }
            // Throws ClassCastException if scannerLazy holds a different scanner type.
            val qScannerManagerV2 = value.scannerLazy.value as QScannerManagerV2
            val callback = DispatchCallback(10, value, obj, false)
            qScannerManagerV2.scanUninstallApks(6, arrayList, callback, timeoutMillis)
        }
    }
}
