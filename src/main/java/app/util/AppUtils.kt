package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.appinfo.AppInfo
import app.config.LogPaths
import app.startup.AppInitializer
import app.update.db.AppUpdateBean
import app.util2.AppLog
import app.util2.PackageUtil
import com.huawei.secure.android.common.util.SafeString
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppLoadDialog
import app.download.util.DownloadHelper
import app.dialog.action.PromptDialogArgs
import app.error.ExceptionUtils
import app.context.AppContextHolder
import kotlin.jvm.functions.Function1
import app.scheduler.Scheduler
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object AppUtils {
    /**
     * Resolves the element class of a collection [field]: type argument 1 (the value) for a
     * `Map`, type argument 0 for a `List`. Returns null for other field types or when the
     * parameterized element can't be determined.
     */
    @JvmStatic
    fun resolveFieldElementClass(field: Field): Class<*>? {
        val index: Int = when {
            // Map is checked before List; a Map's element is its value type, argument 1, while the
            // key at 0 is skipped.
            java.util.Map::class.java.isAssignableFrom(field.type) -> 1
            java.util.List::class.java.isAssignableFrom(field.type) -> 0
            else -> return null
        }
        return resolveTypeArgumentClass(field, index)
    }

    /**
     * Returns the `index`-th actual type argument of [field]'s generic type as a Class,
     * parsing the class name out of the argument's string form when it isn't a Class itself.
     */
    @JvmStatic
    fun resolveTypeArgumentClass(field: Field, index: Int): Class<*>? {
        val genericType = field.genericType
        if (genericType !is ParameterizedType) return null
        val actualTypeArguments = genericType.actualTypeArguments
        // An index past the argument count, e.g. 1 for a single-argument type, yields null rather
        // than an exception.
        if (actualTypeArguments == null || actualTypeArguments.size <= index) return null
        val type = actualTypeArguments[index] ?: return null

        if (type is Class<*>) return type

        // Generic arguments can be ParameterizedTypeImpl/WildcardType, etc.
        // Recover the class name from subsequent string parsing, and return null if that still fails.
        val typeName = type.toString()
        var begin = 0
        // For "class java.lang.String" parsing starts at the "class " prefix itself; with no
        // prefix it starts at 0.
        val beginClassIdx = typeName.indexOf("class ")
        if (beginClassIdx >= 0) begin = beginClassIdx
        var end = typeName.indexOf("<")
        // With no "<" the whole string is used; for "java.util.List<java.lang.String>" only
        // "java.util.List" is kept.
        if (end < 0) end = typeName.length
        val name = SafeString.substring(typeName, begin, end)
        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            // A name that can't be loaded is logged and turned into null, so callers see the same
            // result as for unsupported types.
            AppContextHolder.log("ReflectAPI", "CLASS for name error!")
            null
        }
    }

    /** Closes [closeable] if it isn't null, logging instead of throwing on failure. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // A null closeable is a no-op; only IOException is caught, so other exceptions from
            // close still propagate.
            closeable?.close()
        } catch (e: java.io.IOException) {
            DownloadHelper.logSecurityError("IOUtil", "closeSecure IOException")
        }
    }

    /**
     * Collects the declared fields of [cls] and all its superclasses, superclass fields
     * first.
     */
    @JvmStatic
    fun getAllDeclaredFields(cls: Class<*>): Array<Field> {
        var superFields: Array<Field>? = null
        if (cls.superclass != null) {
            superFields = getAllDeclaredFields(cls.superclass)
        }
        val declaredFields = cls.declaredFields
        // Object has no superclass, so recursion ends there; an empty superclass result returns
        // this class's array unchanged.
        if (superFields == null || superFields.isEmpty()) {
            return declaredFields
        }
        return superFields + declaredFields
    }

    /**
     * Appends [groupVal] to [sb]: the result of [op] when one is given, otherwise the
     * value itself (characters as a char, other objects through their string form).
     */
    @Throws(IOException::class)
    @JvmStatic
    fun appendTransformed(sb: StringBuilder, groupVal: Any?, op: Function1<Any?, Any?>?) {
        if (op != null) {
            // The transformer's result must be a CharSequence or null; any other type fails the
            // cast with ClassCastException.
            sb.append(op.invoke(groupVal) as CharSequence?)
            return
        }
        when (groupVal) {
            // A null value goes through the CharSequence overload, which appends the text "null".
            null, is CharSequence -> sb.append(groupVal as CharSequence?)
            is Char -> sb.append(groupVal)
            else -> sb.append(groupVal.toString())
        }
    }

    /**
     * Invokes [callable] and returns the [Scheduler] it yields; a null result or any
     * failure is rethrown through [ExceptionUtils.wrapOrThrow].
     */
    @JvmStatic
    fun callScheduler(callable: Callable<*>): Scheduler {
        try {
            val call = callable.call()
            // A non-null result that isn't a Scheduler throws ClassCastException, which is then
            // passed to wrapOrThrow as well.
            if (call != null) return call as Scheduler
            throw NullPointerException("Scheduler Callable result can't be null")
        } catch (e: Throwable) {
            throw ExceptionUtils.wrapOrThrow(e)
        }
    }

    /** Copies an [UpdateAppInfo] field by field into a new [AppUpdateBean]. */
    @JvmStatic
    fun convertUpdateAppInfo(updateAppInfo: UpdateAppInfo): AppUpdateBean {
        val appUpdateBean = AppUpdateBean()
        appUpdateBean.appId = updateAppInfo.appId
        appUpdateBean.appName = updateAppInfo.name
        appUpdateBean.iconUrl = updateAppInfo.iconUrl
        appUpdateBean.sourceId = updateAppInfo.iAppSource.getSourceId()
        appUpdateBean.trackData = updateAppInfo.trackData
        // A null package name becomes an empty string; the other fields are copied as they are,
        // nulls included.
        appUpdateBean.pkgName = updateAppInfo.packageName ?: ""
        appUpdateBean.verCode = updateAppInfo.versionCode
        appUpdateBean.verName = updateAppInfo.versionName
        appUpdateBean.fileSize = updateAppInfo.fileSize
        appUpdateBean.fileSha256 = updateAppInfo.sha256
        appUpdateBean.fileUrl = updateAppInfo.fileUrl
        appUpdateBean.labels = updateAppInfo.labels
        appUpdateBean.updateDesc = updateAppInfo.verUptDes
        appUpdateBean.updateTime = updateAppInfo.verUptTime
        appUpdateBean.ignored = updateAppInfo.ignoreValue
        appUpdateBean.sceneInfo = updateAppInfo.sceneData
        appUpdateBean.updateType = updateAppInfo.updateType
        return appUpdateBean
    }

    /**
     * Formats a timestamp in seconds as yyyy/MM/dd, falling back to the
     * `file_time_unknow` string when formatting fails.
     */
    /** The task key of an app's download (see AppUtils2.getPackageVersionKey). */
    @JvmStatic
    fun getPackageVersionKey(appInfo: AppInfo): String = AppUtils2.getPackageVersionKey(appInfo)

    /** The device type the server is told (see AppUtils2.getDeviceType). */
    @JvmStatic
    fun getDeviceType(): Int = AppUtils2.getDeviceType()

    @JvmStatic
    fun formatDate(context: Context, time: Long): String {
        var date = context.getString(R.string.file_time_unknow)
        try {
            // The timestamp is in seconds, so it's scaled to milliseconds: 1700000000 becomes
            // 1700000000000.
            val res = Date(time * 1000)
            date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(res)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Maps a log priority int to its level name (V/D/I/W/E); values below 2 map to V-n,
     * values above 6 to E+n.
     */
    @JvmStatic
    fun logLevelName(v: Int): String {
        return when {
            v == 2 -> "V"
            v == 3 -> "D"
            v == 4 -> "I"
            v == 5 -> "W"
            v == 6 -> "E"
            // Values above 6 report their offset from E, e.g. 8 gives "E+2"; values below 2 count
            // down from V, e.g. 0 gives "V-2".
            !(v < 2) -> "E+${v - 6}"
            else -> "V-${2 - v}"
        }
    }

    /**
     * True when [file] is a directory whose whole tree holds no files, only (possibly
     * nested) empty directories. Walks the tree over a work list.
     */
    @JvmStatic
    fun isDirectoryTreeEmpty(file: File): Boolean {
        if (!file.isDirectory) return false
        val stack = arrayListOf(file)
        var i = 0
        // The list grows while it's read, giving a breadth-first walk without recursion; i marks
        // the next directory to list.
        while (i < stack.size) {
            // listFiles returns null for an unreadable directory, which is treated as empty here.
            val children = stack[i].listFiles()
            if (!children.isNullOrEmpty()) {
                for (dir in children) {
                    if (dir.isFile) return false
                    // An entry that is neither file nor directory also makes the tree count as
                    // non-empty.
                    if (!dir.isDirectory) return false
                    stack.add(dir)
                }
            }
            ++i
        }
        return true
    }

    /**
     * Opens the details page of [pkgName] through the
     * `obtezo_appstore_lite://details?id=` deep link inside this app, using the browser
     * package when [pkgName] is blank. Failures are ignored.
     */
    @JvmStatic
    fun openDetailsByScheme(activity: FragmentActivity, pkgName: String?) {
        try {
            // A blank package name falls back to the browser package so the link always carries an
            // id.
            val pkg = if (!AppLog.isBlank(pkgName)) pkgName else "com.obtezo.appstore.lite.agd.browser"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("obtezo_appstore_lite://details?id=$pkg"))
            // Pinning the intent to this app's package keeps the deep link from resolving to
            // another app.
            intent.`package` = activity.packageName
            activity.startActivity(intent)
        } catch (e: Throwable) { }
    }

    /**
     * Starts [JumpLinkDownloadActivity] for [app]'s file URL, passing its download info
     * when available. Failures are ignored.
     */
    @JvmStatic
    fun startJumpLinkDownload(activity: FragmentActivity, app: AppInfoBto) {
        val downUrl = app.iAppFileUrl
        // The download bean is built outside the try, so a failure there is not swallowed like the
        // start failures below.
        val downloadBean = app.toDownloadInfoBean("", "", "", "", "")

        try {
            val downloadIntent = Intent(activity, JumpLinkDownloadActivity::class.java)
            downloadIntent.putExtra("IS_NEED_DARK", true)
            downloadIntent.putExtra("PARAM_URL", downUrl)
            if (downloadBean != null) {
                val bundle = Bundle()
                bundle.putParcelable("DOWNLOAD_INFO", downloadBean)
                // This extra key ends with a space; the receiving activity must read exactly that
                // key.
                downloadIntent.putExtra("DOWNLOAD_INFO_BUNDLE ", bundle)
            }
            activity.startActivity(downloadIntent)
        } catch (e: Throwable) { }
    }

    /**
     * Shows the jump-link loading dialog for [app], or starts the download directly when
     * the loading hint is off. Does nothing if the activity is finishing/destroyed or the
     * download URL is blank.
     */
    @JvmStatic
    fun showJumpLinkDialog(activity: FragmentActivity, app: AppInfoBto) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Both the activity state and the URL are checked before any dialog is built, so a closing
        // activity never gets one.
        if (AppLog.isBlank(app.downUrl)) return

        if (AppInitializer.appLoadingHint) {
            val jumpLinkAppLoadDialog = JumpLinkAppLoadDialog()
            val args = Bundle()
            args.putParcelable("agd_ext1_app_info", app)
            jumpLinkAppLoadDialog.arguments = args
            BaseDialogFragment.showInActivity(jumpLinkAppLoadDialog, activity)
        } else {
            startJumpLinkDownload(activity, app)
        }
    }

    /** Opens [url] in the browser [browserPkg]; if either is blank nothing is started. */
    @JvmStatic
    fun openInBrowser(activity: FragmentActivity, url: String?, browserPkg: String?) {
        try {
            if (!AppLog.isBlank(url) && !AppLog.isBlank(browserPkg)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.`package` = browserPkg
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                activity.startActivity(intent)
            }
        } catch (e: Throwable) { }
    }

    /**
     * Opens [app]'s download URL in a browser: the first installed package from
     * [browsers] when that list is given, otherwise the first app that handles the URL.
     * Without a usable browser, shows a prompt carrying the suggested browser package.
     */
    @JvmStatic
    fun handleBrowserJump(activity: FragmentActivity, app: AppInfoBto, browsers: ArrayList<String>?) {
        if (AppLog.isBlank(app.downUrl)) return
        val downloadUrl = app.downUrl

        val installed = try {
            if (!browsers.isNullOrEmpty()) {
                var pkg: String? = null
                // any stops at the first installed browser, so list order sets priority and pkg
                // holds that match.
                val ok = browsers.any {
                    if (PackageUtil.isPackageInstalled(activity, it)) {
                        pkg = it
                        true
                    } else false
                }
                // When no listed browser is installed, the first one is kept so the prompt can
                // suggest installing it.
                if (!ok) pkg = browsers[0]
                ok to pkg
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                val resolveInfoList = activity.packageManager.queryIntentActivities(intent, 0)
                if (!resolveInfoList.isNullOrEmpty()) {
                    // The first resolver wins; its package name may be null, which later skips the
                    // direct launch.
                    true to resolveInfoList[0].activityInfo?.packageName
                } else {
                    false to null
                }
            }
        } catch (e: Throwable) {
            // Any lookup failure is treated as no browser, which leads to the install prompt.
            false to null
        }
        val (hasAgdBrowser, agdBrowserPkgName) = installed

        if (hasAgdBrowser) {
            if (AppInitializer.appLoadingHint) {
                val downloadUrl2 = app.downUrl
                val jumpLinkAppLoadDialog = JumpLinkAppLoadDialog()
                val args = Bundle()
                args.putString("browser_pkg_name", agdBrowserPkgName)
                args.putString("app_web_url", downloadUrl2)
                jumpLinkAppLoadDialog.arguments = args
                BaseDialogFragment.showInActivity(jumpLinkAppLoadDialog, activity)
            } else {
                val downloadUrl2 = app.downUrl
                openInBrowser(activity, downloadUrl2, agdBrowserPkgName)
            }
        } else {
            val promptDialogArgs = PromptDialogArgs(10)
            promptDialogArgs.titleRes = R.string.zy_agd_ext2_browser_download_dialog_title
            promptDialogArgs.contentRes = R.string.zy_agd_ext2_browser_download_dialog_content
            promptDialogArgs.leftBtnRes = R.string.zy_cancel
            promptDialogArgs.rightBtnRes = R.string.zy_agd_ext2_browser_download_dialog_confirm
            promptDialogArgs.cancelable = true
            // The suggested browser package travels as extra data; it is null when no list was
            // given.
            promptDialogArgs.extraData = agdBrowserPkgName
            promptDialogArgs.cancelTouchOutside = false
            val dlg = promptDialogArgs.createDialog()
            BaseDialogFragment.showInActivity(dlg, activity)
        }
    }

    /**
     * Zips the files of the log directory ([LogPaths.logPath]) into [logZipFilePath]
     * with an 8 KiB streaming copy; `.`/`..` entries are skipped and subdirectories are
     * not recursed. Throws when the log directory is missing or the zip file can't be
     * created. Errors while closing streams are ignored.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun zipLogFiles(logZipFilePath: String) {
        val logDir = LogPaths.logPath
        val dir = File(logDir)
        if (!dir.exists() || !dir.isDirectory) {
            throw IOException("Folder $logDir does't exist or isn't a directory")
        }
        val zipFile = File(logZipFilePath)
        // An existing zip file is reused and overwritten by the stream; only a missing one needs
        // its folder and file created.
        if (!zipFile.exists()) {
            val zipFolder = zipFile.parentFile
            // parentFile is null for a bare file name, so a relative path with no folder throws
            // here.
            if (!zipFolder.exists() && !zipFolder.mkdirs()) {
                throw IOException("Zip folder ${zipFolder.absolutePath} not created")
            }
            if (!zipFile.createNewFile()) {
                throw IOException("Zip file $logZipFilePath not created")
            }
        }
        val zipOut = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
        try {
            val buffer = ByteArray(8192)
            // list() is non-null here because the directory was checked above, though it can still
            // fail if it disappears meanwhile.
            for (name in dir.list()!!) {
                if (name == "." || name == "..") continue
                val srcFile = File(dir, name)
                if (srcFile.isFile) {
                    val input = BufferedInputStream(FileInputStream(srcFile), 8192)
                    try {
                        // Entries are named by the file name alone, which works because
                        // subdirectories are skipped.
                        zipOut.putNextEntry(ZipEntry(name))
                        while (true) {
                            val read = input.read(buffer, 0, 8192)
                            if (read == -1) break
                            // Only the count actually read is written, so the last partial buffer
                            // adds no stray bytes.
                            zipOut.write(buffer, 0, read)
                        }
                    } finally {
                        try {
                            input.close()
                        } catch (e: IOException) { }
                    }
                }
            }
        } finally {
            try {
                // Closing the zip stream writes the archive's central directory; ignoring a
                // failure here can leave a corrupt zip with no error.
                zipOut.close()
            } catch (e: IOException) { }
        }
    }
}
