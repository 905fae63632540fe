/*
 * Uninstalls apps one at a time on the IntentService worker thread and answers queries about which
 * packages it has been asked to remove. Each start passes through onStartCommand, whose super call
 * runs the overridden onStart, where the package lists are updated. Intents that are a list query,
 * or that name a package already in toUninstallAppList, return before super.onStart and are never
 * queued for onHandleIntent. onHandleIntent saves the pending batch and asks PackageInstaller to
 * uninstall, with a broadcast back to the receiver registered in onCreate. It then blocks on
 * waitLock for up to ten minutes. A ResultReceiver handed over by an earlier query is kept in
 * resultReceiver and later told of timeouts.
 */
package com.obtezo.appstore.lite.uninstall

import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.TextUtils
import config.AuthorizationChecker
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import ipc.migrate.StringUtils2
import app.uninstall.UninstallListSettings
import app.uninstall.UninstallReceiver
import app.util2.AppLog

/**
 * The name passed to IntentService names its worker thread, and intents are handled on it strictly
 * one after another.
 */
class AppUninstallService : IntentService("MarketUninstall") {

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    var uninstallReceiver: UninstallReceiver? = null
    /**
     * Set only by a QUERY_UNINSTALL_LIST start and null until then, so a timeout before any query
     * is only logged.
     */
    var resultReceiver: ResultReceiver? = null
    /**
     * Monitor the worker thread waits on after each uninstall request; the wait ends early only
     * when some thread notifies it while holding this lock.
     */
    val waitLock = Any()
    /**
     * Every package named by an uninstall_package start, in arrival order; a later start for a
     * package already here is dropped before it is queued. A list query gets this whole list back.
     */
    val toUninstallAppList = ArrayList<String?>()
    /**
     * The batch handed over with uninstall_package_list, replaced with duplicates skipped each
     * time a non-empty list arrives, plus single packages when needAddList is set. It is saved
     * through UninstallListSettings before each uninstall.
     */
    val needUninstallAppList = ArrayList<String?>()

