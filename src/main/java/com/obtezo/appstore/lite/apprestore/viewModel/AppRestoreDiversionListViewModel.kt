/*
 * Holds the state of a restore list page and drives loading of restore app data. On creation it
 * registers callbacks under its tag with the download manager and the restore task cache, and it
 * removes them when cleared. requestRestoreAppData checks, in order, that the restore service is
 * bound, that the package name and time are present, and that the download service is connected,
 * before it launches RestoreAppInfoLoader. Each failed check either schedules retryRunnable after
 * 5 seconds or posts the request key to clearLiveData. resolveAppInfo supplies the entry to show
 * and remembers app names by package.
 */
package com.obtezo.appstore.lite.apprestore.viewModel

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.download.AgdDownloadManager
import app.report.ReportUtils
import app.restore.RestoreConnectCallback
import app.restore.RestoreTaskRunnable
import app.restore2.CallbackRunner
import app.restore2.RestoreManager
import app.restore3.RestoreAppInfoLoader
import app.util2.AppLog
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppRestoreDiversionListViewModel : BaseViewModel() {
    @JvmField
    val tag: String = "AppRestoreDiversionListViewModel"
    val restoreAppLiveData = MutableLiveData<List<RestoreAppInfo>>()

    /**
     * Carries the key (package name plus request time) of a finished request, so the page leaves
     * its loading view; posted with null at the start of each request.
     */
    val clearLiveData = MutableLiveData<Any?>()  //清空all data
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the view model;
     * retryRunnable is posted on it.
     */
    @JvmField
    val handler = Handler()
    @JvmField
    val retryRunnable = RestoreTaskRunnable(this, 1) //处理 任务

    /**
     * Set on the first bind attempt, so later calls without isNeedCallback stop rebinding and end
     * the request instead.
     */
    @JvmField
    var serviceBindRequested = false
    /**
     * The same role as serviceBindRequested, for the download service connection.
     */
    @JvmField
    var agServiceRequested = false

    @JvmField
    var packageName: String? = null
    @JvmField
    var requestTime: String? = null

    /**
     * Maps package name to app name, filled from each resolved entry and used to label the
     * placeholder entry.
     */
    val appNameMap = HashMap<String?, String?>()

    /**
     * Both registrations use the fixed tag as key, so a newer instance replaces an older one's
     * entries, and onCleared removes whatever is stored under the tag.
     */
    init {
        AppLog.logInfoWithTag(tag,  "RESTORE>>>DETAIL AppRestoreDetailViewModel init>>>")
        AgdDownloadManager.callbackMap[tag] = CallbackRunner(this, 1)
        RestoreManager.sLock.getRestoreTaskCache().restoreCache[tag] = RestoreConnectCallback(this, 1)
    }

    /**
     * Picks the passed info first. Next it takes the restore list cache's entry when that entry's
     * package equals packageName. Otherwise it builds a placeholder holding packageName and the
     * remembered app name, which is null if that package was never resolved.
     */
    fun resolveAppInfo(t: RestoreAppInfo?): RestoreAppInfo {
        var temp: RestoreAppInfo
        if (t != null) { //1. 传入
            // A passed info with a null packageName throws here.
            appNameMap.put(t.packageName!!, t.appName)
            temp = t
        } else {
            val pool = RestoreStatusUtil.pool
            //2. if list contains package
            if (pool.getRestoreListCache().restoreAppInfo != null &&
                TextUtils.equals(packageName, pool.getRestoreListCache().restoreAppInfo?.packageName)
            ) {
                appNameMap[pool.getRestoreListCache().restoreAppInfo!!.packageName!!] =
                    pool.getRestoreListCache().restoreAppInfo!!.appName

                temp = pool.getRestoreListCache().restoreAppInfo!!

            } else {

                temp = RestoreAppInfo(
                    1, packageName,
                    "", "", "", "",
                    "", 0,
                    false, true,
                    appNameMap[packageName], "", ""
                )
            }
        }
        return temp
    }


    /**
     * Every early exit posts pkgName + time as the request key. Kotlin writes null as the text
     * "null", so a null pkgName with time "123" posts "null123".
     */
    fun requestRestoreAppData(pkgName: String?, time: String?, isNeedCallback: Boolean) {
        AppLog.logInfoWithTag(tag,  "RESTORE>>>DETAIL requestRestoreAppData>>> packageName=$pkgName  time=$time  isNeedCallback=$isNeedCallback")

        packageName = pkgName
        requestTime = time

        // Null is posted first, so observers see a reset before this request's key arrives.
        clearLiveData.postValue(null)

        val restoreManager = RestoreManager.sLock
        val restoreTaskCache = restoreManager.getRestoreTaskCache()
        if (!restoreTaskCache.isBound) {
            AppLog.logInfoWithTag(tag,  "RESTORE>>>DETAIL requestRestoreAppData>>>service is not bound flag=$serviceBindRequested")

            // The first unbound call always binds; later calls bind again only when isNeedCallback
            // is true. Both paths schedule retryRunnable 5000 ms later.
            if (isNeedCallback || !serviceBindRequested) { //需要绑定service
                serviceBindRequested = true
                restoreTaskCache.bindService()
                handler.postDelayed(retryRunnable, 5000L)
            } else {
                clearLiveData.postValue(pkgName + time)
            }
            return
        }

        if (TextUtils.isEmpty(pkgName)) {
            AppLog.logInfoWithTag(tag,  "RESTORE>>>DETAIL requestRestoreAppData>>>pkgName is null")

            clearLiveData.postValue(pkgName + time)
            return
        }

        if (TextUtils.isEmpty(time)) {
            AppLog.logInfoWithTag(tag,  "RESTORE>>>DETAIL requestRestoreAppData>>>time is null")

            clearLiveData.postValue(pkgName + time)
            return
        }

        if (!AgdDownloadManager.isConnected()) { //connect

            AppLog.logInfoWithTag(tag,  "RESTORE>>>DETAIL requestRestoreAppData>>>agService not connect  flag=$agServiceRequested")

            // The same first-time-or-forced rule as for binding, but no connect call is made here;
            // only the delayed retryRunnable is scheduled.
            if (isNeedCallback || !agServiceRequested) {
                agServiceRequested = true
                handler.postDelayed(retryRunnable, 5000L)
            } else {
                // Once the connection has already been waited for, the failure is reported and the
                // request ends.
                ReportUtils.reportRestoreError(
                    7,
                    0,
                    "agService not connect"
                )
                clearLiveData.postValue(pkgName + time)
            }
            return
        }

        // Runs in GlobalScope, so the loader is not cancelled when this view model is cleared.
        GlobalScope.launch { RestoreAppInfoLoader(pkgName, this@AppRestoreDiversionListViewModel, time).execute() }
    }

    /**
     * Unregisters both callbacks added in init, so the managers stop holding this view model.
     */
    override fun onCleared() {
        super.onCleared()
        AgdDownloadManager.callbackMap.remove(tag)
        RestoreManager.sLock.getRestoreTaskCache().restoreCache.remove(tag)
    }

}
