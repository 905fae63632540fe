package app.clean

/**
 * The process's cleaning and risk-scan managers, each made on first use.
 */
object ConfigHolder {
    val cleanManagerLazy: Lazy<TrashCleanManager> = lazy { ManagerFactory.TRASH_MANAGER() as TrashCleanManager }
    val virusScanManager: Lazy<VirusScanManager> = lazy { ManagerFactory.VIRUS_SCAN_MANAGER() as VirusScanManager }
}
