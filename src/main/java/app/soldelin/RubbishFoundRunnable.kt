/*
 * Runs a junk-found report from the scan. It logs the running total, stores it in the view model
 * and passes it to the found callback. It then sends the scanning label and the path to the
 * directory callback.
 */
package app.soldelin

import app.context.AppContextHolder
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.soldelin.ClearMainViewmodel

class RubbishFoundRunnable(
    private val appsTotalSize: Long,
    private val viewmodel: ClearMainViewmodel,
    private val onRubbishFound: (Long) -> Unit,
    private val onDirectoryChange: (String) -> Unit,
    private val aScannedDirPath: String?
) : Runnable {
    override fun run() {
        AppLog.logVerbose("onRubbishFound totalSize = $appsTotalSize")
        viewmodel.totalSize = appsTotalSize
        onRubbishFound.invoke(appsTotalSize)
        // A null path is appended as the text null after the label.
        onDirectoryChange.invoke(
            AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_scanning) + " " + aScannedDirPath
        )
    }
}
