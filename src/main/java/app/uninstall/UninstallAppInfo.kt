/*
 * A plain mutable holder. Nullable details start as null, both flags as false and installDate as 0
 * until they are filled.
 */
package app.uninstall

import android.content.pm.PackageInfo

/**
 * One row of the uninstall list: an installed app this store installed, whether the user selected
 * it and whether its uninstall is under way.
 */
class UninstallAppInfo {
    var iconUrl: String? = null
    var name: String? = null
    var appSize: Long? = null
    var isSelected: Boolean = false
    var packageInfo: PackageInfo? = null
    var pkgName: String? = null
    var installDate: Long = 0L
    var isPending: Boolean = false
}
