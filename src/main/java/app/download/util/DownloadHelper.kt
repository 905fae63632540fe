/*
 * Routes the store's download and install requests, computes signature and string digests, reads
 * parcel size headers, parses decimal text and reads a few manifest entries. Requests for
 * RuntimeService go one of two ways: if an instance exists, a message with an event number goes to
 * its handler; otherwise the service is started in the foreground with an "extraEventKey" extra
 * carrying the same number. The helpers share mutable state: the deletingApkFile guard, and the
 * xlogInitialized and logSink pair, which must both be set before printLog is called. Installing
 * goes through installFromPath and then startQuadaTix, which hands a FileProvider content URI to
 * the system installer, and both queue the APK for deletion on failure.
 */
package app.download.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.os.Build
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.download.service.RuntimeService
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.pms.PrivacyPolicyActivity
import config.AuthorizationChecker
import app.callbacks.DispatchCallback
import app.context.AppContextHolder
import app.download.AgdDownloadManager
import app.download.AgdResumeOrStartTask
import app.download3.DownloadTask
import app.download4.DownloadDbAccess
import app.download4.DownloadDbHolder
import app.download.manage.DownloadEventManager
import app.quadatix.DeleteApkTask
import app.quadatix.TerminalDeleteApk
import download.DownloadResult
import app.parcel.ParcelSizeException
import app.report.ReportUtils
import app.db.dao.ServerAppRestore
import ipc.migrate.StringUtils2
import app.update.AppUpdateManager
import app.util2.AppLog
import app.util2.PackageUtil
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadHelper {

    /**
     * The Android resource namespace: attributes written as android:xxx in a manifest are looked
     * up under it, while the manifest's package attribute has no namespace and is read with null.
     */
    private const val ATTRIBUTE_NS_URI = "http://schemas.android.com/apk/res/android"

    var logger: DownloadResult? = null
    /**
     * printLog calls checkXlogInitialized, which throws IllegalStateException until some caller
     * sets this to true.
     */
    var xlogInitialized = false
    /**
     * printLog dereferences this with !!, so it must be non-null by the time xlogInitialized is
     * true, or the call ends in a NullPointerException.
     */
    var logSink: DispatchCallback? = null
    /**
     * Once true, terminalDeleteApkFile returns early; this object only ever sets it and never
     * clears it.
     */
    var deletingApkFile = false


    /**
     * Starts TerminalDeleteApk at most once while the guard is set; the call itself returns at
     * once and the deletion runs in a coroutine.
     */
    @JvmStatic
    fun terminalDeleteApkFile() {
        AppLog.logInfoWithTag("h", "HW_INSTALL>>> terminalDeleteApkFile>>>>>")
        if (deletingApkFile) {
            AppLog.logWarnWithTag("h", "HW_INSTALL>>> terminalDeleteApkFile return>>>>>isDeletingApkFile")
            return
        }
        // The guard is raised before the coroutine is launched, so a second call made while the
        // deletion is still running stops at the check above.
        deletingApkFile = true

        // GlobalScope.launch without a context runs on Dispatchers.Default and is not tied to any
        // lifecycle, so the deletion continues even after the caller is gone.
        GlobalScope.launch {
            TerminalDeleteApk().invoke()
        }
    }

    /**
     * Delivers event 10 to RuntimeService: if the service exists, an empty message with what = 10
     * goes to its handler; otherwise the service is started with extraEventKey 10 so it can act on
     * the event when it starts.
     */
    @JvmStatic
    fun sendNetworkDisconnect10(context: Application) {
        val runtimeService = RuntimeService.getInstance()
        if (runtimeService != null) {
            AppLog.logWarnWithTag("UserDownSDK", "networkDisconnect return>>>>>service is not null")
            runtimeService.runtimeHandler.sendEmptyMessage(10)
            return
        }
        val runtimeServiceIntent = Intent(context, RuntimeService::class.java)
        runtimeServiceIntent.putExtra("extraEventKey", 10)
        try {
            // Any failure to start the service is caught as a Throwable and only logged, so the
            // event is then dropped and never retried.
            context.startForegroundService(runtimeServiceIntent)
        } catch (e: Throwable) {
            com.obs.services.internal.CommonHelper.logWarning(e, StringBuilder("networkDisconnect exception>>>>>"), "UserDownSDK")
        }
    }

    /**
     * Same routing as sendNetworkDisconnect10, but with event 6 and any Context instead of an
     * Application.
     */
    @JvmStatic
    fun sendNetworkDisconnect6(context: Context) {
        val runtimeService = RuntimeService.getInstance()
        if (runtimeService != null) {
            AppLog.logWarnWithTag("UserDownSDK", "networkDisconnect return>>>>>service is not null")
            runtimeService.runtimeHandler.sendEmptyMessage(6)
            return
        }
        val runtimeServiceIntent = Intent(context, RuntimeService::class.java)
        runtimeServiceIntent.putExtra("extraEventKey", 6)
        try {
            context.startForegroundService(runtimeServiceIntent)
        } catch (e: Throwable) {
            com.obs.services.internal.CommonHelper.logWarning(e, StringBuilder("networkDisconnect exception>>>>>"), "UserDownSDK")
        }
    }

    /**
     * Sends event 106 to RuntimeService, tagged with requestFrom, but only when AppUpdateManager
     * reports that the cooldown for that requester is over; otherwise it reports an auto-download
     * pause with -1 and never contacts the service.
     */
    @JvmStatic
    fun requestUpdateAppList(context: Context, requestFrom: String) {
        if (!AppUpdateManager.isSelfUpdateCooldownOver(requestFrom)) {
            AppLog.logInfoWithTag("UserDownSDK", "requestUpdateAppList requestFrom = $requestFrom return")
            ReportUtils.reportAutoDownloadPause(-1)
            return
        }
        // This is recorded before either delivery route, so it stays saved even if starting the
        // service fails below.
        AppUpdateManager.getInstance().saveNextReqAppUpdateInfo(requestFrom)
        AppLog.logWarnWithTag("UserDownSDK", "requestUpdateAppList requestFrom = $requestFrom")
        val runtimeService = RuntimeService.getInstance()
        if (runtimeService != null) {
            AppLog.logWarnWithTag("UserDownSDK", "requestUpdateApps return>>>>>service is not null")
            val updateHandler = runtimeService.runtimeHandler
            // The message gets what = 106 and obj = requestFrom, the same values the intent route
            // carries in extraEventKey and extraEventReqAppUpdateFrom.
            updateHandler.obtainMessage().apply {
                what = 106
                obj = requestFrom
                updateHandler.sendMessage(this)
            }
            return
        }
        AppLog.logWarnWithTag("UserDownSDK", "requestUpdateApps startRuntimeService")

        val runtimeServiceIntent = Intent(context, RuntimeService::class.java)
        runtimeServiceIntent.putExtra("extraEventKey", 106)
        runtimeServiceIntent.putExtra("extraEventReqAppUpdateFrom", requestFrom)
        try {
            context.startForegroundService(runtimeServiceIntent)
        } catch (e: Throwable) {
            com.obs.services.internal.CommonHelper.logWarning(e, StringBuilder("requestUpdateApps exception>>>>>"), "UserDownSDK")
        }
    }

    /**
     * A null key gives null. While the service runs, the task comes from DownloadEventManager's
     * in-memory events; otherwise the row is loaded from the database by task id and wrapped in a
     * new DownloadTask, or null if no row exists.
     */
    @JvmStatic
    fun getDownloadEventInfo(key: String?): DownloadTask? {
        if (key == null) return null
        if (RuntimeService.getInstance() != null) {
            return DownloadEventManager.getInstance().getEventInfo(key)
        } else {
            val database = DownloadDbHolder.downloadDatabase
            val bean = DownloadDbAccess.getDownloadByTaskId(key)
            return if (bean == null) null else DownloadTask(bean)
        }
    }

    /**
     * Opens the system installer on apkPath with ACTION_VIEW and the APK MIME type. Any Exception
     * raised here is caught, logged and not rethrown: a null apkFile (via !!), a file outside the
     * provider's roots, or a failed startActivity. In each case the APK of packageName is queued
     * for deletion.
     */
    @JvmStatic
    fun startQuadaTix(context: Context, apkPath: String, packageName: String) {
        try {
            ReportUtils.reportCustomEvent(null, "crossInstallStart", packageName)
            val apkFile: File? = PackageUtil.getApkFile(apkPath)
            AppLog.logInfoWithTag(
                "h",
                "HW_INSTALL>>> startInstall>>>>>apkPath=" + apkPath + ", pkgName=" + packageName
            )
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority is built from AppContextHolder's package name and must match a
            // FileProvider declared with that authority; getUriForFile throws for an authority or
            // a path it does not know.
            val authority = AppContextHolder.getContext().packageName + ".fileProvider"
            // 通过FileProvider创建一个content类型的Uri
            val uri = FileProvider.getUriForFile(context, authority, apkFile!!)
            // Lets the installer read the content URI, which it could not open with its own
            // permissions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Needed because the context may not be an Activity; installFromPath passes the
            // application root context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent) // 此处的context必须与上述同一个context
        } catch (e: Exception) {
            AppLog.logErrorWithTag("h", "HW_INSTALL>>> startInstall exception>>>>>" + e.message)
            deleteApkFileByPackageName(packageName)
            AppLog.logInfoWithTag("h", "HW_INSTALL>>> startInstall>>>>>finish")
        }
    }

    /**
     * Installs the APK at [apkPath] through the system package installer.
     *
     * @return 0 on success, otherwise a failure code
     */
    @JvmStatic
    fun installFromPath(apkPath: String?): Int {
        // The return codes are 1 for no root context, 2 for an empty path, 3 for an unreadable
        // package name, 4 for a missing file and 5 if startQuadaTix throws. The code is 0 both
        // after a successful hand-off and when the privacy screen is shown instead.
        AppLog.logInfoWithTag("h", "HW_INSTALL>>> installApp>>>>>apkPath=$apkPath")
        val rootContext: Context? = MarketApplication.getRootContext()
        // Every failure is reported with this status of 1, while the return value carries the
        // specific reason, so for codes 2 to 5 the report and the return differ.
        val failCode = 1
        if (rootContext == null) {
            AppLog.logWarnWithTag("h", "HW_INSTALL>>> installApp>>>>>context is null")
            ReportUtils.reportExternalInterface(10, failCode, "context is null")
            return 1
        }
        if (AppLog.isEmpty(apkPath)) {
            AppLog.logWarnWithTag("h", "HW_INSTALL>>> installApp>>>>>apkPath is null")
            ReportUtils.reportExternalInterface(10, failCode, "apkPath is null")
            return 2
        }
        val apkFile: File? = PackageUtil.getApkFile(apkPath)
        if (apkFile != null && apkFile.exists()) {
            AppLog.logInfoWithTag("h", "HW_INSTALL>>> installApp>>>>>apkPath=$apkPath")
            var packageName: String? = null
            if (TextUtils.isEmpty(apkPath)) {
                AppLog.logErrorWithTag("PackageUtil", "HwPmsInstall getApkFilePackageName apkPath is null")
            } else {
                try {
                    val packageManager = rootContext.packageManager
                    // Flag 1 is PackageManager.GET_ACTIVITIES; only the package name is used from
                    // the result.
                    val packageArchiveInfo = packageManager.getPackageArchiveInfo(apkPath!!, 1)
                    if (packageArchiveInfo != null) {
                        packageName = packageArchiveInfo.packageName
                    }
                } catch (e: Exception) {
                    StringUtils2.logMessage("HwPmsInstall getApkFilePackageName Exception = ", e.message, "PackageUtil")
                }
            }
            // An archive whose package name cannot be read is treated as unusable: DeleteApkTask
            // gets the path with 1, whereas deleteApkFileByPackageName passes a package name with
            // 0.
            if (AppLog.isEmpty(packageName)) {
                AppLog.logWarnWithTag("h", "HW_INSTALL>>> installApp>>>>>packageName is null")
                try {
                    AppLog.logInfoWithTag("h", "HW_INSTALL>>> deleteApkFileByPath>>>>>apkPath=$apkPath")
                    CommonUtils.launchOnGlobalScope(DeleteApkTask(apkPath, 1))
                } catch (e: Exception) {
                    StringUtils2.logMessage("HW_INSTALL>>> deleteApkFileByPath exception>>>>>", e.message, "h")
                }
                ReportUtils.reportExternalInterface(10, failCode, "packageName is null")
                return 3
            }
            AppLog.logInfoWithTag("h", "HW_INSTALL>>> installApp>>>>>packageName=$packageName")
            // Without authorization nothing is installed yet: PrivacyPolicyActivity receives the
            // path as "filePath", success 0 is reported and returned, and the preferences below
            // are not written.
            if (!AuthorizationChecker.isAuthorized()) {
                val intent = Intent(MarketApplication.getRootContext(), PrivacyPolicyActivity::class.java)
                intent.putExtra("filePath", apkPath)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                MarketApplication.getRootContext().startActivity(intent)
                ReportUtils.reportExternalInterface(10, 0, "SUCCESS")
                return 0
            }
            // The package-to-path entry and the last install path are stored before the installer
            // opens, so they exist even if the installer never starts.
            val hwPmsPrefs = PrefsHelper.getInstance("sp_name_hw_pms")
            hwPmsPrefs.putString(packageName!!, apkPath!!, false)
            PrefsHelper.getInstance("sp_name_app_config").putString("key_lase_hw_install_path", apkPath, false)
            try {
                // startQuadaTix handles its own exceptions, so this returns 0 whenever the call
                // returns, including when the installer could not be opened.
                startQuadaTix(rootContext, apkPath, packageName)
                ReportUtils.reportExternalInterface(10, 0, "SUCCESS")
                return 0
            } catch (e: Exception) {
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                val stackTrace = writer.toString()
                AppLog.logErrorWithTag("h", "HW_INSTALL>>> installApp exception>>>>>$stackTrace")
                deleteApkFileByPackageName(packageName)
                ReportUtils.reportExternalInterface(10, failCode, stackTrace)
                return 5
            }
        }
        AppLog.logWarnWithTag("h", "HW_INSTALL>>> installApp>>>>>apkFile is null or not exists")
        ReportUtils.reportExternalInterface(10, failCode, "apkFile is null or not exists")
        return 4
    }

    @JvmStatic
    fun cancelAgdDownload(pkgName: String, isShowToast: Boolean) {
        StringUtils2.logMessage("agdCancelDownload pkgName = ", pkgName, "UserDownSDK")
        AgdDownloadManager.cancelDownload(pkgName)
    }

    @JvmStatic
    fun pauseAgdDownload(pkgName: String, isShowToast: Boolean) {
        AppLog.logErrorWithTag("UserDownSDK", "agdPauseDownload pkgName = $pkgName isShowToast = $isShowToast")
        AgdDownloadManager.pauseDownload(pkgName, isShowToast)
    }

    /**
     * An empty pkgName does nothing. Otherwise the current AGD task for the package is looked up
     * (it may be null and is passed on as is), and the resume or start runs later as
     * AgdResumeOrStartTask through ThreadUtils.postTask.
     */
    @JvmStatic
    fun resumeAgdDownload(
        pkgName: String,
        isShowToast: Boolean,
        isRetry: Boolean,
        updateSource: Boolean,
        source: String?
    ) {
        AppLog.logErrorWithTag("UserDownSDK", "agdResumeDownload...")
        AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager resumeDownload pkgName = $pkgName")
        if (!TextUtils.isEmpty(pkgName)) {
            val task = AgdDownloadManager.getHolder().getEventInfoByPackage(pkgName)
            if (updateSource && task != null) {
                // The source is written on the caller's thread before posting, so the posted task
                // already sees it; a null source overwrites extraStr1 with null.
                task.extraStr1 = source
            }
            ThreadUtils.postTask(AgdResumeOrStartTask(pkgName, isShowToast, isRetry, task))
        }
    }

    /**
     * Pauses the store's own download of that package and version: RuntimeService's event 3, which
     * starts the service when it isn't running.
     */
    @JvmStatic
    fun pauseUserDownload(context: Context, pkgName: String, versionCode: Long) {
        AppLog.logInfoWithTag("UserDownSDK", "pauseUserDownload pkgName = $pkgName versionCode = $versionCode")
        val runtimeServiceIntent = Intent(context, RuntimeService::class.java)
        runtimeServiceIntent.putExtra("extraEventKey", 3)
        runtimeServiceIntent.putExtra("eventKeyPkgName", pkgName)
        // toInt keeps only the low 32 bits of the version code: 4294967297L arrives as 1, and
        // 2147483648L arrives as -2147483648.
        runtimeServiceIntent.putExtra("eventKeyVerCode", versionCode.toInt())
        try {
            context.startForegroundService(runtimeServiceIntent)
        } catch (e: Throwable) {
            com.obs.services.internal.CommonHelper.logWarning(e, StringBuilder("pauseUserDownload exception>>>>>"), "UserDownSDK")
        }
    }

    /**
     * A null bean is ignored. Any cached event for the package is cleared first, so
     * checkDownloadEvent builds a fresh one from bean.toTaskInfo(); a null result means the check
     * refused the download, and nothing starts.
     */
    @JvmStatic
    fun startAgdDownload(bean: DownloadInfoBean?, isShowToast: Boolean) {
        AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload...")
        if (bean == null) {
            AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload downloadInfoBean is null")
            return
        }
        AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload pkgName = " + bean.packageName)
        DownloadEventManager.getInstance().clearEventInfo(bean.packageName)
        val task = bean.toTaskInfo()
        val eventInfo = DownloadEventManager.getInstance().checkDownloadEvent(task, isShowToast)
        if (eventInfo == null) {
            AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload eventInfo is null")
            return
        }
        AgdDownloadManager.startDownload(eventInfo, isShowToast, true)
    }

    /**
     * Same clear-then-check flow for a ready DownloadTask, but it always passes true for the toast
     * and false as startDownload's third argument, where the bean overload passes true.
     */
    @JvmStatic
    fun startAgdDownload(info: DownloadTask) {
        AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload...")
        DownloadEventManager.getInstance().clearEventInfo(info.packageName)
        val eventInfo = DownloadEventManager.getInstance().checkDownloadEvent(info, true)
        if (eventInfo == null) {
            AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload eventInfo is null")
            return
        }
        AppLog.logErrorWithTag("UserDownSDK", "agdStartDownload startDownload pkgName = " + eventInfo.packageName)
        AgdDownloadManager.startDownload(eventInfo, true, false)
    }

    /**
     * A plain field copy; only pkgName gets a default ("" when packageName is null), and every
     * other field, nulls included, is copied as it is.
     */
    @JvmStatic
    fun toAppInfoModel(bto: AppInfoBto): ServerAppRestore {
        val info = ServerAppRestore()
        info.appName = bto.name
        info.iconUrl = bto.imgUrl
        info.trackData = bto.trackData
        val packageName = bto.packageName
        info.pkgName = packageName ?: ""
        info.downUrl = bto.downUrl
        info.verCode = bto.versionCode
        info.verName = bto.versionName
        info.fileSize = bto.fileSize
        info.fileSha256 = bto.sha256
        info.restoreScene = bto.restoreScene
        info.installSource = bto.installSource
        return info
    }

    /**
     * Compares the SHA-256 of the first signature of the APK at [filePath] with [sha256].
     */
    @JvmStatic
    fun verifyApkSignature(context: Context, sha256: String?, filePath: String): Boolean {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return false
            }
            // Flag 64 is PackageManager.GET_SIGNATURES; the archive is parsed from the file
            // without being installed.
            val packageArchiveInfo = context.packageManager.getPackageArchiveInfo(filePath, 64)
            if (packageArchiveInfo == null) {
                AppLog.logWarnWithTag("SignatureUtil", "installApp checkApkInfo：Apk cannot getPackageInfo")
                return false
            }
            // A null or empty signatures array throws here and is caught below, returning false;
            // only the first signer is compared.
            val signatureBytes = packageArchiveInfo.signatures!![0].toByteArray()
            val digest = getSHA256Bytes(signatureBytes)
            // TextUtils.equals is case-sensitive and bytesToHex yields lowercase, so sha256 must
            // be lowercase hex: "AB12…" never matches where "ab12…" does.
            return TextUtils.equals(sha256, if (digest != null) bytesToHex(digest) else null)
        } catch (e: Exception) {
            System.gc()
            StringUtils2.logMessage("installApp checkApkInfo: ", e.message, "SignatureUtil")
            return false
        }
    }

    /**
     * Returns the lowercase hex SHA-256 of the installed package's first signature, or "" on any
     * failure; a package that is not installed (NameNotFoundException) or a null name (the !!
     * throws) both end in the catch below.
     */
    @JvmStatic
    fun getAppSHA256Str(context: Context, packageName: String?): String {
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName!!, 64)
            if (packageInfo == null) {
                AppLog.logWarnWithTag("SignatureUtil", "getAppSHA256Str：pInfo==null")
                return ""
            }
            val signatureBytes = packageInfo.signatures!![0].toByteArray()
            val digest = getSHA256Bytes(signatureBytes)
            val sha256Str: String? = if (digest != null) {
                bytesToHex(digest)
            } else {
                null
            }
            if (TextUtils.isEmpty(sha256Str)) {
                return ""
            }
            return sha256Str!!.lowercase(Locale.ENGLISH)
        } catch (e: Exception) {
            System.gc()
            StringUtils2.logMessage("checkApkInfo: ", e.message, "SignatureUtil")
            return ""
        }
    }

    @JvmStatic
    fun getSHA256Bytes(bytes: ByteArray): ByteArray? {
        try {
            // The algorithm is requested as "SHA256", while getDownHash uses "SHA-256"; a failed
            // lookup returns null, which the callers turn into a mismatch or "".
            val instance = MessageDigest.getInstance("SHA256")
            instance.update(bytes)
            return instance.digest()
        } catch (e: Exception) {
            StringUtils2.logMessage("getSHA256Bytes: ", e.message, "SignatureUtil")
            return null
        }
    }

    /**
     * Each byte is masked with 0xff to undo sign extension and written as two lowercase hex
     * digits: byte -1 gives "ff" and byte 10 gives "0a", so the output is twice as long as the
     * input.
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        var hex: String
        try {
            val builder = StringBuilder(bytes.size)
            for (b in bytes) {
                val digits = Integer.toHexString(b.toInt() and 0xff)
                if (digits.length < 2) {
                    builder.append(0)
                }
                builder.append(digits)
            }
            hex = builder.toString()
        } catch (e: Exception) {
            hex = ""
        }
        return hex
    }

    @JvmStatic
    fun getDeviceModel(): String? {
        var deviceModel: String? = ""
        try {
            // android.os.SystemProperties is a hidden class, so it is reached by reflection; a
            // failure leaves the "" default, and the check below then falls back to Build.MODEL.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", String::class.java)
            // get is static, so the receiver argument is ignored; a property that is unset comes
            // back empty, which also triggers the fallback below.
            deviceModel = get.invoke(c, "ro.config.marketing_name") as String?
            AppLog.logInfo("[DeviceUtils][getHwDeviceModel] deviceModel = $deviceModel")
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.logInfo("[DeviceUtils][getHwDeviceModel] ro.config.marketing_name is null, so use Build.MODEL!")
        }
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL
            AppLog.logInfo("[DeviceUtils][getHwDeviceModel] deviceModel2 = $deviceModel")
        }
        return deviceModel
    }

    /**
     * Returns the 64-character lowercase hex SHA-256 of str encoded as UTF-8; "" only if one of
     * the two caught exceptions occurs.
     */
    @JvmStatic
    fun getDownHash(str: String): String {
        try {
            val instance = MessageDigest.getInstance("SHA-256")
            val charset = Charset.forName("UTF-8")
            val bytes = str.toByteArray(charset)
            instance.update(bytes)
            val digest = instance.digest()
            return bytesToHex(digest)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Reads a field size from a parcel header; 0xffff in the upper half means the size follows as an int.
     */
    @JvmStatic
    fun readSizeField(parcel: Parcel, header: Int): Int {
        // Masking with ~0xffff keeps the upper 16 bits, which equal -65536 (0xFFFF0000) only when
        // all are ones. Example: header 0x00080003 returns 8, while header 0xFFFF0003 reads the
        // size from the next int and moves dataPosition forward by 4.
        if ((header and 0xffff.inv()) != -65536) {
            return (header shr 16) and 0xffff
        }
        return parcel.readInt()
    }

    /**
     * Reads the size the same way as readSizeField, so with an extended header it consumes the
     * following int; a mismatch throws ParcelSizeException with the actual size also in hex, for
     * example "(0x8)".
     */
    @JvmStatic
    fun enforceSize(parcel: Parcel, header: Int, expectedSize: Int) {
        val size = readSizeField(parcel, header)
        if (size != expectedSize) {
            throw ParcelSizeException(
                StringBuilder(StringUtils2.buildMessage("Expected size ", expectedSize, " got ", size, " (0x"))
                    .append(Integer.toHexString(size)).append(")").toString()
            )
        }
    }

    /**
     * Moves the data position past the field's payload; it must be called right after the header
     * is read, because the position after readSizeField is where the payload starts.
     */
    @JvmStatic
    fun skipField(parcel: Parcel, header: Int) {
        val size = readSizeField(parcel, header)
        val dataPosition = parcel.dataPosition()
        val end = dataPosition + size
        // end < dataPosition catches a negative size or an int overflow from a huge one. Example:
        // position 100, size 20 and dataSize 110 give end 120 > 110, so it throws.
        if (end < dataPosition || end > parcel.dataSize()) {
            throw RuntimeException(StringUtils2.formatRange(dataPosition, size, "error length:", "-"))
        }
        parcel.setDataPosition(end)
    }

    /**
     * Prefixes the tag; logSecurityError and logSecurityInfo log under the prefixed tag.
     */
    @JvmStatic
    fun securityTag(tag: String?): String {
        return StringUtils2.concat("SecurityComp10200303: ", tag)
    }

    @JvmStatic
    fun logSecurityError(tag: String?, msg: String) {
        Log.e(securityTag(tag), msg)
    }

    @JvmStatic
    fun logSecurityInfo(tag: String?, msg: String) {
        Log.i(securityTag(tag), msg)
    }

    @JvmStatic
    fun printLog(level: Int, msg: String?) {
        // Throws IllegalStateException before logSink is touched, so a call made before
        // initialization fails with that exception and not with a NullPointerException.
        checkXlogInitialized()
        logSink!!.notifyListeners(level, 4, msg)
    }


    /**
     * Builds the value of buf[start, start + len) scaled by 10^scale, splitting long digit runs in halves.
     */
    @JvmStatic
    fun toBigDecimalRange(buf: CharArray, start: Int, len: Int, scale: Int, minScaledDigits: Int): BigDecimal {
        // The left half's scale grows by the number of digits to its right. Example: "12345" with
        // scale 0 and minScaledDigits 2 splits into "12" scaled by 3 (12000) and "345", which
        // splits into "3" scaled by 2 (300) and "45" (45), for a total of 12345. minScaledDigits
        // must be at least 1, because with 0 a one-digit range splits into an empty half and
        // itself again without end.
        return if (len > minScaledDigits) {
            val halfLen = len / 2
            toBigDecimalRange(buf, start, halfLen, scale + len - halfLen, minScaledDigits)
                .add(
                    toBigDecimalRange(
                        buf, start + halfLen, len - halfLen, scale, minScaledDigits
                    )
                )
        } else if (len == 0) {
            BigDecimal.ZERO
        } else {
            BigDecimal(
                buf, start, len
            ).scaleByPowerOfTen(scale)
        }
    }

    /**
     * Queues DeleteApkTask with the package name and 0 on the global scope and returns without
     * waiting; a failure to launch is caught and logged.
     */
    @JvmStatic
    fun deleteApkFileByPackageName(pkgname: String, ) {
        try {
            AppLog.logInfoWithTag("h", "HW_INSTALL>>> deleteApkFileByPackageName>>>>>packageName=$pkgname")
            CommonUtils.launchOnGlobalScope(
                DeleteApkTask(
                    pkgname,
                    0
                )
            )
        } catch (e: Exception) {
            StringUtils2.logMessage("HW_INSTALL>>> deleteApkFileByPackageName exception>>>>>", e.message, "h")
        }
    }


    @JvmStatic
    fun checkXlogInitialized() {
        if (!xlogInitialized) {
            throw IllegalStateException("Do you forget to initialize XLog?")
        }
    }

    /**
     * Reads the package name, permissions, application, activities and services
     * from the AndroidManifest.xml of the asset path identified by [cookie].
     */
    @Throws(IOException::class, XmlPullParserException::class)
    @JvmStatic
    fun parseManifest(context: Context, cookie: Int): ApkManifest {
        val appRestoreCallback = ApkManifest()
        // cookie names an asset path already added to the context's AssetManager; the parser
        // starts at START_DOCUMENT.
        val parser: XmlResourceParser =
            context.assets.openXmlResourceParser(cookie, "AndroidManifest.xml")

        // The do-while looks at the current event before calling next(), and stops once next()
        // reaches END_DOCUMENT.
        do {
            if (parser.eventType == XmlPullParser.START_TAG) {
                val tag: String = parser.name
                if (TextUtils.equals("manifest", tag)) {
                    appRestoreCallback.packageName =
                        parser.getAttributeValue(null, "package")
                }
                if (TextUtils.equals("uses-sdk", tag)) {
                    val minSdkVersion: Int =
                        parser.getAttributeIntValue(ATTRIBUTE_NS_URI, "minSdkVersion", 0)
                }
                // All three permission tag spellings become the same PermissionEntry, so their
                // origin is not kept.
                if (TextUtils.equals("uses-permission", tag) ||
                    TextUtils.equals("uses-permission-sdk-23", tag) ||
                    TextUtils.equals("uses-permission-sdk-m", tag)
                ) {
                    val permissionEntry = PermissionEntry()
                    permissionEntry.name = parser.getAttributeValue(ATTRIBUTE_NS_URI, "name")
                    permissionEntry.maxSdkVersion =
                        parser.getAttributeIntValue(ATTRIBUTE_NS_URI, "maxSdkVersion", 2147483647)
                    permissionEntry.usesPermissionFlags = parser.getAttributeIntValue(
                        ATTRIBUTE_NS_URI,
                        "usesPermissionFlags",
                        0
                    )
                    appRestoreCallback.permissions.add(permissionEntry)
                }
                if (TextUtils.equals("application", tag)) {
                    val applicationEntry = ApplicationEntry()
                    parser.getAttributeValue(ATTRIBUTE_NS_URI, "name")
                    applicationEntry.requestLegacyExternalStorage = parser.getAttributeBooleanValue(
                        ATTRIBUTE_NS_URI, "requestLegacyExternalStorage", false
                    )
                    // Each application tag replaces the previous entry, so only the last one seen
                    // is kept.
                    appRestoreCallback.application = applicationEntry
                }
                // activity-alias elements are stored as ActivityEntry alongside real activities,
                // and supportsPictureInPicture defaults to false.
                if (TextUtils.equals("activity", tag) ||
                    TextUtils.equals("activity-alias", tag)
                ) {
                    val entry = ActivityEntry()
                    parser.getAttributeValue(ATTRIBUTE_NS_URI, "name")
                    entry.supportsPictureInPicture = parser.getAttributeBooleanValue(
                        ATTRIBUTE_NS_URI,
                        "supportsPictureInPicture",
                        false
                    )
                    appRestoreCallback.activities.add(entry)
                }
                if (TextUtils.equals("service", tag)) {
                    val entry = ServiceEntry()
                    entry.name = parser.getAttributeValue(ATTRIBUTE_NS_URI, "name")
                    entry.permission = parser.getAttributeValue(ATTRIBUTE_NS_URI, "permission")
                    appRestoreCallback.services.add(entry)
                }
            }
        } while (parser.next() != XmlPullParser.END_DOCUMENT)
        parser.close()


        return appRestoreCallback
    }

    /**
     * Parses the first len chars of buf as a signed decimal with an optional fraction and
     * exponent. Example "-1.25e1": startIdx 1, dotIdx 2 and 2 fraction digits; exponent 1 gives
     * scale 1 and bufLen 5; "1" scaled by 1 gives 10, and "25" scaled by -1 gives 2.5; the sum is
     * 12.5, which is then negated to -12.5.
     */
    @JvmStatic
    fun parseBigDecimal(buf: CharArray, len: Int, minScaledDigits: Int): BigDecimal {
        var exponentIdx = -1
        var dotIdx = -1
        var scale = 0
        var isNumHead = false
        var isExpHead = false
        var startIdx = 0
        var isNeg = false
        var bufLen = len
        for (i in 0 until len) {
            val c = buf[i]
            // A sign before any exponent marker is the number's sign, and startIdx moves past it
            // so the digit runs begin after it.
            if (c == '-') {
                if (exponentIdx < 0) {
                    if (isNumHead) {
                        throw NumberFormatException("Multiple signs in number")
                    }
                    startIdx = i + 1
                    isNumHead = true
                    isNeg = true
                    continue
                }
                // After the marker a sign is only flagged; the sign itself is parsed later, as
                // part of the exponent text, by toInt.
                if (isExpHead) {
                    throw NumberFormatException("Multiple signs in exponent")
                }
                isExpHead = true
                continue
            }
            if (c == '+') {
                if (exponentIdx < 0) {
                    if (isNumHead) {
                        throw NumberFormatException("Multiple signs in number")
                    }
                    startIdx = i + 1
                    isNumHead = true
                    continue
                }
                if (isExpHead) {
                    throw NumberFormatException("Multiple signs in exponent")
                }
                isExpHead = true
                continue
            }
            if (c == '.') {
                if (dotIdx >= 0) {
                    throw NumberFormatException("Multiple decimal points")
                }
                dotIdx = i
                continue
            }
            if (c == 'e' || c == 'E') {
                if (exponentIdx >= 0) {
                    throw NumberFormatException("Multiple exponent markers")
                }
                exponentIdx = i
                continue
            }

            // digit or illegal chars.
            if (dotIdx >= 0 && exponentIdx == -1) {
                scale++
            }
        }

        // Parse exponent value if there is one.
        val exponent: Int
        if (exponentIdx >= 0) {
            // The exponent text is everything after the marker, sign included; an empty exponent,
            // as in "1e", makes toInt throw NumberFormatException.
            val exponentStr =
                String(buf, exponentIdx + 1, len - exponentIdx - 1)
            exponent = exponentStr.toInt()

            // Computed in long so that the subtraction cannot overflow.
            val scale2: Long = scale.toLong() - exponent.toLong()
            // Example: scale 0 with exponent Int.MIN_VALUE gives 2147483648, which is above
            // Int.MAX_VALUE and is rejected.
            if (scale2 > Int.MAX_VALUE || scale2 < Int.MIN_VALUE) {
                throw NumberFormatException(
                    "Scale out of range: $scale2 while adjusting scale $scale to exponent ${exponent.toLong()}"
                )
            }
            scale = scale2.toInt()
            // Trimming bufLen to the marker keeps the exponent text out of the digit ranges built
            // below.
            bufLen = exponentIdx
        } else {
            exponent = 0
        }

        var result: BigDecimal
        if (dotIdx >= 0) {
            // intLen is 0 for input such as ".5", and toBigDecimalRange returns ZERO for it.
            val intLen = dotIdx - startIdx
            val intPart =
                toBigDecimalRange(
                    buf,
                    startIdx,
                    intLen,
                    exponent,
                    minScaledDigits
                )
            val fractLen = bufLen - dotIdx - 1 // mind dot
            val fractPart =
                toBigDecimalRange(
                    buf,
                    dotIdx + 1,
                    fractLen,
                    exponent - fractLen,
                    minScaledDigits
                )
            result = intPart.add(fractPart)
        } else {
            result =
                toBigDecimalRange(
                    buf,
                    startIdx,
                    bufLen - startIdx,
                    exponent,
                    minScaledDigits
                )
        }
        // No rounding is needed, because the value equals the digit string times 10^-scale; this
        // gives the result the scale the text implies, so "1.50" keeps scale 2.
        if (scale != 0) {
            result = result.setScale(scale)
        }
        // Negating comes last; BigDecimal has no negative zero, so "-0.0" yields zero with scale
        // 1.
        if (isNeg) {
            result = result.negate()
        }
        return result
    }

}
