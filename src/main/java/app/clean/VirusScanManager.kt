/*
 * Holds lazily obtained QScannerManagerV2 and UpdateManager instances. Construction forces the
 * scanner to load and calls initScanner, logging its result, while the update manager loads only
 * on first access.
 */
package app.clean

import com.obs.services.internal.CommonHelper
import pelmelix.common.module.qscanner.QScannerManagerV2
import pelmelix.common.module.update.UpdateManager

class VirusScanManager {
    val scannerLazy = lazy(ManagerFactory.QSCANNER_MANAGER)
    private val updateManagerLazy = lazy(ManagerFactory.UPDATE_MANAGER)

    val updateManager: UpdateManager
        get() = updateManagerLazy.value as UpdateManager

    init {
        //初始化
        val result = (scannerLazy.value as QScannerManagerV2).initScanner()
        CommonHelper.logNumber(result, "Scanner init result = ", "VirusScanManager")
    }
}
