package model

import android.content.pm.PackageInfo

/**
 * An installed app of the app-management list: its package, label, package name, icon address
 * (when the store knows one) and its size on the device in bytes.
 */
class InstalledAppInfo(
    val packageInfo: PackageInfo?,
    val label: String?,
    val packageName: String?,
    val iconUrl: String?,
    val size: Long,
)
