/*
 * Handles clicks on AppRestoreListActivity, with the action chosen by the mode given at
 * construction. In mode 0 it takes the appInfo of each selected entry and looks its package up in
 * the OS restore list from TaskCenter, or in the records of OsAppRestoreStorage when that list is
 * empty. Each package that is not found is reported as a restore failure through
 * DownloadEventManager. Each package that is found becomes a RestoreAppInfo, is paired with the
 * list position of its selected entry, and is passed to startRestore. Any other mode toggles
 * select-all, following the tvAllCheck label.
 */
package app.packages

import android.text.TextUtils
import android.view.View
import app.config.json.Page1Bean
import app.download.manage.DownloadEventManager
import app.restore.storage.OsAppRestoreStorage
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.AppRestoreListActivity
import com.obtezo.appstore.lite.apprestore.data.OneKeyRestoreAppInfos
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ActivityAppRestoreListBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto

internal class RestoreListClickListener(
    private val activity: AppRestoreListActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppLog.logInfoWithTag(
                    "AppRestoreListActivity",
                    "RESTORE>>> resList btnRestore click>>>  isRestoring = " +
                        activity.adapter?.isAnyRestoring() + "  select size=" +
                        activity.adapter?.getSelectedApps()?.size
                )

                // Returning here keeps a second restore from starting while one is in progress.
                if (activity.adapter!!.isAnyRestoring()) {
                    return
                }

                // The adapter's selection may be null, and the loop below then walks an empty
                // list.
                val appInfoBtos = activity.adapter?.getSelectedApps()
                val list = arrayListOf<AppInfoBto>()
                val restoreAppInfos = arrayListOf<OneKeyRestoreAppInfos>()
                // Entries without an appInfo are left out here, so they are never restored and
                // never reported as failed.
                for (appInfoBto in appInfoBtos ?: listOf()) {
                    if (appInfoBto.appInfo != null) {
                        list.add(appInfoBto.appInfo!!)
                    }
                }
                // This check uses the raw selection. If every selected entry lacks an appInfo, the
                // check passes, both result lists stay empty and no restore starts.
                if (CommonUtils.isListEmpty(appInfoBtos)) {
                    return
                }

                RestoreManager.getInstance()
                AppLog.logInfoWithTag("g", "RESTORE>>> makeOneKeyRestoreData>>> init")
                val osRestoreAppInfoList = TaskCenter.getInstance().getAllOsRestoreAppInfoList()
                val restoreList = arrayListOf<RestoreAppInfo>()
                val notFindList = arrayListOf<AppInfoBto>()
                AppLog.logInfoWithTag(
                    "g", "RESTORE>>> makeOneKeyRestoreData>>>  osRestoreAppInfoList.size = " +
                        osRestoreAppInfoList.size + "  appInfoBtos.size=" + list.size
                )
                // The stored records are read only when the OS list is empty. If the OS list has
                // entries, a package missing from it goes straight to notFindList.
                if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                    // 系统恢复列表为空时从数据库查找
                    val dbRestoreApps = OsAppRestoreStorage.queryAll()
                    if (CommonUtils.isListEmpty(dbRestoreApps)) {
                        // With no stored records either, every selected app is reported as failed.
                        notFindList.addAll(list)
                        AppLog.logInfoWithTag("g", "RESTORE>>> makeOneKeyRestoreData>>>  db is null")
                    } else {
                        // The label lets a match jump straight to the next selected app, so only
                        // the first record with that package is used.
                        appLoop@ for (appInfoBto in list) {
                            // An app with an empty package name is skipped completely, so it ends
                            // up in neither list.
                            if (!AppLog.isEmpty(appInfoBto.packageName)) {
                                for (dbRestoreApp in dbRestoreApps) {
                                    // Stored records with an empty package name never match.
                                    if (AppLog.isEmpty(dbRestoreApp.packageName) ||
                                        appInfoBto.packageName != dbRestoreApp.packageName
                                    ) {
                                        continue
                                    }
                                    val restoreAppInfo = RestoreAppInfo(
                                        dbRestoreApp.appType, dbRestoreApp.packageName,
                                        dbRestoreApp.versionName, dbRestoreApp.versionCode,
                                        dbRestoreApp.signature, dbRestoreApp.scanSourceDir,
                                        dbRestoreApp.restoreScene, dbRestoreApp.abiType,
                                        dbRestoreApp.isTwinApp, dbRestoreApp.isRestoreData,
                                        dbRestoreApp.appName, dbRestoreApp.appIcon,
                                        dbRestoreApp.installSource
                                    )
                                    restoreList.add(restoreAppInfo)
                                    AppLog.logInfoWithTag(
                                        "g",
                                        "RESTORE>>> makeOneKeyRestoreData>>>restoreApp DB add pkg=" +
                                            restoreAppInfo.packageName + ", restoreScene=" +
                                            restoreAppInfo.restoreScene
                                    )
                                    continue@appLoop
                                }
                                // Reached only when no stored record matched this package.
                                notFindList.add(appInfoBto)
                            }
                        }
                    }
                } else {
                    appLoop@ for (appInfoBto in list) {
                        if (!AppLog.isEmpty(appInfoBto.packageName)) {
                            for (osRestoreAppInfo in osRestoreAppInfoList) {
                                // TextUtils.equals compares by content and also works when the OS
                                // entry's package name is null.
                                if (TextUtils.equals(appInfoBto.packageName, osRestoreAppInfo.packageName)) {
                                    val restoreAppInfo = RestoreAppInfo(
                                        osRestoreAppInfo.appType, osRestoreAppInfo.packageName,
                                        osRestoreAppInfo.versionName, osRestoreAppInfo.versionCode,
                                        osRestoreAppInfo.signature, osRestoreAppInfo.scanSourceDir,
                                        osRestoreAppInfo.restoreScene, osRestoreAppInfo.abiType,
                                        osRestoreAppInfo.isTwinApp, osRestoreAppInfo.isRestoreData,
                                        osRestoreAppInfo.appName, osRestoreAppInfo.appIcon,
                                        osRestoreAppInfo.installSource
                                    )
                                    restoreList.add(restoreAppInfo)
                                    AppLog.logInfoWithTag(
                                        "g",
                                        "RESTORE>>> makeOneKeyRestoreData>>>restoreApp add pkg=" +
                                            restoreAppInfo.packageName + ", restoreScene=" +
                                            restoreAppInfo.restoreScene
                                    )
                                    continue@appLoop
                                }
                            }
                            // Reached only when the OS list holds no entry for this package.
                            notFindList.add(appInfoBto)
                        }
                    }
                }
                AppLog.logInfoWithTag(
                    "g", "RESTORE>>> makeOneKeyRestoreData>>>  restoreList.size = " +
                        restoreList.size +
                        "   notFindList.size=" + notFindList.size
                )

                // 未找到的应用
                if (!CommonUtils.isListEmpty(notFindList)) {
                    // Failures are reported one package at a time, before the restore of the found
                    // apps starts.
                    for (appInfoBto in notFindList) {
                        DownloadEventManager.getInstance().restoreFailed(appInfoBto.packageName)
                    }
                }

                // 找到的应用
                if (!CommonUtils.isListEmpty(restoreList)) {
                    // Every found record is paired with one not yet paired selected entry of the same
                    // package, so that entry's list position goes with it to the restore.
                    val pairedEntries = arrayListOf<Any>()
                    // Example: if selected entries at positions 3 and 5 both carry package "x" and
                    // restoreList holds two "x" records, the first record is paired with position
                    // 3 and the second with position 5. The identity check keeps one entry from
                    // being used twice.
                    for (appInfo in restoreList) {
                        if (!CommonUtils.isListEmpty(appInfoBtos)) {
                            for (appInfos in appInfoBtos!!) {
                                if (appInfo.packageName == appInfos.appInfo?.packageName &&
                                    pairedEntries.none { it === appInfos }
                                ) {
                                    restoreAppInfos.add(OneKeyRestoreAppInfos(appInfos.position, appInfo))
                                    pairedEntries.add(appInfos)
                                    break
                                }
                            }
                        }
                    }
                    val page1Beans = arrayListOf<Page1Bean>()
                    val page1Bean = Page1Bean(null, "oneKeyRestore", "oneKeyRestore")
                    page1Beans.add(page1Bean)
                    // The flag false is passed here, while the diversion screen passes true. After
                    // the call, the tips background is shown and the restore button's background
                    // is swapped.
                    RestoreManager.restoreLogTagFive.getRestoreEventCache().startRestore(restoreAppInfos, false, page1Beans)
                    (activity.binding as ActivityAppRestoreListBinding).clTipsBg.visibility = View.VISIBLE
                    (activity.binding as ActivityAppRestoreListBinding).btnRestore.setBackgroundResource(R.drawable.zy_restore_95b5f6_btn_bg)
                }
            }
            else -> {
                if (activity.adapter!!.isAnyRestoring()) {
                    return
                }

                // Only selectable rows are counted. If there are none, the toggle is skipped and
                // the label stays as it is.
                var hasSelect = 0
                for (appInfoBto in activity.adapter!!.appInfoList!!) {
                    if (appInfoBto.isCanSelect) {
                        hasSelect++
                    }
                }
                if (hasSelect == 0) {
                    return
                }

                // If the label reads select-all, every row is selected and the label changes to
                // cancel. Otherwise every row is cleared and the label goes back to select-all.
                if ((activity.binding as ActivityAppRestoreListBinding).tvAllCheck.text == activity.getString(R.string.zy_install_check_all)) {
                    activity.adapter?.setAllSelected(true)
                    (activity.binding as ActivityAppRestoreListBinding).tvAllCheck.text =
                        activity.getString(R.string.restore_cancel_all_select)
                } else {
                    activity.adapter?.setAllSelected(false)
                    (activity.binding as ActivityAppRestoreListBinding).tvAllCheck.text =
                        activity.getString(R.string.zy_install_check_all)
                }
                // Refreshes the restore button after the selection changes.
                activity.updateRestoreButton()
            }
        }
    }
}
