/*
 * Merges a fresh update list from the server into AppUpdateManager's collections and, for
 * background triggers, decides whether to start an automatic update. The merge builds new copies
 * of the list and map and applies each change to the update database. Only then does it assign the
 * copies to the manager, so the old list and map are never mutated. After posting
 * APP_UPDATE_REFRESH and recounting, the five listed triggers pass wifi, screen, battery and
 * running-task checks under the auto updater's lock before a new AutoUpdateTask is submitted.
 */
package app.update

import android.os.BatteryManager
import android.text.TextUtils
import app.autoupdate.AutoUpdateManager
import app.autoupdate.AutoUpdateTask
import app.collect.AgAppCollectUploadUtil
import app.util.AppUtils
import app.download.AgdDownloadManager
import app.livebus.LiveBus
import app.report.ReportUtils
import app.startup.AppInitializer
import app.update.db.AppUpdateDbHolder
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.corelib.base.api.AppSource

class AppUpdateRefreshTask(
    private val updates: ArrayList<UpdateAppInfo>?,
    private val manager: AppUpdateManager,
    private val reqFrom: String
) : () -> Unit {
    override fun invoke() {
        if (!updates.isNullOrEmpty()) {
            // deletions starts as every current update. Each package the server lists is taken out
            // of it, so whatever remains at the end is no longer offered and is removed.
            val deletions = ArrayList(manager.updates)
            val newList = ArrayList(manager.updates)
            val newMap = LinkedHashMap(manager.updatesByPackage)

            updates.forEach { info ->
                val packageName = info.packageName
                val versionCode = info.versionCode
                // The lookup uses the manager's old map. If the server repeats a known package,
                // only the first changed entry replaces the old one, because a later duplicate no
                // longer finds prev in newList.
                val prev = manager.updatesByPackage.get(packageName)
                if (prev != null) {
                    val idx = newList.indexOf(prev)
                    if (idx >= 0) {
                        // An existing entry is replaced only on a higher version code or a changed
                        // update type, and it keeps the user's ignore setting. Example: current [A
                        // v1, B v1] with incoming [A v2, C v1] gives [A v2, B v1, C v1], then B is
                        // deleted, leaving [A v2, C v1].
                        val upgraded = versionCode > prev.versionCode
                        val typeChanged = info.updateType != prev.updateType
                        if (upgraded || typeChanged) {
                            info.setIgnoreValue(prev.isIgnored)
                            newList[idx] = info
                            newMap[info.packageName!!] = info
                            AppUpdateDbHolder.save(AppUtils.convertUpdateAppInfo(info))
                        }
                    }
                    // This runs even when prev is missing from newList, so such an entry is
                    // neither replaced nor deleted.
                    deletions.remove(prev)
                } else {
                    // New packages are appended at the end and inserted into the database rather
                    // than saved.
                    newList.add(info)
                    newMap[info.packageName!!] = info
                    AppUpdateDbHolder.getDatabase().getAppUpdateDao().insert(AppUtils.convertUpdateAppInfo(info))
                }
            }

            deletions.forEach { removed ->
                newList.remove(removed)
                newMap.remove(removed.packageName)
                AppUpdateDbHolder.getDatabase().getAppUpdateDao().delete(AppUtils.convertUpdateAppInfo(removed))
            }

            manager.updates = newList
            manager.updatesByPackage = newMap
        } else {
            // A null or empty incoming list means no updates at all. The database is cleared and
            // both collections are replaced with empty ones.
            AppUpdateDbHolder.getDatabase().getAppUpdateDao().deleteAll()
            manager.updates = ArrayList()
            manager.updatesByPackage = LinkedHashMap()
        }

        // Posted after the assignment, so listeners get the new list.
        LiveBus.postEvent(manager.updates, "APP_UPDATE_REFRESH")
        manager.refreshUpdateList()

        if (TextUtils.equals(reqFrom, "app_update_req_from_battery_changed") ||
            TextUtils.equals(reqFrom, "app_update_req_from_ams") ||
            TextUtils.equals(reqFrom, "app_update_req_from_ag") ||
            TextUtils.equals(reqFrom, "app_update_default") ||
            TextUtils.equals(reqFrom, "app_update_req_from_action_screen_off")
        ) {
            val collector = AgAppCollectUploadUtil.getInstance()
            collector.collectForReqFrom(reqFrom)

            val auto = manager.autoUpdater
            if (auto != null) {
                // Holding the lock makes the active-task check and the submission of a new task
                // one step, so two refresh tasks cannot both submit.
                synchronized(auto) {
                    AppLog.logInfoWithTag("AUTO_UPDATE", "Call auto update start...")
                    when {
                        !CommonUtils.isWifiNetwork() -> {
                            ReportUtils.reportAutoDownloadPause(2)
                            ReportUtils.reportExternalApiCall(0, reqFrom, "NoWifi")
                            AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update isWifiNetwork: false")
                        }
                        !CommonUtils.isScreenOff(MarketApplication.getRootContext()) -> {
                            ReportUtils.reportAutoDownloadPause(3)
                            ReportUtils.reportExternalApiCall(0, reqFrom, "SCREEN_ON")
                            AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update SCREEN_ON")
                        }
                        else -> {
                            val bm = MarketApplication.getRootContext()
                                .getSystemService("batterymanager") as BatteryManager
                            val level = bm.getIntProperty(4)
                            AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update batteryLevel: $level")
                            // Below 20 the pause is reported as 1, while wifi and screen failures
                            // report 2 and 3.
                            if (level < 20) {
                                ReportUtils.reportAutoDownloadPause(1)
                                ReportUtils.reportExternalApiCall(0, reqFrom, "batteryLevel < 20")
                                AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update batteryLevel < 20")
                            } else {
                                val task = auto.listener
                                if (task != null && task.active) {
                                    val msg = "update is running"
                                    ReportUtils.reportExternalApiCall(0, reqFrom, msg)
                                    AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update is running...")
                                } else {
                                    // The task gets a copy of the provider's updates, so later
                                    // changes to that list do not reach it.
                                    val list = ArrayList(auto.provider.updates)
                                    if (list.isNotEmpty()) {
                                        for (item in list) {
                                            // One AGD-sourced item is enough to register the
                                            // receiver while non-wifi download is off, and the
                                            // loop stops there.
                                            if (item.iAppSource == AppSource.AGD &&
                                                !AgdDownloadManager.isNonWifiDownloadEnabled
                                            ) {
                                                AppInitializer.downloadReceiver?.tryRegisterAgd()
                                                break
                                            }
                                        }

                                        ReportUtils.reportExternalApiCall(1, reqFrom, "")
                                        auto.enabled = true

                                        // Any previous task is inactive at this point. It is
                                        // terminated before the new task is stored as the listener
                                        // and submitted, so listener names the task just
                                        // submitted.
                                        task?.terminate(false)
                                        val next = AutoUpdateTask(auto, list, reqFrom)
                                        auto.listener = next
                                        auto.executor.submit(next)
                                        AppLog.logInfoWithTag("AUTO_UPDATE", "Submit auto update task...")
                                    } else {
                                        ReportUtils.reportExternalApiCall(0, reqFrom, "empty update list")
                                        AppLog.logInfoWithTag("AUTO_UPDATE", "Auto update canceled: empty update list...")
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                AppLog.logInfoWithTag("AUTO_UPDATE", "Start auto update failed: not supported!")
            }
        }
    }
}
