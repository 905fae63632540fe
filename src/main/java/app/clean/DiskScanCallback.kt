/*
 * Implements the engine's IScanTaskCallBack by passing each event on to scanCallback, and sets
 * trashManager.scanState back to 0 on finish, cancel and error alike.
 */
package app.clean

import app.util2.AppLog
import kotlin.jvm.internal.Ref
import pelmelix.fg.module.cleanV2.IScanTaskCallBack
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

/**
 * Hands the cleaning engine's scan events to the app's ScanCallback, adding each found entry's
 * size to the running total in scanRef; scanState is 1 while the scan runs.
 */
class DiskScanCallback(
    private val scanCallback: ScanCallback,
    private val scanRef: Ref.LongRef,
    private val trashManager: TrashCleanManager
) : IScanTaskCallBack {
    override fun onScanStarted() {
        trashManager.scanState = 1
        scanCallback.onScanStarted()
    }

    override fun onDirectoryChange(dirPath: String) {
        scanCallback.onDirectoryChanged(dirPath)
    }

    override fun onRubbishFound(entity: RubbishEntity) {
        // scanRef belongs to the caller and is never reset here, so entries of 100 and 50 bytes
        // report 100, then 150.
        scanRef.element += entity.size
        // Only the first rubbish key is passed on, or null when the entity has none.
        scanCallback.onRubbishFound(scanRef.element, entity.rubbishKey.firstOrNull())
    }

    override fun onScanFinished(holder: RubbishHolder) {
        trashManager.scanState = 0
        scanCallback.onScanFinished(holder)
    }

    override fun onScanCanceled() {
        AppLog.logInfoWithTag("SoldeLinManager", "scan canceled")
        // A cancel only logs and resets the state; scanCallback hears nothing of it.
        trashManager.scanState = 0
    }

    override fun onScanError(error: Int) {
        // The error code reaches only the log, since onScanError takes no argument.
        AppLog.logInfoWithTag("SoldeLinManager", "scan error = $error")
        trashManager.scanState = 0
        scanCallback.onScanError()
    }
}
