/*
 * Bundles static helpers for storage, file deletion and size text, an analytics session id, APK
 * installation, the installed-apps permission check, app launch and file icons. Every on-disk path
 * is rooted at getFilesDirPath, which getUpdateSelfDir, getUpdateSelfFile and checkSdcardAvailable
 * all build on. installApkIfNewer gates installApkFile on versionCode. installApkFile then checks
 * the downloaded file's size and hash and installs it either through a PackageInstaller session or
 * through the system installer intent. getSessionId keeps the shared sessionId field in step with
 * the "sp_name_session" preferences, and setFileIcon chooses a drawable before handing off to
 * loadImage.
 */
package app.update2

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import app.download.util.DownloadHelper
import app.download.util.PermissionUtils
import app.selfupdate.ApkUpdateInfo
import app.selfupdate.UpdateTask
import app.storage.StoragePaths
import app.filetransfer.FileType
import app.filetransfer.StorageConstants
import model.FileInfo
import app.utils.CoreSystemUtils
import app.util2.AppLog
import ipc.migrate.StringUtils2
import mirovia.db.schema.ClickedOsAppRestore
import util.LoadMoreStatusHelper
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.text.DecimalFormat
import java.util.Locale

// (Library insides that the shrinker had merged in, GRS's connection helpers and an undispatched
// coroutine start, are DebugLogUtilLibraryParts.kt, out of the build.)
object DebugLogUtil {

    // View type value that selects the grid icons
    private const val VIEW_TYPE_GRID = 2

    /**
     * Cached analytics session id, exposed as a plain static field for Java callers. getSessionId
     * replaces it when a new session starts and reloads it from preferences only when it is null
     * or empty.
     */
    @JvmField
    var sessionId: String? = null

    /**
     * Returns a three-way code: 0 when external storage is not mounted, 2 when free space is below
     * miniSize, 1 otherwise. The space that is measured belongs to the volume holding the app's
     * files directory, not the external storage whose mount state was checked.
     */
    @JvmStatic
    fun checkSdcardAvailable(miniSize: Long): Int {
        Log.i("UpdateUtil : ", "checkSdcardIsAvailable(): miniSize = $miniSize")
        val isSdcardAvailable = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        Log.i("UpdateUtil : ", "isSdcardAvailable(): $isSdcardAvailable")

        if (!isSdcardAvailable) {
            return 0
        }

        val filesDirPath = getFilesDirPath() ?: return 0
        // Block size is widened to Long before multiplying so large volumes cannot overflow Int.
        // For example, 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000 bytes.
        val availableBlocks = StatFs(filesDirPath).run { blockSize.toLong() * availableBlocks }

        if (availableBlocks < miniSize) {
            Log.i("UpdateUtil : ", "checkSdcardIsAvailable(): miniSize = $miniSize")
            return 2
        }

        return 1
    }

