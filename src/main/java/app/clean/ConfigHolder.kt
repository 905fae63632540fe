package app.clean

/**
 * The process's one trash-clean manager, made on first use.
 */
object ConfigHolder {
    val lazyCleanManager: Lazy<TrashCleanManager> = lazy { ManagerFactory.TRASH_MANAGER() as TrashCleanManager }
}
