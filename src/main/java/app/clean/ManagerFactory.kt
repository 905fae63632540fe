/*
 * Maps an integer kind to a constructor function for one manager. Kinds 0 and 3 come from
 * ManagerCreatorF, 1 and 2 build a new TrashCleanManager or VirusScanManager, and any other kind
 * fetches UpdateManager from ManagerCreatorC. Callers wrap the companion constants in lazy(), so
 * each owner creates its manager on first access.
 */
package app.clean

import pelmelix.common.creator.ManagerCreatorC
import pelmelix.common.module.qscanner.QScannerManagerV2
import pelmelix.common.module.update.UpdateManager
import pelmelix.fg.creator.ManagerCreatorF
import pelmelix.fg.module.cleanV2.CleanManager

internal class ManagerFactory(private val kind: Int) : () -> Any? {
    /**
     * Kinds 1 and 2 build a fresh object on every invoke; only the caller's lazy wrapper limits
     * this to once.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ManagerCreatorF.getManager(CleanManager::class.java)
        1 -> TrashCleanManager()
        2 -> VirusScanManager()
        3 -> ManagerCreatorF.getManager(QScannerManagerV2::class.java)
        else -> ManagerCreatorC.getManager(UpdateManager::class.java)
    }

    companion object {
        val CLEAN_MANAGER: () -> Any? = ManagerFactory(0)
        val TRASH_MANAGER: () -> Any? = ManagerFactory(1)
        val VIRUS_SCAN_MANAGER: () -> Any? = ManagerFactory(2)
        val QSCANNER_MANAGER: () -> Any? = ManagerFactory(3)
        val UPDATE_MANAGER: () -> Any? = ManagerFactory(4)
    }
}
