/*
 * Loads the list of backed-up apps from the restore service into a shared restore-list cache and
 * tells observers when loading is finished. requestRestoreAppData runs loadRestoreAppData in a
 * coroutine and allows only one load at a time. It puts non-empty results into the cache and posts
 * a timestamp to resultLiveData after success, after failure, or at once when the service is
 * unbound.
 */
package com.obtezo.appstore.lite.apprestore.viewModel

import androidx.lifecycle.MutableLiveData
import common.StringUtils
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import util.AppLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.restore2.RestoreManager

class AppRestoreDetailViewModel : BaseViewModel() {
    val TAG = "AppRestoreDetailViewModel"
    /**
     * Holds only the current time in milliseconds as a string; each post differs from the last, so
     * observers can treat it as a "load finished" signal rather than as data.
     */
    var resultLiveData = MutableLiveData<String>()
    /**
     * The last coroutine that was launched; new requests are ignored while it is still active.
     */
    private var loadJob: Job? = null

    /**
     * 获取恢复应用数据
     */
    fun requestRestoreAppData() {
        AppLogger.log(TAG, "RESTORE>>>DETAIL requestRestoreAppData>>>")
        // When the service is not bound, a result is still posted so observers can stop waiting,
        // but no load starts.
        if (!RestoreManager.getInstance().isBound) {
            AppLogger.log(TAG, "RESTORE>>>DETAIL requestRestoreAppData>>>service is not bound ")
            resultLiveData.postValue(System.currentTimeMillis().toString())
            return
        }
        // A second call during a running load returns without posting; the running load posts when
        // it finishes.
        if (loadJob != null && loadJob!!.isActive) {
            AppLogger.log(TAG, "RESTORE>>>DETAIL requestRestoreAppData>>>  isActive ")
            return
        }
        loadJob = GlobalScope.launch {
            // runCatching sends any exception from the service call to onFailure, so the coroutine
            // does not end with it.
            val result = runCatching { loadRestoreAppData() }

            result.onSuccess {
                AppLogger.log(
                    TAG,
                    "RESTORE>>>DETAIL requestRestoreAppData>>>  success  "
                )
                // An empty or null result leaves the cached restore list as it was, but observers
                // are still notified below.
                if (!CommonUtils.isEmpty(it)) {
                    AppLogger.log(
                        TAG,
                        "RESTORE>>>DETAIL requestRestoreAppData>>>  size = " + it?.size + "  "
                    )
                    RestoreStatusUtil.pool.getRestoreListCache()
                        .replaceRestoreAppInfos(it!!)
                } else {
                    AppLogger.log(
                        TAG,
                        "RESTORE>>>DETAIL requestRestoreAppData>>>  data isEmpty  "
                    )
                }
                resultLiveData.postValue(System.currentTimeMillis().toString())
            }
                .onFailure {
                    it.printStackTrace()
                    AppLogger.log(
                        TAG,
                        "RESTORE>>>DETAIL requestRestoreAppData>>>  failure  = $it  "
                    )
                    resultLiveData.postValue(System.currentTimeMillis().toString())
                }
        }
    }

    /**
     * Reads the backed-up apps from the migrate service into the restore list cache on the calling
     * thread and returns them; unlike requestRestoreAppData it posts nothing to resultLiveData.
     */
    fun loadRestoreAppData(): MutableList<RestoreAppInfo> {
        if (!RestoreManager.getInstance().isBound) {
            return java.util.ArrayList()
        }
        val osRestoreAppInfoList: List<RestoreAppInfo>? =
            RestoreManager.getInstance().getRestoreAppInfos()
        AppLogger.log(
            TAG,
            "RESTORE>>>DETAIL requestRestoreAppData>>> osRestoreAppInfoList  size = " + osRestoreAppInfoList?.size
        )
        RestoreStatusUtil.addClickedRestoreAppInfoList(osRestoreAppInfoList as MutableList<RestoreAppInfo?>?)
        AppLogger.log(
            TAG,
            "RESTORE>>>DETAIL requestRestoreAppData>>>osRestoreAppInfoListAddClickList size = " + osRestoreAppInfoList?.size
        )
        val list: MutableList<RestoreAppInfo> = java.util.ArrayList()
        if (!CommonUtils.isEmpty(osRestoreAppInfoList)) {
            // pendingList receives the full service list, including null entries and entries
            // without a package name; the returned list keeps only entries that have a package
            // name.
            RestoreStatusUtil.pool.getRestoreListCache()
                .pendingList.run { clear(); addAll(osRestoreAppInfoList!!) }
            for (restoreAppInfo in osRestoreAppInfoList!!) {
                if (restoreAppInfo != null && !StringUtils.isEmpty(restoreAppInfo.packageName)) {
                    list.add(restoreAppInfo)
                }
            }
        }
        // The status update runs even when the list is empty, for example when the service
        // returned nothing.
        RestoreStatusUtil.updateRestoreStatus(list)
        return list
    }
}
