package com.obtezo.appstore.lite.apprestore.viewModel

import androidx.lifecycle.MutableLiveData
import common.StringUtils
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.RestoreAppUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import util.AppLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import service.RestoreServiceConnection

/**
 * Loads restore app info from the bound service and saves the built list; resultLiveData only
 * signals completion.
 */
class AppRestoreDetailViewModel : BaseViewModel() {
    val TAG = "AppRestoreDetailViewModel"
    var resultLiveData = MutableLiveData<String>()
    private var loadJob: Job? = null

    /**
     * 获取恢复应用数据
     */
    fun requestRestoreAppData() {
        AppLogger.log(TAG, "RESTORE>>>DETAIL requestRestoreAppData>>>")
        if (!RestoreServiceConnection.instance.isBound) {
            AppLogger.log(TAG, "RESTORE>>>DETAIL requestRestoreAppData>>>service is not bound ")
            // A timestamp is posted so every post is a new value and observers always refresh,
            // even when nothing loaded.
            resultLiveData.postValue(System.currentTimeMillis().toString())
            return
        }
        // A load still running is not repeated; the call simply returns.
        if (loadJob != null && loadJob!!.isActive) {
            AppLogger.log(TAG, "RESTORE>>>DETAIL requestRestoreAppData>>>  isActive ")
            return
        }
        // GlobalScope keeps the load running after the ViewModel is cleared.
        loadJob = GlobalScope.launch {
            val result = runCatching {
                val osRestoreAppInfoList: List<RestoreAppInfo>? =
                    RestoreServiceConnection.instance.restoreAppInfoList
                AppLogger.log(
                    TAG,
                    "RESTORE>>>DETAIL requestRestoreAppData>>> osRestoreAppInfoList  size = " + osRestoreAppInfoList?.size
                )
                // addClickList runs before the empty check, so it also receives a null or empty
                // list.
                RestoreAppUtils.instance.addClickList(osRestoreAppInfoList)
                AppLogger.log(
                    TAG,
                    "RESTORE>>>DETAIL requestRestoreAppData>>>osRestoreAppInfoListAddClickList size = " + osRestoreAppInfoList?.size
                )
                val list: MutableList<RestoreAppInfo> = java.util.ArrayList()
                if (!CommonUtils.isEmpty(osRestoreAppInfoList)) {
                    RestoreAppUtils.instance
                        .prepareList(osRestoreAppInfoList!!)
                    for (restoreAppInfo in osRestoreAppInfoList!!) {
                        // Entries that are null or have no package name are dropped before
                        // building.
                        if (restoreAppInfo != null && !StringUtils.isEmpty(restoreAppInfo.getPackageName())) {
                            list.add(restoreAppInfo)
                        }
                    }
                }
                RestoreAppUtils.instance.buildRestoreList(list)
            }

            result.onSuccess {
                AppLogger.log(
                    TAG,
                    "RESTORE>>>DETAIL requestRestoreAppData>>>  success  "
                )
                // An empty or null result is not saved, so a previously saved list stays
                // unchanged.
                if (!CommonUtils.isEmpty(it)) {
                    AppLogger.log(
                        TAG,
                        "RESTORE>>>DETAIL requestRestoreAppData>>>  size = " + it?.size + "  "
                    )
                    RestoreAppUtils.instance
                        .saveRestoreList(it!!)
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
                    // Failures post the same completion signal as success, so observers cannot
                    // tell them apart from this value.
                    resultLiveData.postValue(System.currentTimeMillis().toString())
                }
        }
    }
}
