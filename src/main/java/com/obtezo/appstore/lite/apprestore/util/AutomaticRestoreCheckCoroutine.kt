/*
 * Decides, for an automatic restore, which apps should also get their data restored, and then
 * passes the list to RestoreManager.separateRestoreAppListForAutomatic. It first stores a site
 * JSON for each package in prefs and reports each submit. It then asks the repository which
 * packages can be restored. The server answer sets isRestoreData on each entry. When the call
 * throws, or returns no data or an empty list, the blacklist loaded by m decides instead. Each of
 * the three outcomes ends with the same separate call, after isRestoreData has been set on every
 * entry.
 */
package com.obtezo.appstore.lite.apprestore.util

import app.config.json.AppBean
import app.config.json.Page1Bean
import app.report.ReportUtils
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.data.AppRestoreBto
import com.obtezo.appstore.lite.network.request.GetAppRestoreReq
import com.obtezo.appstore.lite.network.response.AppIsCanRestoreResp
import com.obtezo.appstore.lite.network.source.Injection
import kotlinx.coroutines.CoroutineScope

/**
 * 自动恢复：查询各包能否恢复数据并填充 [RestoreAppInfo.setRestoreData]，再开始自动恢复。
 */
suspend fun CoroutineScope.automaticRestoreCheck(
    restoreAppInfoList: MutableList<RestoreAppInfo>,
    m: RestoreManager,
    forThisBackup: String,
    isOnlyRestoreSites: Boolean
) {
    runCatching {
        // Position counter for the saved AppBean, starting at 1, so the first app is saved with
        // position 1, the second with 2, and so on in list order.
        var posi = 1
        val appList = restoreAppInfoList.map { info ->
            AppRestoreBto().apply {
                packageName = info.packageName
                sha256 = info.signature

                // The site list always has two items: a Page1Bean marking the automatic source,
                // then the AppBean.
                val saveList = ArrayList<Any>()

                saveList.add(
                    Page1Bean(
                        null,
                        "automaticRestore",
                        "automaticRestore"
                    )
                )

                saveList.add(
                    AppBean(
                        info.appName,
                        posi++
                    )
                )

                // 站点信息保存到缓存
                PrefsHelper.getInstance("sp_restore_site").putString(
                    info.packageName!!,
                    Gson().toJson(saveList),
                    false
                )

                // The second argument is 1 on this automatic path; the batch path passes 0.
                ReportUtils.reportRestoreSubmit(
                    info.packageName,
                    1,
                    info.restoreScene,
                    Gson().toJson(saveList)
                )
            }
        }
        val bean = GetAppRestoreReq().apply {
            this.appList = appList
        }
        // The result of this call becomes o in onSuccess; any exception thrown while building or
        // sending the request goes to onFailure.
        Injection.provideRepository().getRestoreAppsIsCanRestore(bean)
    }.onSuccess { o ->
        if (o.data == null || CommonUtils.isListEmpty((o.data as AppIsCanRestoreResp).appList)) {
            // No usable answer, so each app is decided by the blacklist rather than by the server.
            AppLog.logErrorWithTag("g", "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>>request data fail  errorCode=${o.errorCode}")
            m.loadRestoreBlackList()
            restoreAppInfoList.forEach { info ->
                info.isRestoreData = m.isNotInBlackList(info.packageName)
                AppLog.logErrorWithTag(
                    "g",
                    "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>>request data fail  pkg=${info.packageName}  isRestoreData = ${info.isRestoreData}"
                )
            }
            RestoreManager.separateRestoreAppListForAutomatic(
                restoreAppInfoList,
                forThisBackup,
                isOnlyRestoreSites
            )
            // Stops here so that the matching loop below never runs with a null or empty list.
            return@onSuccess
        }

        AppLog.logErrorWithTag("g", "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>> request success")
        val list = (o.data as AppIsCanRestoreResp).appList
        for (i in restoreAppInfoList.indices) {
            val info = restoreAppInfoList[i]
            // Linear scan for the entry with the same package name; the first match wins.
            for (j in list!!.indices) {
                val item = list[j]
                if (info.packageName == item.packageName) {
                    // Only 1 means no data restore. Code 2 and any other code, including an
                    // unknown one, mean restore data.
                    if (item.isCanRestore == 2) {
                        info.isRestoreData = true
                    } else if (item.isCanRestore == 1) {
                        // Only this automatic path also updates AutoRestoreManager with false for
                        // the package.
                        AutoRestoreManager.getCurrentInstance().updateRestoreData(info.packageName!!, false)
                        info.isRestoreData = false
                    } else {
                        info.isRestoreData = true
                    }
                    AppLog.logErrorWithTag(
                        "g",
                        "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>> pkg=${info.packageName} isCanRestore=${item.isCanRestore}"
                    )
                    break
                }
                // Reached only when no earlier entry matched, because a match breaks before this
                // check. For example, with 3 entries and no match, j == 2 sets true. A package the
                // server left out therefore defaults to restoring data.
                if (j == list.lastIndex) {
                    info.isRestoreData = true
                }
            }
        }
        RestoreManager.separateRestoreAppListForAutomatic(
            restoreAppInfoList,
            forThisBackup,
            isOnlyRestoreSites
        )
    }.onFailure { e ->
        e.printStackTrace()
        AppLog.logErrorWithTag("g", "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>>request fail error=${e.message}")
        // Reported with code 5 and the automatic marker 1, so it can be told apart from the batch
        // path's 0.
        ReportUtils.reportRestoreError(5, 1, e.message)
        m.loadRestoreBlackList()

        restoreAppInfoList.forEach { info ->
            info.isRestoreData = m.isNotInBlackList(info.packageName)
            AppLog.logErrorWithTag(
                "g",
                "RESTORE>>>AUTOMATIC restoreAppIsCanRestoreForAutomatic>>>request fail  pkg=${info.packageName}  isRestoreData = ${info.isRestoreData}"
            )
        }

        RestoreManager.separateRestoreAppListForAutomatic(
            restoreAppInfoList,
            forThisBackup,
            isOnlyRestoreSites
        )
    }
}
