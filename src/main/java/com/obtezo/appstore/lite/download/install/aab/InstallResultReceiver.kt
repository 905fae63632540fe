/*
 * Turns the result broadcast of a PackageInstaller session into install events. onReceive first
 * drops broadcasts that have no extras or carry another action, then reads the status, legacy
 * status, message, package name and session id. A legacy status of -202 comes first: that path may
 * show a toast and dispatch a failure, then returns. Otherwise the PackageInstaller status picks
 * the path. Pending user action notifies the session's InstallCallback2 from InstallSessionHub and
 * launches the system confirmation intent, while the other statuses go to
 * DownloadManager.dispatchEvent as an InstallStatus2 carrying the session id and package.
 */
package com.obtezo.appstore.lite.download.install.aab

import app.activitystack.ActivityStackTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.SparseArray
import androidx.core.util.valueIterator
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.download.manage.DownloadEventManager
import install.InstallCallback2
import app.install.InstallSessionHub
import app.install.InstallStatus
import app.install.InstallStatus2
import app.util2.AppLog
import app.download.manager.DownloadManager

/**
 * The downloadManager field is used only as the receiver of the with block in the pending-action
 * branch; events go through the static DownloadManager.dispatchEvent.
 */
class InstallResultReceiver(@JvmField val downloadManager: DownloadManager) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        // Return unless the broadcast has extras and is the session-complete action
        val extras = intent.extras
        if (extras == null || "com.obtezo.appstore.lite.intent.action_INSTALL_SESSION_COMPLETE" != intent.action) {
            AppLog.logInfoWithTag("InstallResultReceiver", "installApp onReceive return>>>>>extras is null or action is error")
            return
        }

        // InstallSession install result
        val resultId = extras.getInt(PackageInstaller.EXTRA_STATUS)
        val cusStatus = extras.getInt("android.content.pm.extra.LEGACY_STATUS")
        AppLog.logInfoWithTag("InstallResultReceiver", "installApp onReceive return>>>>>   cusStatus     = $cusStatus")
        val msg = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
        // A missing package name becomes "", so the event lookups below run with an empty key
        // rather than null.
        val installPackage = extras.getString(PackageInstaller.EXTRA_PACKAGE_NAME) ?: ""
        // The session id defaults to -1 when absent, while the pending-action branch rereads it
        // with the platform default of 0.
        val sessionId = extras.getInt(PackageInstaller.EXTRA_SESSION_ID, -1)
        AppLog.logInfoWithTag("InstallResultReceiver", "installApp onReceive return>>>>>installPackage = $installPackage  installStatus = $resultId")
        // This lookup only feeds the scene log line; the -202 branch repeats it for its own use.
        val download = DownloadEventManager.getInstance().getEventInfoByPackage(installPackage)
        download?.let {
            AppLog.logInfoWithTag("InstallResultReceiver", "installApp onReceive return>>>>>   download scene      = ${it.tagA}")
        }

        // Shared failure status, reused by the -202 branch, the installer-not-found fallback and
        // the grouped failure codes.
        val installResult = InstallStatus.FAIL
        if (cusStatus == -202) { // legacy status: the app is already installed
            AppLog.logInfoWithTag("InstallResultReceiver", "installApp onReceive return>>>>>installStatus = $resultId")
            val cusEvent = DownloadEventManager.getInstance().getEventInfoByPackage(installPackage)
            cusEvent?.let {
                val scene = it.tagA
                AppLog.logInfoWithTag("InstallResultReceiver", "installApp onReceive return>>>>>   download scene      = $scene")
                // The toast shows only when the download's scene matches the current activity, so
                // a download started from another screen fails without one; a null scene is
                // compared as "".
                if (ActivityStackTracker.getInstance().matchesCurrentActivity(scene ?: "")) {
                    AppLog.logInfoWithTag("InstallResultReceiver", "show Toast")
                    CommonUtils.showBottomToast("\u5b89\u88c5\u5931\u8d25\uff0c\u6b64\u5e94\u7528\u5df2\u5728\u7cfb\u7edf\u5185\u5b89\u88c5")
                }
                // Carries the legacy status -202 as the code, so listeners can tell this case
                // apart from other failures.
                val intent = InstallStatus2(sessionId, installPackage, installResult, "Oh install already exist", cusStatus)
                DownloadManager.dispatchEvent(intent)
            }
            // Returns even when no download event is known for the package, so nothing is
            // dispatched and the status switch is skipped.
            return
        }

        when (resultId) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                with(downloadManager) {
                    // The hub's callbacks are cast, unchecked, to a SparseArray keyed by session
                    // id.
                    val callback = InstallSessionHub.callbacks as SparseArray<InstallCallback2>
                    val id = extras.getInt(PackageInstaller.EXTRA_SESSION_ID)
                    val cb = callback.get(id)
                    // Only the callback registered for this session id hears PEND_USER_ACTION, and
                    // it gets an empty package name.
                    cb?.handle(
                        InstallStatus2(
                            id,
                            "",
                            InstallStatus.PEND_USER_ACTION,
                            "Install pend for user action!",
                            0
                        )
                    )

                    val confirmIntent = extras[Intent.EXTRA_INTENT]
                    if (confirmIntent != null && confirmIntent is Intent) {
                        try {
                            // NEW_TASK is what Android needs when startActivity runs from a
                            // non-Activity context, and EXCLUDE_FROM_RECENTS keeps the
                            // confirmation screen out of the recents list.
                            confirmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            InstallSessionHub.rootContext.startActivity(confirmIntent)
                        } catch (e: Throwable) {
                            AppLog.logErrorWithTag("e", "installApp processPendingUserAction exception>>>>>" + e.message)
                            // If the confirmation screen cannot be started, every registered
                            // callback, not just this session's, gets a failure with session id -1
                            // and code -1003.
                            val mapIterator = callback.valueIterator()
                            while (mapIterator.hasNext()) {
                                val finalArgs = mapIterator.next()
                                finalArgs.handle(
                                    InstallStatus2(
                                        -1,
                                        "",
                                        installResult,
                                        "Installer activity not found!",
                                        -1003
                                    )
                                )
                            }
                        }
                    }
                }
            }

            PackageInstaller.STATUS_SUCCESS -> {
                DownloadManager.dispatchEvent(
                    InstallStatus2(
                        sessionId,
                        installPackage,
                        InstallStatus.SUCCESS,
                        "Install succeeded",
                        0
                    )
                )
            }

            // An aborted session is reported as CANCELED rather than FAIL, with code 0 and the
            // status number in the message.
            PackageInstaller.STATUS_FAILURE_ABORTED -> {
                DownloadManager.dispatchEvent(
                    InstallStatus2(
                        sessionId,
                        installPackage,
                        InstallStatus.CANCELED,
                        "Install failed $resultId, $msg",
                        0
                    )
                )
            }

            // These failures pass the raw PackageInstaller status as the code; for example
            // STATUS_FAILURE_STORAGE arrives with that constant while the status stays FAIL.
            PackageInstaller.STATUS_FAILURE,
            PackageInstaller.STATUS_FAILURE_CONFLICT,
            PackageInstaller.STATUS_FAILURE_INCOMPATIBLE,
            PackageInstaller.STATUS_FAILURE_INVALID,
            PackageInstaller.STATUS_FAILURE_STORAGE,
            PackageInstaller.STATUS_FAILURE_BLOCKED -> {

                DownloadManager.dispatchEvent(
                    InstallStatus2(
                        sessionId,
                        installPackage,
                        installResult,
                        "Install failed  $msg",
                        resultId
                    )
                )
            }

            else -> {
                // Any status value not matched above is reported as UNKNOWN_ERROR with code 0.
                DownloadManager.dispatchEvent(
                    InstallStatus2(
                        sessionId,
                        installPackage,
                        InstallStatus.UNKNOWN_ERROR,
                        "Unrecognized status received from installer",
                        0
                    )
                )
            }
        }
    }
}