    override fun onCreate() {
        super.onCreate()
        AppLog.logInfoWithTag(TAG, "onCreate>>>>>")
        uninstallReceiver = UninstallReceiver(this, 1)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.obtezo.market.action.PACKAGE_UNINSTALL_COMPLETE")
        // The permission string and RECEIVER_NOT_EXPORTED limit who can deliver
        // PACKAGE_UNINSTALL_COMPLETE to this receiver; the PendingIntent built in onHandleIntent
        // sends that action to this package.
        registerReceiver(
            uninstallReceiver,
            intentFilter,
            "com.obtezo.appstore.lite.permissions.APPUNINSTALL_RECEIVER",
            null, Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfoWithTag(TAG, "onDestroy>>>>>")
        uninstallReceiver?.let {
            AppLog.logInfoWithTag(TAG, "onDestroy>>>>>unregisterReceiver")
            unregisterReceiver(it)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // An unauthorized start does nothing at all: no uninstall, no wait and no timeout report.
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logInfoWithTag(TAG, "onHandleIntent return>>>>>app has not authorized")
            return
        }
        AppLog.logInfoWithTag(TAG, "onHandleIntent>>>>>")
        intent?.let {
            val packageNameNeed = intent.getStringExtra("uninstall_package")
            // An intent without uninstall_package is consumed here with no effect.
            if (packageNameNeed != null) {
                AppLog.logInfoWithTag(
                    TAG,
                    "onHandleIntent>>>>>uninstall_package, packageName=$packageNameNeed"
                )
                try {
                    // setPackage keeps the completion broadcast inside this app, matching the
                    // not-exported receiver registered in onCreate.
                    val resultIntent = Intent("com.obtezo.market.action.PACKAGE_UNINSTALL_COMPLETE").setPackage(packageName)
                    // The batch is persisted before each uninstall, together with the package
                    // about to go.
                    UninstallListSettings.getInstance().saveUninstallAppList(
                        this,
                        needUninstallAppList, packageNameNeed
                    )
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                    // uninstall; FLAG_MUTABLE lets the installer add its status extras to the
                    // broadcast.
                    val pendingIntent = PendingIntent.getBroadcast(
                        applicationContext,
                        0, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    val packageInstaller =
                        applicationContext.packageManager.packageInstaller
                    // Returns at once; the outcome arrives later as the broadcast above.
                    packageInstaller.uninstall(
                        packageNameNeed,
                        pendingIntent.intentSender,
                    )
                } catch (ex: Exception) {
                    // A failed request is only logged, and the thread still goes on to the wait
                    // below.
                    StringUtils2.logConcat(
                        "onHandleIntent exception>>>>>",
                        ex.message,
                        TAG
                    )
                }
                // Elapsed-realtime ticks rather than wall-clock time, so clock changes do not
                // affect the timeout test.
                val startTick = SystemClock.elapsedRealtime()
                // Blocks this worker thread until the uninstall result arrives or ten minutes pass.
                try {
                    // wait may only be called while holding the monitor, hence the synchronized
                    // block; Kotlin's Any has no wait, so the lock is cast to Object.
                    synchronized(waitLock) {
                        (waitLock as Object).wait((10 * 60 * 1000).toLong())
                    }
                } catch (e: Throwable) {
                    // An interrupted wait lands here and is then judged by elapsed time like any
                    // other wake-up.
                    StringUtils2.logConcat(
                        "onHandleIntent exception>>>>>",
                        e.message,
                        TAG
                    )
                }
                val endTick = SystemClock.elapsedRealtime()
                // Waking early is taken as the result having arrived; only a wait of 600000 ms or
                // more counts as a timeout. Example: notified after 42000 ms gives true, while
                // returning at the limit gives false.
                var isUninstallSuccess = (endTick - startTick) < 10 * 60 * 1000
                if (!isUninstallSuccess) {
                    AppLog.logInfoWithTag(TAG, "onUninstallTimeout>>>>>")
                    // Only reported when a query has supplied resultReceiver.
                    resultReceiver?.let {
                        try {
                            val resultBundle = Bundle()
                            resultBundle.putString(
                                "uninstall_package",
                                packageNameNeed
                            )
                            // 10048 is the timeout code, and the bundle names the package that did
                            // not finish.
                            it.send(10048, resultBundle)
                            AppLog.logInfoWithTag(
                                TAG,
                                "onUninstallTimeout>>>>>UNINSTALL_APP_TIMEOUT_CODE"
                            );
                        } catch (e: Throwable) {
                            StringUtils2.logConcat(
                                "onUninstallTimeout exception>>>>>",
                                e.message,
                                TAG
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread from super.onStartCommand below, with the same intent, before
     * anything is queued.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        AppLog.logInfoWithTag(TAG, "onStart>>>>>")
        intent?.let {
            val packageNameList = intent.getStringArrayListExtra("uninstall_package_list")
            val needAddList = intent.getBooleanExtra("needAddList", false)
            var packageNameNeed = intent.getStringExtra(
                "uninstall_package"
            )
            // A non-empty list replaces the batch; an absent or empty one leaves it as it was.
            if (!CommonUtils.isListEmpty(packageNameList)) {
                needUninstallAppList.clear()
                packageNameList?.let { list ->
                    list.forEach { packageName ->
                        if (!needUninstallAppList.contains(packageName)) {
                            AppLog.logInfoWithTag(
                                TAG,
                                "onStart uninstall_package_list needUninstallAppList add packageName=$packageName"
                            )
                            needUninstallAppList.add(packageName)
                        }
                    }
                }
            }
            // needAddList appends the single package to the batch even when no list came with the
            // intent.
            if (needAddList && !TextUtils.isEmpty(packageNameNeed)) {
                needUninstallAppList.add(packageNameNeed)
            }
            // A query is answered at once and never queued for onHandleIntent.
            val uninstallAction =
                "com.obtezo.market.uninstall.action.QUERY_UNINSTALL_LIST" == intent.getStringExtra("uninstall_action")
            if (uninstallAction) {
                // Two callers wrap the ResultReceiver in different bundles; each gets the class
                // loader of its caller's receiver class so getParcelable can unmarshal it.
                var resultBundle = intent.getBundleExtra("uninstall_receiver_bundle")
                if (resultBundle != null) {
                    resultBundle.classLoader =
                        AppUninstallActivity.UninstallServiceReceiver::class.java.classLoader
                } else {
                    resultBundle = intent.getBundleExtra("uninstall_receiver_virus_bundle")
                    resultBundle?.classLoader =
                        VirusScanActivity.UninstallServiceReceiver::class.java.classLoader
                }
                AppLog.logInfoWithTag(TAG, "onStart>>>>>uninstall_action")
                // With neither bundle present this is null, and resultReceiver is cleared as well.
                val uninstallReceiver = resultBundle?.getParcelable(
                    "uninstall_receiver"
                ) as ResultReceiver?
                this@AppUninstallService.resultReceiver = uninstallReceiver
                if (uninstallReceiver != null) {
                    val resultBundle = Bundle()
                    resultBundle.putStringArrayList(
                        "uninstall_list",
                        toUninstallAppList
                    )
                    // 10047 carries the current toUninstallAppList, the packages asked for so far.
                    uninstallReceiver.send(10047, resultBundle)
                    AppLog.logInfoWithTag(TAG, "onStart>>>>>QUERY_UNINSTALL_LIST_RESULT_CODE")
                }
                return
            } else {
                packageNameNeed = intent.getStringExtra("uninstall_package")
                if (packageNameNeed != null) {
                    AppLog.logInfoWithTag(TAG, "onStart>>>>>uninstall_package")
                    // A repeated request for the same package returns without super.onStart, so it
                    // is never queued twice.
                    if (toUninstallAppList.contains(packageNameNeed)) {
                        AppLog.logInfoWithTag(
                            TAG,
                            "onStart>>>>>toUninstallAppList no add packageName=$packageNameNeed"
                        )
                        return
                    } else {
                        AppLog.logInfoWithTag(
                            TAG,
                            "onStart>>>>>toUninstallAppList add packageName=$packageNameNeed"
                        )
                        toUninstallAppList.add(packageNameNeed)
                    }
                }
            }
        }

        // Only here is the intent passed on to IntentService for onHandleIntent.
        super.onStart(intent, startId)
    }

    /**
     * super.onStartCommand runs onStart above first, so the list steps below repeat on lists
     * onStart has already updated.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.logInfoWithTag(TAG, "onStartCommand>>>>>")
        // The start mode chosen by IntentService is returned unchanged on every path.
        val ret = super.onStartCommand(intent, flags, startId)
        val packageNameList = intent?.getStringArrayListExtra("uninstall_package_list")
        val needAddList = intent?.getBooleanExtra("needAddList", false)
        var packageNameNeed = intent?.getStringExtra(
            "uninstall_package"
        )
        if (!CommonUtils.isListEmpty(packageNameList)) {
            needUninstallAppList.clear()
            packageNameList?.let { list ->
                list.forEach { packageName ->
                    if (!needUninstallAppList.contains(packageName)) {
                        AppLog.logInfoWithTag(
                            TAG,
                            "onStartCommand uninstall_package_list needUninstallAppList add packageName=$packageName"
                        )
                        needUninstallAppList.add(packageName)
                    }
                }
            }
        }
        if (needAddList == true && !TextUtils.isEmpty(packageNameNeed)) {
            needUninstallAppList.add(packageNameNeed)
        }
        intent?.let {
            packageNameNeed = intent.getStringExtra("uninstall_package")
            if (packageNameNeed != null) {
                AppLog.logInfoWithTag(TAG, "onStartCommand>>>>>uninstall_package")
                // onStart has already added a new package by now, so this test is also true for it
                // and returns early.
                if (toUninstallAppList.contains(packageNameNeed)) {
                    return ret
                } else {
                    AppLog.logInfoWithTag(
                        TAG,
                        "onStartCommand>>>>>toUninstallAppList add packageName=$packageNameNeed"
                    )
                    toUninstallAppList.add(packageNameNeed)
                }
            }
        }
        return ret
    }

    companion object {
        private const val TAG = "AppUninstallService"

        const val NO_FLAGS: Int = 0
    }
}
