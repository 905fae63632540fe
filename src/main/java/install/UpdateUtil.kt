package install

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.download.util.DownloadHelper
import com.obtezo.appstore.lite.app.MarketApplication
import app.download.manage.DownloadEventManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.util2.AppLog
import app.util2.PackageUtil
import app.download3.DownloadTask

object UpdateUtil {
    val cache = mutableMapOf<String, Long>()

    val holder: DownloadEventManager = DownloadEventManager.getInstance()

    val eventChannel = Channel<DownloadTask>(Channel.UNLIMITED)

    /**
     * The install session jobs, one after another: each is started lazily when the collector
     * joins it, so a session is committed only after the one before it has been handed over.
     */
    val checkedScope = Channel<Job>(Channel.UNLIMITED)

    /** The install session job the collector is waiting for. */
    var instance2: Job? = null

    /**
     * Runs on first access of the object and starts the single consumer of eventChannel. The
     * channel is UNLIMITED, so sending to it never suspends.
     */
    init {
        GlobalScope.launch {
            consumeEvents(eventChannel)
        }
        GlobalScope.launch {
            for (job in checkedScope) {
                instance2 = job
                job.join()
            }
        }
    }

    @JvmStatic
    fun installApkFile(mContext: Context, file: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because mContext may not be an Activity. Starting an activity
            // from a non-Activity context without it throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The authority is the root package name plus ".fileProvider", e.g. "a.b" gives
            // "a.b.fileProvider". getUriForFile throws if no provider is registered under that
            // authority.
            val mAuthority = MarketApplication.getRootContext().packageName + ".fileProvider"
            val data = FileProvider.getUriForFile(MarketApplication.getRootContext(), mAuthority, file)
            // The installer can only read the content URI because of this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(data, "application/vnd.android.package-archive")
            mContext.startActivity(intent)
        } catch (e: Exception) {
            AppLog.logErrorWithTag("UpdateUtil : ", "installApkFile popup install crash = ${e.message}")
        }
        // This is logged whether or not the start above threw.
        AppLog.logInfoWithTag("UpdateUtil : ", "installApkFile popup install")
    }

    fun getPackageSize(pkgName: String): Long {
        try {
            // Returns the install start time apkInstallPrecheck stored for pkgName in cache, or -1
            // when there is none or the lookup throws.
            return cache[pkgName] ?: -1L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1L
    }

    /**
     * The install flag a download task of that version gets (DownloadTask.state): 2 unless the
     * installed version is lower, then 1.
     */
    fun getInstallFlag(versionCode: Long, pkgName: String?): Int =
        if (!PackageUtil.isInstalledVersionLower(versionCode, pkgName ?: "")) 2 else 1

    /** The reports' install type of that version: 0 (update) for install flag 2, else 1 (new). */
    fun getDownloadStatus(versionCode: Long, pkgName: String?): Int =
        if (getInstallFlag(versionCode, pkgName) == 2) 0 else 1

    fun isApkSha256Valid(apkFile: File, sha256: String): Boolean {
        var canonicalPath = ""

        if (apkFile.exists()) {
            try {
                // The canonical form resolves relative parts and links before the path is
                // verified.
                canonicalPath = apkFile.canonicalPath
            } catch (e: IOException) {
                AppLog.logErrorWithTag(
                    "InstallController",
                    "installApp isApkFileSha256Usable exception>>>>>" + e.message
                )
            }
        }

        val ret = DownloadHelper.verifyApkSignature(MarketApplication.getRootContext(), sha256, canonicalPath)
        AppLog.logWarnWithTag(
            "InstallController",
            "installApp isApkFileSha256Usable = $ret"
        )
        return ret
    }

    fun isValidZipFile(apkFile: File): Boolean {
        AppLog.logInfoWithTag("validFile", "start valid file, size = ${apkFile.length()}")
        var bufferedReader: InputStream? = null
        var zipFile: ZipFile? = null
        var ret = true
        // This single 16 KiB buffer is reused for every entry, because the bytes read are
        // discarded.
        val buff = ByteArray(16 * 1024)
        try {
            zipFile = ZipFile(apkFile)
            val e: Enumeration<*> = zipFile.entries()
            while (e.hasMoreElements()) {
                val ze = e.nextElement() as ZipEntry
                try {
                    bufferedReader = zipFile.getInputStream(ze)
                    // read each entry to the end so that a damaged entry throws
                    while (bufferedReader.read(buff, 0, buff.size) != -1) {
                    }
                    bufferedReader.close()
                } catch (error2: Throwable) {
                    // Checking stops at the first entry that fails to read, so later entries are
                    // not read.
                    ret = false
                    AppLog.logErrorWithTag("validFile", "valid file fail, error1 = ${error2.message}")
                    break
                }
            }
        } catch (e: Throwable) {
            // Reached when ZipFile cannot open the file at all, e.g. it is not a zip, or when
            // enumerating entries fails.
            ret = false
            AppLog.logErrorWithTag("validFile", "valid file fail, error2 = ${e.message}")
        } finally {
            try {
                bufferedReader?.close()
                zipFile?.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (ret) {
            AppLog.logInfoWithTag("validFile", "valid file success")
        }
        AppLog.logWarnWithTag(
            "InstallController",
            "installApp isValidZipFile = $ret"
        )
        return ret
    }

    /** Checks each posted task's file and queues its install session. */
    suspend fun consumeEvents(channel: Channel<DownloadTask>) {
        for (eventInfo in channel) {
            apkInstallPrecheck(eventInfo)
        }
    }

    suspend fun sendEventInfo(eventInfo: DownloadTask) {
        eventChannel.send(eventInfo)
    }

    @JvmStatic
    fun postEvent(eventInfo: DownloadTask) {
        // The event is sent on the Default dispatcher, so the caller never waits for
        // sendEventInfo.
        GlobalScope.launch(Dispatchers.Default) {
            sendEventInfo(eventInfo)
        }
    }
}
