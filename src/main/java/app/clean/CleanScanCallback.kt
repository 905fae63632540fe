/*
 * Turns the results of a trash scan into reports and then into a clean request. Only error and
 * finish do any work; the directory, found and started events are empty. On finish, each APK
 * rubbish entry becomes a TrashResultEntry with a localized tip chosen by its suggestion flag. The
 * list is serialized to JSON for both the scan and clean reports, and then the whole holder goes
 * to the trash manager's CleanManager. startTime serves both as the report id string and as the
 * timestamp.
 */
package app.clean

import app.context.AppContextHolder
import app.callbacks.DispatchCallback
import app.report.ReportUtils
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import pelmelix.fg.module.cleanV2.RubbishHolder
import result.TrashResultEntry

class CleanScanCallback (private val startTime: Long,
                         private val trashManager: TrashCleanManager
) : ScanCallback {
    override fun onScanError() {
        // Final argument 2 marks the scan-error report; onScanFinished sends the same report
        // with 1.
        ReportUtils.reportTrashScan(startTime.toString(), 1, "", startTime, 2)
    }

    override fun onDirectoryChanged(dirPath: String) {
    }

    override fun onRubbishFound(totalSize: Long, dirPath: String?) {

    }

    override fun onScanFinished(aRubbishHolder: RubbishHolder) {
        AppLog.logInfoWithTag("SoldeLinManager", "autoSoldeLin onScanFinished")
        val trashList = ArrayList<TrashResultEntry>()
        val apkRubbishes = aRubbishHolder.getmApkRubbishes()
        if (apkRubbishes != null) {
            for (entity in apkRubbishes) {
                // The status is reset on the entity itself, which stays inside the holder later
                // passed to cleanRubbish.
                entity.setStatus(0)
                val tip = if (entity.isSuggest()) {
                    AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_recommend_cleaning)
                } else {
                    AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_up_carefully)
                }
                val appName = entity.getAppName()
                // Only the first rubbish key is recorded as the path, so each entry is expected to
                // hold at least one key.
                val rubbishPath: String = entity.getRubbishKey()[0]
                val size = entity.getSize()
                trashList.add(TrashResultEntry(2, appName, rubbishPath, size, tip))
            }
        }
        // If the holder has no APK rubbish, both reports carry the JSON of an empty list, "[]".
        ReportUtils.reportTrashScan(startTime.toString(), 1, Gson().toJson(trashList), startTime, 1)
        ReportUtils.reportTrashClean(1, startTime.toString(), Gson().toJson(trashList))
        // Cleaning gets the whole holder, not just the APK entries listed in the reports.
        trashManager.cleanManager.cleanRubbish(aRubbishHolder, false,
                DispatchCallback(9, trashManager, null, false))
    }

    override fun onScanStarted() {
    }
}
