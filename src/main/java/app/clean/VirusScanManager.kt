package app.clean

import com.obs.services.internal.b
import pelmelix.common.module.qscanner.QScannerManagerV2

class VirusScanManager {
    /**
     * Both managers are created lazily, but init forces the scanner as soon as the object is
     * built.
     */
    private val scanner = lazy(ManagerFactory.QSCANNER_MANAGER)
    private val updateManager = lazy(ManagerFactory.UPDATE_MANAGER)

    init {
        //初始化
        val result = (scanner.value as QScannerManagerV2).initScanner()
        // The scanner init result is only logged; a failed init does not stop construction.
        b.m(result, "Scanner init result = ", "VirusScanManager")
    }
}