    /**
     * Depth-first: children are removed before their directory because File.delete fails on a
     * non-empty directory. It stops at the first child that can't be deleted and returns false,
     * leaving the remaining entries in place. A null listFiles result is treated as having no
     * children.
     */
    fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                if (!deleteRecursively(it)) return false
            }
        }

        return file.delete()
    }

    /**
     * Returns false for a null or empty path and for a path that does not exist. A directory is
     * emptied and removed by deleteRecursively first, so a directory that reaches the next step is
     * normally already gone.
     */
    @JvmStatic
    fun deleteFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            AppLog.logInfo("[FileUtils][deleteFile]: failed, the filePath is null!")
            return false
        }

        val file = File(filePath)
        if (!file.exists()) {
            AppLog.logInfo("[FileUtils][deleteFile]: failed, file not exists!")
            return false
        }

        if (file.isDirectory) {
            val deleted = deleteRecursively(file)
            if (!deleted) {
                AppLog.logInfo("[FileUtils][deleteFile]: failed, delete directory failed!")
                return false
            }
        }

        // True when the target is already gone, as after a successful directory delete, or when
        // File.delete succeeds. Only otherwise is NIO Files.delete tried; it throws with a cause
        // instead of returning false, and that cause is logged.
        var result = !file.exists() || file.delete()
        if (!result) {
            AppLog.logInfo("[FileUtils][deleteFile]: failed, trying with Files.delete...")
            try {
                Files.delete(Paths.get(file.toURI()))
                result = true
                AppLog.logInfo("[FileUtils][deleteFile]: success, using Files.delete.")
            } catch (e: Exception) {
                AppLog.logInfo("[FileUtils][deleteFile]: failed, using Files.delete, error  is $e")
                e.printStackTrace()
            }
        } else {
            AppLog.logInfo("[FileUtils][deleteFile]: success, using file.delete!")
        }

        return result
    }

    /**
     * Uses decimal, 1000-based units. digitGroups = floor(log10(size) / 3) and indexes
     * StorageConstants.sizeUnits. Example: 1,500,000 gives log10 ≈ 6.18, then 6.18 / 3 ≈ 2.06, so
     * the group is 2. The value becomes 1,500,000 / 1000² = 1.5, which is formatted as "1.5"
     * followed by sizeUnits[2]. Zero and negative sizes return early because log10 is undefined
     * for them.
     */
    @JvmStatic
    fun formatFileSize(sizeIn: Long): String {
        if (sizeIn <= 0) return "0B"
        val digitGroups = (log10(sizeIn.toDouble()) / log10(1000.0)).toInt()
        val formatSize = DecimalFormat("#,##0.##").format(sizeIn / 1000.0.pow(digitGroups.toDouble()))
        return formatSize + StorageConstants.sizeUnits[digitGroups]
    }

    /**
     * Copies a RestoreAppInfo field by field into a new ClickedOsAppRestore. Only packageName gets
     * a default (null becomes ""); every other field is passed through unchanged.
     */
    @JvmStatic
    fun convertRestoreAppInfo(restoreAppInfo: RestoreAppInfo): ClickedOsAppRestore {
        return ClickedOsAppRestore().apply {
            appType = restoreAppInfo.appType
            packageName     = restoreAppInfo.packageName     ?: ""
            versionName     = restoreAppInfo.versionName
            versionCode     = restoreAppInfo.versionCode
            signature       = restoreAppInfo.signature
            scanSourceDir   = restoreAppInfo.scanSourceDir
            restoreScene    = restoreAppInfo.restoreScene
            abiType         = restoreAppInfo.abiType
            isTwinApp       = restoreAppInfo.isTwinApp
            isRestoreData   = restoreAppInfo.isRestoreData
            appName         = restoreAppInfo.appName
            appIcon         = restoreAppInfo.appIcon
            installSource   = restoreAppInfo.installSource
        }
    }

    /**
     * Builds the path inside getUpdateSelfDir. A null fileName is concatenated as the text "null".
     * No directory or file is created.
     */
    @JvmStatic
    fun getUpdateSelfFile(fileName: String?): File {
        return File(getUpdateSelfDir() + File.separator + fileName)
    }

    /**
     * Returns the "UpdateSelf" subdirectory path under the files directory as a string only; it
     * does not create the directory.
     */
    fun getUpdateSelfDir(): String {
        return "${getFilesDirPath()}/UpdateSelf"
    }

    /**
     * Returns the text after the last dot, without the dot. Examples: "a.tar.gz" gives "gz", while
     * "README", "name." and null all give "".
     */
    fun getFileExtension(fileName: String?): String {
        if (fileName == null) return ""
        val lastIndexOf = fileName.lastIndexOf('.')
        return if (lastIndexOf != -1) fileName.substring(lastIndexOf + 1) else ""
    }

    // Last element of the progression from start to end with the given step.
    fun alignToStep(start: Int, end: Int, step: Int): Int {
        // For a positive step, the result is end minus mod(mod(end) − mod(start)). Example: start
        // 1, end 10, step 4 gives 10 % 4 = 2 and 1 % 4 = 1, so the result is 10 − 1 = 9. That
        // matches the progression 1, 5, 9.
        return if (step > 0) {
            if (start < end) {
                // Kotlin's % keeps the sign of the dividend, so each remainder is shifted into [0,
                // step) before use. For example, -3 % 4 = -3 becomes 1.
                val _end = (end % step).let { if (it < 0) it + step else it }
                val _start = (start % step).let { if (it < 0) it + step else it }
                end - ((_end - _start) % step).let { if (it < 0) it + step else it }
            } else {
                // When start is not below end the progression has at most one element, and end is
                // returned unchanged.
                end
            }
        } else if (step < 0) {
            // Mirror case for a negative step, working with its absolute value. Example: start 10,
            // end 1, step -4 gives 10 % 4 = 2 and 1 % 4 = 1, so the result is 1 + 1 = 2. That
            // matches the progression 10, 6, 2.
            if (start > end) {
                val _step = -step
                val _end = (start % _step).let { if (it < 0) it + _step else it }
                val _start = (end % _step).let { if (it < 0) it + _step else it }
                end + ((_end - _start) % _step).let { if (it < 0) it + _step else it }
            } else {
                end
            }
        } else {
            // A zero step defines no progression, so it is rejected.
            throw IllegalArgumentException("Step is zero.")
        }
    }

    /**
     * Prefers the canonical path of the root context's filesDir. On any throwable it builds
     * "/data/data/<package>/files" by hand. The fallback calls getRootContext again, so a failure
     * there escapes from the catch block.
     */
    fun getFilesDirPath(): String {
        return try {
            MarketApplication.getRootContext().filesDir!!.canonicalPath!!
        } catch (t: Throwable) {
            t.printStackTrace()
            "/data/data/" + MarketApplication.getRootContext().packageName + "/files"
        }
    }

    /**
     * A session lasts ten minutes from the moment it was created, because the stored time is
     * written only when a new id is made. Example: created at T, a call at T+9 min keeps the id
     * and a call at T+11 min makes a new one. abs() means a clock moved backwards by under ten
     * minutes also keeps the session.
     */
    @JvmStatic
    fun getSessionId(): String? {
        val currentTime = System.currentTimeMillis()
        var isNewSession = true
        try {
            val preferences = PrefsHelper.getInstance("sp_name_session").preferences
            val lastSessionTime = preferences.getLong("key_session_last_record_time", 0L)

            AppLog.logInfoWithTag("AnalyticsUtil", "isNewSession currentTime=$currentTime, lastSessionTime=$lastSessionTime")
            // 10 × 60 × 1000 = 600,000 ms. The product is computed as an Int and compared against
            // the Long difference.
            if (abs(currentTime - lastSessionTime) <= 10 * 60 * 1000) {
                AppLog.logInfoWithTag("AnalyticsUtil", "isNewSession <10min. keep old session.")
                isNewSession = false
            } else {
                AppLog.logWarnWithTag("AnalyticsUtil", "isNewSession >10min. create new session.")
            }
        } catch (e: Exception) {
            // If reading preferences throws, isNewSession stays true and a fresh id is generated.
            StringUtils2.logConcat("isNewSession Exception = ", e.message, "AnalyticsUtil")
        }

        if (isNewSession) {
            try {
                val timeStamp = currentTime.toString()
                // The new id is getDownHash of the current millisecond timestamp in decimal. The
                // id and its creation time are written together under the same preference file.
                val newSessionId = DownloadHelper.getDownHash(timeStamp)
                sessionId = newSessionId
                PrefsHelper.getInstance("sp_name_session").putString("key_session_id", newSessionId, false)
                PrefsHelper.getInstance("sp_name_session").putLong("key_session_last_record_time", currentTime, false)
            } catch (e: Throwable) {
                StringUtils2.logConcat("Throwable = ", e.message, "AnalyticsUtil")
            }
        }

        // After a process restart within the ten-minute window, or when the write above failed,
        // the in-memory field is empty. It is then reloaded from the stored key_session_id.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = PrefsHelper.getInstance("sp_name_session").getString("key_session_id")
        }

        return sessionId
    }

    /**
     * The download must match updateInfo.fileSize exactly and pass verifyApkSignature against
     * updateInfo.sha256; otherwise an error toast is shown and nothing is installed. With
     * INSTALL_PACKAGES granted, it installs silently through a PackageInstaller session. Without
     * it, the system installer is opened on a FileProvider URI.
     */
    fun installApkFile(updateInfo: ApkUpdateInfo) {
        StoragePaths.isIo = true
        val apkFile = updateInfo.getApkFile()
        val context = MarketApplication.getRootContext()
        if (context == null) {
            return
        }
        var apkFilePath = ""
        try {
            apkFilePath = apkFile.canonicalPath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val isApkFileSizeUsable = apkFile.length() == updateInfo.fileSize
        val isApkFileSha256Usable = DownloadHelper.verifyApkSignature(MarketApplication.getRootContext(), updateInfo.sha256, apkFilePath)
        AppLog.logInfo("installApkFile  isApkFileSizeUsable = $isApkFileSizeUsable isApkFileSha256Usable = $isApkFileSha256Usable")
        if (!isApkFileSizeUsable || !isApkFileSha256Usable) {
            CommonUtils.showLongCenterToastById(R.string.zy_signature_errors)
            AppLog.logWarnWithTag("UpdateUtil : ", "installApkFile Installation failed due to inconsistent app signatures.")
            return
        }
        val permissionContext = MarketApplication.getRootContext()
        // PermissionChecker returns 0 only when the permission is granted. Any exception maps to
        // -1 so control falls through to the intent-based install.
        val permissionStatus = try {
            PermissionChecker.checkPermission(
                    permissionContext,
                    "android.permission.INSTALL_PACKAGES",
                    android.os.Process.myPid(),
                    android.os.Process.myUid(),
                    permissionContext.packageName
            )
        } catch (e: Exception) {
            -1
        }
        if (permissionStatus == 0) { // PERMISSION_GRANTED = 0
            val isUseSession = StoragePaths.isIo
            // Posts UpdateTask(0) before the session is created, so it runs whether or not the
            // install that follows succeeds.
            ThreadUtils.postImmediate(UpdateTask(0))

            try {
                val packageInstaller = context.packageManager.packageInstaller
                val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                val file = File(apkFilePath)
                params.setSize(file.length())
                // A createSession IOException becomes -1, which skips writing and committing. The
                // method still returns afterwards without trying the intent path.
                val sessionId = try {
                    packageInstaller.createSession(params)
                } catch (e: IOException) {
                    -1
                }
                if (sessionId != -1) {
                    val copySuccess = CommonUtils.writeInstallSession(packageInstaller, sessionId, apkFilePath)
                    // The session is committed only when the APK bytes were fully written into it.
                    if (copySuccess) {
                        CommonUtils.commitInstallSession(context, packageInstaller, sessionId)
                    }
                }
            } catch (e: Exception) {
                StringUtils2.logConcat("installApk crash = ", e.message, "r")
            }
            return
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required because the root context is not an Activity. The read grant
            // lets the installer open the content URI, whose authority must match a FileProvider
            // declared as "<package>.fileProvider".
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val authority = "${MarketApplication.getRootContext().packageName}.fileProvider"
            val uri = FileProvider.getUriForFile(MarketApplication.getRootContext(), authority, apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        } catch (e: Exception) {
            CommonHelper.logError(e, StringBuilder("installApkFile popup install crash = "), "UpdateUtil : ")
        }
        AppLog.logInfoWithTag("UpdateUtil : ", "installApkFile popup install")
    }

    /**
     * Installs only when the update's versionCode is strictly greater than the running package's
     * int versionCode. If the package lookup fails, the method returns without installing.
     */
    @JvmStatic
    fun installApkIfNewer(updateInfo: ApkUpdateInfo, isSync: Boolean) {
        val versionCode = try {
            val packageInfo = MarketApplication.getRootContext().packageManager.getPackageInfo(
                    MarketApplication.getRootContext().packageName,
                    0
            )
            packageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (versionCode >= updateInfo.versionCode) {
            return
        }
        installApkFile(updateInfo)
    }

    /**
     * If the device defines GET_INSTALLED_APPS as a runtime permission, the result is whether it
     * is granted. Otherwise non-MIUI devices return true. MIUI with optimization on reads the app
     * op, and MIUI with optimization off returns true.
     */
    fun canGetInstalledApps(context: Context): Boolean {
        return if (isInstalledAppsPermissionEnabled(context)) {
            PermissionUtils.hasPermission(context, "com.android.permission.GET_INSTALLED_APPS")
                } else {
            if (!CoreSystemUtils.isMiui()) {
                return true
            }

            // Only probes for the field and logs when it is absent; the outcome does not affect
            // the result.
            checkAppOpsField()

            if (CoreSystemUtils.isMiuiOptimizationOn()) {
                val handler = PermissionUtils.handler
                val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val applicationInfo = context.applicationInfo
                val packageName = context.applicationContext.packageName
                val uid = applicationInfo.uid
                return try {
                    val clazz = Class.forName(AppOpsManager::class.java.name)
                    val opGetInstalledApps: Int = try {
                        // The field is static, so the receiver passed to get() is ignored. When
                        // the field is missing, the op number falls back to 10022.
                        clazz.getDeclaredField("OP_GET_INSTALLED_APPS").get(Int::class.javaObjectType) as Int
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                        10022
                    }
                    val checkOp = clazz.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                    val op = checkOp.invoke(appOpsManager, opGetInstalledApps, uid, packageName) as Int
                    // Only MODE_ALLOWED counts as permitted. Any reflection or invocation failure
                    // is caught below and yields true.
                    op == AppOpsManager.MODE_ALLOWED
                } catch (e: Exception) {
                    true
                }
            }

            // MIUI with optimization off is always allowed.
            return true
        }
    }

    fun checkAppOpsField() {
        try {
            val clazz = Class.forName(AppOpsManager::class.java.name)
            clazz.getDeclaredField("OP_GET_INSTALLED_APPS")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }

    /**
     * When the permission is defined, the answer is whether its protection level is dangerous,
     * meaning a runtime permission; a defined but non-dangerous permission returns false without
     * consulting settings. Only when the permission is not defined is the secure setting read,
     * where 1 means enabled. A missing setting gives false.
     */
    fun isInstalledAppsPermissionEnabled(context: Context): Boolean {
        try {
            val protection = context.packageManager.getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0)?.run {
                getProtection()
            }
            if (protection != null) {
                return protection == PermissionInfo.PROTECTION_DANGEROUS
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return try {
            val contentResolver = context.contentResolver
            val value = Settings.Secure.getInt(contentResolver, "oem_installed_apps_runtime_permission_enable")
            value == 1
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Does nothing for a null context, a null or empty package, or a package with no launcher
     * intent. Start failures are caught by runCatching and logged instead of being thrown.
     */
    fun launchApp(context: Context?, packageName: String?) {
        if (context != null && packageName != null && packageName.isNotEmpty()) {
            context.runCatching {
                packageManager.getLaunchIntentForPackage(packageName)?.apply {
                    if (context !is Activity) // Non-activity contexts need a new task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
            }.onFailure {
                CommonHelper.logUntagged("Start activity failed: ", it.message ?: it.toString())
            }
        }
    }

    /**
     * Images and videos load a thumbnail from the path, with the type icon as placeholder and
     * error image. Other files pick an icon from the category ordinal 0–4, then from a
     * case-sensitive suffix of the raw path. Example: "a.docx" gets the doc icon, while "a.DOCX"
     * gets the unknown icon.
     */
    @JvmStatic
    fun setFileIcon(context: Context, imageView: ImageView, info: FileInfo, viewType: Int) {
        imageView.run {
            when {
                info.fileType == FileType.IMAGE -> {
                    loadImage(context, this, info.path, -1, if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_image else R.mipmap.list_file_image)
                }
                info.fileType == FileType.VIDEO -> {
                    loadImage(context, this, info.path, -1, if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_video else R.mipmap.list_file_video)
                }
                else -> {
                    val id = when (LoadMoreStatusHelper.toOrdinal(info.category)) {
                        0 -> if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_image else R.mipmap.list_file_image
                        1 -> if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_video else R.mipmap.list_file_video
                        2 -> if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_audio else R.mipmap.list_file_audio
                        3 -> if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_zip else R.mipmap.list_file_zip
                        4 -> if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_apk else R.mipmap.list_file_apk
                        else -> when {
                            info.path.endsWith("doc") || info.path.endsWith("docx") -> {
                                if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_doc else R.mipmap.list_file_doc
                            }
                            info.path.endsWith("pdf") -> {
                                if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_pdf else R.mipmap.list_file_pdf
                            }
                            info.path.endsWith("ppt") || info.path.endsWith("pptx") -> {
                                if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_ppt else R.mipmap.list_file_ppt
                            }
                            info.path.endsWith("rtf") -> {
                                if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_rtf else R.mipmap.list_file_rtf
                            }
                            info.path.endsWith("txt") -> {
                                if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_txt else R.mipmap.list_file_txt
                            }
                            info.path.endsWith("xls") || info.path.endsWith("xlsx") -> {
                                if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_xsl else R.mipmap.list_file_xsl
                            }
                            else -> if (viewType == VIEW_TYPE_GRID) R.mipmap.grid_file_unknow else R.mipmap.list_file_unknow
                        }
                    }
                    // With a null path, loadImage loads the drawable id itself; the same id also
                    // serves as placeholder and error image.
                    loadImage(context, this, null, id, id)
                }
            }
        }
    }

    @JvmStatic
    fun logInfo(s1: String, s2: String) {
        // Joins the two parts with a single space under the "UpdateUtil : " tag.
        AppLog.logInfoWithTag("UpdateUtil : ", "$s1 $s2")
    }

    /**
     * Loads drawableId when path is null or empty, otherwise path, decoded as a bitmap. Memory
     * caching stays on, and DiskCacheStrategy.ALL stores both the source and the resized result.
     * The request is sized to the view's current width and height.
     */
    fun loadImage(context: Context,
                          imageView: ImageView,
                          path: String?,
                          drawableId: Int,
                          defaultDrawableId: Int) {
        Glide.with(context)
                .asBitmap()
                .load(if (TextUtils.isEmpty(path)) drawableId else path)
                .error(defaultDrawableId)
                .skipMemoryCache(false)
                .placeholder(defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(imageView.width, imageView.height)
                .into(imageView)
    }

}
