/*
 * kind is fixed at construction and decides what target is cast to and how the intent is read, so
 * a receiver built with a mismatched pair throws ClassCastException on its first broadcast. A null
 * context or intent is ignored.
 */
package app.uninstall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import app.livebus.LiveBus
import app.util2.AppLog
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallService
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import java.lang.ref.WeakReference

/**
 * Uninstall broadcasts, by [kind]: 0 a package was removed or replaced while the uninstall
 * screen ([target]) is open, so its row goes; 1 the system's answer to an uninstall the service
 * ([target]) asked for: the service's wait ends, and a failure is posted on
 * "SILENT_UNINSTALL_FAIL" with the package name; 2 a package was removed while the risk scan
 * screen ([target]) is open, so the app leaves its risk groups.
 */
class UninstallReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        when (kind) {
            0 -> {
                val activity = target as AppUninstallActivity
                if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
                    // The package name is the scheme-specific part of the intent's package URI; it
                    // is null when the intent carries no data.
                    val packageName = intent.data?.schemeSpecificPart
                    AppLog.logInfoWithTag(activity.TAG, "onReceive package removed, packageName=$packageName")
                    activity.viewModel.onAppUninstalled(packageName)
                }
            }

            1 -> {
                val service = target as AppUninstallService
                // A missing status counts as a failure, so such an intent still ends the service's
                // wait and posts a failure.
                val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                val packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)
                AppLog.logInfoWithTag("AppUninstallService", "onUninstallResult status=$status, packageName=$packageName")
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    // The system asks the user to confirm; its answer comes as another broadcast.
                    val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                    confirm?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    confirm?.let { context.startActivity(it) }
                    return
                }
                // The package leaves the pending list on success and on failure alike. A pending
                // confirmation returned above and left it in place.
                service.toUninstallAppList.remove(packageName)
                if (status != PackageInstaller.STATUS_SUCCESS) {
                    LiveBus.postEvent(packageName, "SILENT_UNINSTALL_FAIL")
                }
                // notifyAll must hold waitLock's monitor, hence the synchronized block. The cast
                // gives Kotlin access to Object's notifyAll, which wakes every thread waiting on
                // the lock.
                synchronized(service.waitLock) {
                    (service.waitLock as Object).notifyAll()
                }
            }

            2 -> {
                val activity = target as VirusScanActivity
                if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
                    // Handled as the uninstall service's report that the package is gone.
                    val result = Bundle()
                    result.putString("uninstall_package", intent.data?.schemeSpecificPart)
                    // A new UninstallServiceReceiver is built for each broadcast, and it holds the
                    // view model only weakly.
                    VirusScanActivity.UninstallServiceReceiver(WeakReference(activity.viewModel)).send(10048, result)
                }
            }
        }
    }
}
