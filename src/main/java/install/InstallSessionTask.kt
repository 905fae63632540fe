/*
 * Installs a task's APK files through an Android PackageInstaller session. XAPK tasks use the
 * extra files unpacked by apkInstallPrecheck, and other tasks use the single APK file. Each file
 * is written into a new full-install session, the task is marked as waiting for feedback, and the
 * callback is registered under the session id. The session is then committed with a broadcast
 * PendingIntent. Any throwable abandons the open session and reports an unknown error.
 */
package install

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller.Session
import android.content.pm.PackageInstaller.SessionParams
import android.os.Build
import android.os.Process
import androidx.core.content.PermissionChecker
import app.download3.DownloadTask
import app.install.InstallSessionHub
import app.install.InstallStatus
import app.install.InstallStatus2
import app.installer.PackageSessionInstaller
import app.util2.AppLog.logInfoWithTag
import install.UpdateUtil.instance2
import ipc.migrate.StringUtils2
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun installSessionTask(DownloadTask: DownloadTask) {
    // For the store's own package, instance2 is cleared on the main thread only when
    // INSTALL_PACKAGES is granted; a permission check that throws counts as not granted.
    if (DownloadTask.isSelfApp) {
        val context = MarketApplication.getRootContext()
        val permissionGranted = try {
            val permission = Manifest.permission.INSTALL_PACKAGES
            val pid = Process.myPid()
            val uid = Process.myUid()
            val packageName = context.packageName
            PermissionChecker.checkPermission(context, permission, pid, uid, packageName) == PermissionChecker.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
        if (permissionGranted) {
            withContext(Dispatchers.Main) {
                instance2 = null
            }
        }
    }
    logInfoWithTag("g", "installApp startApkInstallTask >>>>>packageName = ${DownloadTask.packageName}")
    val sessionInstaller = PackageSessionInstaller(InstallCallback2(DownloadTask))
    val files = mutableListOf<File>()
    val source = DownloadTask.source
    if (source == AppSource.XAPK) {
        files.addAll(DownloadTask.extraFiles)
    } else {
        files.add(DownloadTask.apkFile)
    }
    var session: Session? = null
    try {
        val context = sessionInstaller.context
        val installer = context.packageManager.packageInstaller
        val params = SessionParams(SessionParams.MODE_FULL_INSTALL).apply {
            setAppPackageName(DownloadTask.packageName)
        }
        val sessionId = installer.createSession(params)
        session = installer.openSession(sessionId)

        if (files.isNotEmpty()) {
            files.forEach { file ->
                PackageSessionInstaller.writeApkToSession(file, session)
            }
        }
        // The -1 session id never matches a registered callback, so this event only sets status 7.
        sessionInstaller.callback.handle(InstallStatus2(-1, DownloadTask.packageName, InstallStatus.WAITING_INSTALL_FEEDBACK, "Installing..."))
        val callback = sessionInstaller.callback
        // The callback is stored before commit so that the completion broadcast can find it by
        // session id.
        synchronized(InstallSessionHub.instance) {
            InstallSessionHub.callbacks.put(sessionId, callback)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            18,
            Intent("com.obtezo.appstore.lite.intent.action_INSTALL_SESSION_COMPLETE"),
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        session!!.commit(pendingIntent.intentSender)
    } catch (e: Throwable) {
        StringUtils2.logMessage("installApp installWithPackageInstaller exception>>>>>", e.message, "f")
        if (session != null) {
            // Abandoning discards whatever was written, so a half-built session is not left open.
            session.abandon()
        }
        // UNKNOWN_ERROR has no named branch in InstallCallback2, so it is reported as failure
        // -1003.
        sessionInstaller.callback.handle(InstallStatus2(-1, DownloadTask.packageName, InstallStatus.UNKNOWN_ERROR, e.message ?: e.toString()))
    }
}
