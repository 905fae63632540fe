/*
 * Each Lazy calls its ManagerFactory entry and casts the result on first read; later reads reuse
 * that same manager.
 */
package app.clean

/**
 * The process's trash-clean and risk-scan managers, each made on first use.
 */
object ConfigHolder {
    val lazyCleanManager: Lazy<TrashCleanManager> = lazy { ManagerFactory.TRASH_MANAGER() as TrashCleanManager }
    val virusScanManager: Lazy<VirusScanManager> = lazy { ManagerFactory.VIRUS_SCAN_MANAGER() as VirusScanManager }
}
