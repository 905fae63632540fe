/*
 * Observes values for UpdateManageActivity and acts by mode. Mode 0 refreshes all updates through
 * the presenter when a scan reports true. Mode 1 starts AppUninstallService with the package name
 * under uninstall_package and logs any failure to start it. Any other mode ignores the value and
 * stops the view model's countdown once network data arrives.
 */
package updatemanage.view

import android.content.Intent
import androidx.lifecycle.Observer
import com.obtezo.appstore.lite.uninstall.AppUninstallService
import com.obtezo.appstore.lite.updateManage.UpdateManageActivity
import app.util2.AppLog

/**
 * mode 0 - update scan finished
 * mode 1 - silent uninstall
 * other - net data callback
 */
class UpdateManageListener(
    val activity: UpdateManageActivity,
    val mode: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // The value is cast directly, so mode 0 expects a Boolean; false does nothing.
                val updateScanFinish: Boolean = value as Boolean
                if (updateScanFinish) {
                    activity.presenter?.refreshUpdateAll()
                }
            }

            1 -> {
                // A null package name skips the uninstall.
                val packageName = value as String?
                if (packageName != null) {
                    try {
                        val uninstallServiceIntent =
                            Intent(
                                activity,
                                AppUninstallService::class.java
                            )
                        uninstallServiceIntent.putExtra(
                            "uninstall_package",
                            packageName
                        )
                        activity.startService(uninstallServiceIntent)
                    } catch (e: java.lang.Exception) {
                        AppLog.logErrorWithTag(
                            activity.TAG, "silentUninstall exception>>>>>" + e.message
                        )
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                AppLog.logInfoWithTag(
                    activity.TAG, "get net data callback"
                )
                activity.viewModel.stopCountDownTime()
            }
        }
    }
}
