package result

/**
 * One found junk entry as the trash-scan and trash-list reports send it; parentType is its group
 * (0 app caches, 1 junk files, 2 installation packages, 3 uninstall leftovers).
 */
data class TrashResultEntry(
    val parentType: Int,
    val name: String?,
    val filePath: String?,
    val size: Long?,
    val tips: String?
)
