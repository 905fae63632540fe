/*
 * Turns a finished scan's RubbishHolder into view-model entries, then reports the scan and signals
 * that it finished. Four groups are read in a fixed order: installed-app caches, system junk, APK
 * files and uninstall leftovers. Each group is sorted, and each entry is added under that group's
 * title. A system entry is added only when at least one of its paths holds a non-empty directory
 * tree. After the view model refreshes, a scan report goes out, and then the finish callback runs.
 * Any exception is sent to the adapter's onScanError instead.
 */
package app.soldelin

import android.content.Context
import app.context.AppContextHolder
import app.util.AppUtils
import app.report.ReportUtils
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.soldelin.ClearMainViewmodel
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder
import java.io.File

class ScanFinishRunnable(
    private val mRubbishHolder: RubbishHolder,
    private val mViewmodel: ClearMainViewmodel,
    private val scanActivity: Context,
    private val onScanFinish: ()->Unit,
    private val onScanError:ScanCallbackAdapter
) :
    Runnable {
    override fun run() {
        try {
            // Each group may be null. A null group is skipped, but refreshItems, the report and
            // the finish callback still run.
            if (mRubbishHolder.getmInstallRubbishes() != null) {
                // The map's values are copied into a new list so they can be sorted. The holder's
                // map itself keeps its order.
                val list: MutableList<RubbishEntity> =
                    ArrayList(mRubbishHolder.getmInstallRubbishes().values)
                // Sorting uses RubbishEntity's natural ordering, and that sorted order is the
                // order in which entries are added.
                list.sort()
                for (rubbishEntiry in list) {
                    val title =
                        AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_application_cache)
                    mViewmodel.addEntry(scanActivity, title, rubbishEntiry)
                }
            }
            if (mRubbishHolder.getmSystemRubbishes() != null) {
                val systemRubbishes: MutableList<RubbishEntity> =
                    ArrayList(mRubbishHolder.getmSystemRubbishes().values)
                systemRubbishes.sort()
                for (rubbishEntiry in systemRubbishes) {
                    val paths = rubbishEntiry.getRubbishKey()
                    // An entry with null or empty paths is never added.
                    if (paths != null && paths.isNotEmpty()) {
                        for (path in paths) {
                            // The entry is added at its first path whose tree is not empty. For
                            // paths [a empty, b with files, c with files], it is added once, at b,
                            // and break skips c.
                            if (!AppUtils.isDirectoryTreeEmpty(
                                    File(
                                        path
                                    )
                                )
                            ) {
                                AppLog.logInfo("NonEmptyFolder.path=$path")
                                val title =
                                    AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_junk_files)
                                mViewmodel.addEntry(scanActivity, title, rubbishEntiry)
                                break
                            }
                        }
                    }
                }
            }
            if (mRubbishHolder.getmApkRubbishes() != null) {
                // This group is already a list and is sorted in place, so the holder's own list is
                // reordered.
                val apkRubbishes = mRubbishHolder.getmApkRubbishes()
                apkRubbishes.sort()
                for (rubbishEntiry in apkRubbishes!!) {
                    rubbishEntiry.getSize()
                    val title =
                        AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_installation_package)
                    mViewmodel.addEntry(scanActivity, title, rubbishEntiry)
                }
            }
            // Leftovers are handled like the installed-app caches: the map values are copied,
            // sorted and all added.
            if (mRubbishHolder.getmUnInstallRubbishes() != null) {
                val unInstallRubbishes: MutableList<RubbishEntity> =
                    ArrayList(mRubbishHolder.getmUnInstallRubbishes().values)
                unInstallRubbishes.sort()
                for (rubbishEntiry in unInstallRubbishes) {
                    val title =
                        AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_uninstall_leftovers)
                    mViewmodel.addEntry(scanActivity, title, rubbishEntiry)
                }
            }
            // Runs once, after every group has been added and before selectedSize and
            // resultEntries are read for the report.
            mViewmodel.refreshItems()
            val reportInfo2: String = mViewmodel.selectedSize.toString() + ""
            val reportTrashScanResultEntries = Gson().toJson(mViewmodel.resultEntries)
            // Here the report carries the entries' JSON and a final argument of 1.
            // ScanCallbackAdapter.onScanError sends an empty string and 2.
            ReportUtils.reportTrashScan(
                reportInfo2,
                0,
                reportTrashScanResultEntries,
                mViewmodel.selectedSize,
                1
            )
            AppLog.logVerbose("-----------end scan----------")
            // Reached only when every step above has completed without throwing.
            onScanFinish.invoke()
        } catch (e2: Exception) {
            // A throw from any step, including the finish callback, reports an error. Entries that
            // were already added stay in the view model.
            onScanError.onScanError()
            e2.printStackTrace()
        }
    }

}
