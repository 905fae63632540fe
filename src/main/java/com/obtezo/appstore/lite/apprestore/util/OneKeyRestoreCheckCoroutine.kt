/*
 * Prepares a batch (one-key) restore: it asks the server which apps can have their data restored,
 * marks each app, and starts the restore through m.startRestore. It first marks each package as
 * waiting in DownloadEventManager and reports each submit together with the scene. With a usable
 * server list, it stores the scene and a site JSON per package, then sets isRestoreData from the
 * matching entry. Without a usable list, or on failure, the blacklist decides. Entries whose
 * appInfo is null are dropped by mapNotNull in every branch, so startRestore receives only the
 * non-null RestoreAppInfo objects.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.text.TextUtils
import app.config.json.AppBean
import app.report.ReportUtils
import app.util2.AppLog
import app.download.manage.DownloadEventManager
import com.google.gson.Gson
import com.obtezo.appstore.lite.apprestore.data.OneKeyRestoreAppInfos
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.data.AppIsCanRestoreBto
import com.obtezo.appstore.lite.network.data.AppRestoreBto
import com.obtezo.appstore.lite.network.request.GetAppRestoreReq
import com.obtezo.appstore.lite.network.response.AppIsCanRestoreResp
import com.obtezo.appstore.lite.network.source.Injection
import kotlinx.coroutines.CoroutineScope

/**
 * 批量恢复：查询各包能否恢复数据并填充 [RestoreAppInfo.setRestoreData]，再开始恢复。
 */
suspend fun CoroutineScope.oneKeyRestoreCheck(
    infos: List<OneKeyRestoreAppInfos>,
    scene: String,
    m: RestoreManager,
    isKuaiChuanFlag: Boolean,
    commonList: List<Any>
) {
    runCatching {
        val appList = infos.map { info ->
            DownloadEventManager.getInstance().restoreWaiting(info.appInfo?.packageName)
            AppRestoreBto().apply {
                packageName = info.appInfo?.packageName
                sha256 = info.appInfo?.signature
                // The second argument is 0 on this batch path, and scene is passed as the last
                // argument.
                ReportUtils.reportRestoreSubmit(
                    info.appInfo?.packageName,
                    0,
                    info.appInfo?.restoreScene,
                    scene
                )
            }
        }
        val bean = GetAppRestoreReq().apply {
            this.appList = appList
        }
        // The response becomes o in onSuccess; an exception thrown here goes to onFailure.
        Injection.provideRepository().getRestoreAppsIsCanRestore(bean)
    }.onSuccess { o ->
        if (o.data == null || CommonUtils.isListEmpty((o.data as AppIsCanRestoreResp).appList)) {
            AppLog.logErrorWithTag("g", "RESTORE>>> one key restoreAppIsCanRestore>>>request data fail  errorCode=${o.errorCode}")
            // Fallback when the server returns no data or an empty list: the blacklist decides,
            // and no scene or site prefs are written.
            m.loadRestoreBlackList()
            val restoreAppList = infos.mapNotNull { info ->
                info.appInfo?.isRestoreData = m.isNotInBlackList(info.appInfo?.packageName)
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE>>> one key restoreAppIsCanRestore>>>request data fail  pkg = ${info.appInfo?.packageName}  isRestoreData = ${info.appInfo?.isRestoreData}"
                )
                info.appInfo
            }
            m.startRestore(restoreAppList, isKuaiChuanFlag)
        } else {
            AppLog.logErrorWithTag("g", "RESTORE>>> one key restoreAppIsCanRestore>>> request success")
            val list = (o.data as AppIsCanRestoreResp).appList
            val restoreAppList = infos.mapNotNull { info ->
                if (!TextUtils.isEmpty(info.appInfo?.packageName)) {
                    PrefsHelper.getInstance("sp_restore_scene")
                        .putString(info.appInfo?.packageName!!, scene, false)
                    // Copies commonList so that adding this app's AppBean does not grow the shared
                    // list. With 2 common items, each saved list has 3, and the last one is this
                    // app's AppBean.
                    val saveList = ArrayList<Any>(commonList)
                    saveList.add(
                        AppBean(
                            info.appInfo?.appName,
                            info.position
                        )
                    )
                    PrefsHelper.getInstance("sp_restore_site").putString(
                        info.appInfo?.packageName!!,
                        Gson().toJson(saveList),
                        false
                    )
                }
                // Tracks whether any server entry matched. Without a match, the app defaults to
                // restoring data below.
                var hit = false
                for (j in list!!.indices) {
                    val item: AppIsCanRestoreBto = list[j]
                    if (info.appInfo?.packageName == item.packageName) {
                        hit = true
                        if (item.isCanRestore == 2) {
                            info.appInfo?.isRestoreData = true
                        } else if (item.isCanRestore == 1) {
                            info.appInfo?.isRestoreData = false
                        } else {
                            info.appInfo?.isRestoreData = true
                        }
                        AppLog.logErrorWithTag(
                            "g",
                            "RESTORE>>> one key restoreAppIsCanRestore>>> pkg=${info.appInfo?.packageName} isCanRestore=${item.isCanRestore}"
                        )
                        break
                    }
                }
                if (!hit) {
                    info.appInfo?.isRestoreData = true
                }
                // Returning appInfo lets mapNotNull drop entries whose appInfo is null.
                info.appInfo
            }
            m.startRestore(restoreAppList, isKuaiChuanFlag)
        }
    }.onFailure { e ->
        e.printStackTrace()
        AppLog.logErrorWithTag("g", "RESTORE>>> one key restoreAppIsCanRestore>>>request fail error=${e.message}")
        // Same error code 5 as the automatic path, with the batch marker 0.
        ReportUtils.reportRestoreError(5, 0, e.message)
        // On failure, the blacklist decides for every app, and no scene or site prefs are written.
        m.loadRestoreBlackList()
        val restoreAppList = infos.mapNotNull { info ->
            info.appInfo?.isRestoreData = m.isNotInBlackList(info.appInfo?.packageName)
            AppLog.logErrorWithTag(
                "g",
                "RESTORE>>> one key restoreAppIsCanRestore>>>request fail   pkg = ${info.appInfo?.packageName}  isRestoreData = ${info.appInfo?.isRestoreData}"
            )
            info.appInfo
        }
        m.startRestore(restoreAppList, isKuaiChuanFlag)
    }
}
