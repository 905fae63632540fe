/*
 * Each function only forwards its arguments to the matching PackageUtil call and returns its
 * result unchanged, so null handling is whatever PackageUtil does. @JvmStatic lets Java callers
 * use them as static methods.
 */
package apputil

import android.content.Context
import android.content.pm.PackageInfo
import app.util2.PackageUtil
import java.io.File

/**
 * Installed-app questions under the name some screens use; PackageUtil does the work.
 */
object AppInstallUtils {

    @JvmStatic
    fun getApkFile(path: String?): File? = PackageUtil.getApkFile(path)

    @JvmStatic
    fun getPackageInfo(context: Context?, packageName: String?): PackageInfo? = PackageUtil.getPackageInfo2(context, packageName)

    /**
     * isInstalled and isAppInstalled make the very same call and always agree.
     */
    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean = PackageUtil.isPackageInstalled(context, packageName)

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean = PackageUtil.isPackageInstalled(context, packageName)

    @JvmStatic
    fun openApp(context: Context, packageName: String) = PackageUtil.launchApp(context, packageName)
}
