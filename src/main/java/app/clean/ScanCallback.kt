/*
 * DiskScanCallback drives these calls; totalSize is the sum of all entries found so far, not the
 * size of the latest one.
 */
package app.clean

import pelmelix.fg.module.cleanV2.RubbishHolder

/**
 * What a junk scan tells its caller: start, the folder being scanned, the running total found,
 * the result, or an error.
 */
interface ScanCallback {
    fun onScanStarted()

    fun onDirectoryChanged(dirPath: String)

    fun onRubbishFound(totalSize: Long, dirPath: String?)

    fun onScanFinished(rubbishHolder: RubbishHolder)

    fun onScanError()
}
