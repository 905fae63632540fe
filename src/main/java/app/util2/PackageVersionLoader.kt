/*
 * Reads the installed version code of pkg: 0 when the package info is null, and -1 when the lookup
 * throws.
 */
package app.util2

import android.content.pm.PackageManager
import com.obtezo.appstore.lite.commlib.BaseApplication

class PackageVersionLoader(val pkg: String) {

    fun load(): Long = runCatching {
        BaseApplication.mApplication!!.packageManager
            .getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS)?.longVersionCode ?: 0L
    }.onFailure {
        it.printStackTrace()
    }.getOrDefault(-1L)
}
