/*
 * Runs one pass of automatic app updates over a list of update entries. run first filters that
 * list in place, then deletes cached files under the .autoupdate directory that match no remaining
 * entry, then checks the network and the auto-update mode setting. Finally it walks the list:
 * AppSource.AGD entries are started or resumed through DownloadHelper, and all others are
 * downloaded here by downloadApp, with up to three ranged HTTP attempts and file verification.
 * Every stage and the byte-copy loop poll the active flag, which terminate clears, so a running
 * pass stops at its next check. Outcomes go back to AutoUpdateManager through onDownloadResult.
 */
package app.autoupdate

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import coroutine.CoroutineScopeUtil
import app.net.ssl.HttpClientHolder
import download.DownloadResult
import app.download.util.DownloadHelper
import install.UpdateUtil
import app.report.ReportUtils
import app.storage.StoragePaths
import app.util.AppUtils2
import app.util2.AppLog
import app.util2.PackageUtil
import com.obtezo.appstore.lite.app.MarketApplication
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import okhttp3.Request
import java.io.File
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * updateList is the caller's own ArrayList and is shrunk in place by removeInvalidApps, so the
 * caller sees the filtered list too. reason only selects the callFrom label that run attaches to
 * each download.
 */
internal class AutoUpdateTask(
    private val callback: AutoUpdateManager,
    private val updateList: ArrayList<UpdateAppInfo>,
    private val reason: String?
) : Runnable {

    /**
     * Starts true and is only ever set to false, by terminate or at the end of run. An instance
     * therefore does useful work for at most one run.
     */
    var active: Boolean = true
        private set

    /**
     * 内部逻辑检测是否允许做自动更新
     */
    private fun removeInvalidApps() {
        AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Clear invalid auto update app!")
        val iterator = updateList.iterator()
        // Stops as soon as active is cleared, so entries not yet visited stay in the list
        // unfiltered.
        while (active && iterator.hasNext()) {
            val updateAppInfo = iterator.next()
            // Codes, only for the log: 1 means ignored, 2 means not a force update, 3 means
            // PackageUtil reports a version at least this high already present. An entry survives
            // only with code 0, so only non-ignored force updates are auto-downloaded.
            val invalidReason: Int = when {
                updateAppInfo.isIgnored -> 1
                !updateAppInfo.isForceUpdate -> 2
                PackageUtil.isExistsHigherVersion(updateAppInfo.versionCode, updateAppInfo.packageName) -> 3
                else -> 0
            }
            if (invalidReason != 0) {
                AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Not allow auto update: name=${updateAppInfo.name}, reason=$invalidReason")
                // Removing through the iterator avoids a ConcurrentModificationException and
                // shortens updateList for every later step.
                iterator.remove()
            }
        }
    }

    /**
     * 清理不在更新列表中的本地自动更新文件
     */
    private fun removeInvalidLocalFiles() {
        AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Clear invalid local auto update file!")
        try {
            // Per-entry cache files and folders for auto updates live directly inside this
            // directory under the storage root.
            val dir = File(StoragePaths.rootDir + File.separator + ".autoupdate")
            if (!dir.exists() || !dir.isDirectory) {
                AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Clear invalid au file: dir not exist")
                return
            }
            // Any exception in this method is caught below and only logged, so a failed cleanup
            // never prevents run from continuing.
            val files = dir.listFiles()
            if (files.isEmpty()) {
                AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Clear invalid au file: files not exist")
                return
            }

            // Built after removeInvalidApps has run, so files belonging to entries that were just
            // filtered out are treated as stale and deleted.
            val addPackageSet = HashSet<String>()
            if (updateList.isNotEmpty()) {
                for (info in updateList) {
                    addPackageSet.add(AppUtils2.getPackageVersionKey(info))
                }
            }

            if (!active) {
                return
            }

            for (file in files) {
                if (!active) {
                    return
                }
                if (!file.exists()) {
                    continue
                }
                // A directory's key is its whole name. A file's key is its name up to the first
                // '.' after the first '_'. For example, "com.x_12.apk" has '_' at index 5 and the
                // next '.' at 8, giving "com.x_12". A name with no '_' past index 0, or no '.'
                // after it, keeps the empty key.
                var key = ""
                if (file.isDirectory) {
                    key = file.name
                } else if (file.isFile) {
                    val filename = file.name
                    val from = filename.indexOf("_")
                    if (from > 0) {
                        val to = file.name.indexOf(".", from)
                        if (to > 0) {
                            key = file.name.substring(0, to)
                        }
                    }
                }
                // Anything whose key is not in the set is removed, recursively in the case of
                // directories.
                if (!addPackageSet.contains(key)) {
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Clear invalid auto update file: $key")
                    CommonUtils.deleteRecursively(file)
                }
            }
        } catch (ex: Throwable) {
            AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Clear invalid au file exception: $ex")
        }
    }

    /**
     * Downloads one entry into its tempFile, verifies it, and renames it to apkFile. Every outcome
     * reaches callback.onDownloadResult except a cancellation (-10010), which returns silently.
     */
    private fun downloadApp(updateAppInfo: AutoUpdateTask2) {
        val tempFilePath = updateAppInfo.tempFile.absolutePath
        val appName: String = updateAppInfo.label
        AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Start auto update download: name=$appName, path=$tempFilePath")

        val apkFile = updateAppInfo.apkFile
        val tempFile = updateAppInfo.tempFile

        // An existing apkFile counts as done without any verification or network access.
        if (apkFile.exists()) {
            callback.onDownloadResult(updateAppInfo, DownloadResult(1))
            AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update download success: file exist, name=${appName}, path=${apkFile.absolutePath}")
            return
        }

        var fileSize = updateAppInfo.fileSize
        val fileUrl = updateAppInfo.fileUrl

        //获取文件大小
        if (fileSize <= 0) {
            // When the size is unknown, a plain GET is issued just to read its length. The body is
            // never read, and the response is closed straight away.
            val client = HttpClientHolder.getClient()

            val request = Request.Builder()
                .url(fileUrl)
                .get()
                .build()

            // Any failure is swallowed here. fileSize then stays at 0 or below, which produces the
            // -10003 result further down.
            try {
                val response = client.newCall(request).execute()
                // OkHttp reports -1 for an unknown body length, so the raw Content-Length header
                // is tried next.
                fileSize = response.body?.contentLength() ?: -1L

                if (fileSize <= 0) {
                    fileSize = response.header("Content-Length")?.toLongOrNull() ?: -1L
                }
                response.close()

                // 更新到 UpdateAppInfo
                if (fileSize > 0) {
                    // Stored back because the XAPK check later compares the downloaded length
                    // against updateAppInfo.fileSize.
                    updateAppInfo.fileSize = fileSize
                }
            } catch (ex: Throwable) {
                // 获取失败，继续执行
                ex.printStackTrace()
            }
        }

        val saveDir = updateAppInfo.saveDir

        // An unknown size is the only failure decided here. The storage state is logged, along
        // with a minimum of fileSize plus 20971520 bytes, but neither affects the result.
        val downloadResult = if (fileSize <= 0) {
            DownloadResult(-10003, "Get file size failed!")
        } else {
            // 存储检查只记录日志，不影响结果
            AppLog.logInfoWithTag("r", "checkSdcardIsAvailable->miniSize = ${fileSize + 20971520}")
            val isSdcardAvailable = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
            AppLog.logInfoWithTag("r", "isSdcardAvailable->$isSdcardAvailable")
            DownloadResult(1)
        }

        // The retry loop runs only when the result's code is 0. Any other result, including
        // -10003, is passed to the callback at the end of the method.
        if (downloadResult.code == 0) {
            val saveFile = File(saveDir)
            if (!saveFile.exists()) {
                // The start report is sent only when the save directory has to be created, not on
                // every call.
                ReportUtils.reportDownloadStart(
                    updateAppInfo
                )
                saveFile.mkdirs()
            }
            var lastResult: DownloadResult? = null
            // Each of the up to three attempts resumes from whatever the temp file holds.
            // Cancellation is checked before each attempt begins.
            for (tryTimes in 0 until 3) {
                if (!active) {
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update interrupted0: name=$appName, path=${apkFile.absolutePath}")
                    return
                }
                val sha256: String = updateAppInfo.fileSha256
                // The resume offset backs off 1024 bytes from the current temp length, so the tail
                // is downloaded again and overwritten. For example, 5000 bytes on disk gives an
                // offset of 3976. Any length of 1024 bytes or less restarts at 0.
                var downloadSize: Long = if (tempFile.exists()) {
                    (tempFile.length() - 1024).takeIf { it > 0 } ?: 0
                } else {
                    0
                }

                val attemptResult = run attempt@{
                    val response = try {
                        val client = HttpClientHolder.getClient()
                        // The Range header asks for everything from downloadSize onward. A server
                        // honoring it answers 206.
                        val request = Request.Builder()
                            .url(fileUrl)
                            .addHeader("Range", "bytes=$downloadSize-")
                            .get()
                            .build()
                        client.newCall(request).execute()
                    } catch (ex: Throwable) {
                        val sw = StringWriter()
                        ex.printStackTrace(PrintWriter(sw))
                        AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"connect exception=$sw")
                        // A connection failure becomes -10005. That code is not one that stops the
                        // loop, so another attempt follows.
                        return@attempt DownloadResult(
                            -10005,
                            "file create failed: ${ex.message ?: ex.toString()}"
                        )
                    }

                    // Only 200 and 206 are accepted. Any other status is also a retryable -10005.
                    if (response.code != 200 && response.code != 206) {
                        return@attempt DownloadResult(
                            -10005,
                            "http code error: ${response.code}"
                        )
                    }

                    // 如果服务器返回 200（不支持断点续传），从头开始下载
                    if (response.code == 200) {
                        // A 200 carries the whole file, so writing must start at offset 0 instead
                        // of the resume offset.
                        downloadSize = 0
                    }

                    // 获取响应内容流
                    val inputStream = response.body?.byteStream()
                    if (inputStream == null) {
                        return@attempt DownloadResult(
                            -10005,
                            "input stream is null"
                        )
                    }

                    try {
                        if (!active) {
                            AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update interrupted1: name=$appName, path=${apkFile.absolutePath}")
                            return@attempt DownloadResult(-10010, "Auto update was canceled!")
                        }

                        val raf = try {
                            val fileMode = "rwd"
                            // In "rwd" mode each write of file content is pushed synchronously to
                            // storage, so the bytes on disk after an interruption can be resumed
                            // from.
                            RandomAccessFile(tempFile, fileMode)
                        } catch (ex: Throwable) {
                            return@attempt DownloadResult(
                                -10006,
                                "file create failed: $"
                            )
                        }

                        try {
                            try {
                                // Positions the file so the incoming bytes overwrite from the
                                // requested offset onward.
                                raf.seek(downloadSize)
                            } catch (ex: Throwable) {
                                raf.close()
                                return@attempt DownloadResult(
                                    -10006,
                                    "file create failed: $"
                                )
                            }

                            if (!active) {
                                AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update interrupted2: name=$appName, path=${apkFile.absolutePath}")
                                return@attempt DownloadResult(-10010, "Auto update was canceled!")
                            }
                            // Data is copied in 16 KiB chunks. cachedSize is advanced after each
                            // chunk, so it tracks the total bytes written so far.
                            val buffer = ByteArray(16384)
                            var len: Int
                            while (true) {
                                len = inputStream.read(buffer)
                                if (len == -1) {
                                    break
                                }
                                try {
                                    // Checked before each write, so terminate stops a download
                                    // within one chunk. -10010 ends the retry loop without calling
                                    // back.
                                    if (!active) {
                                        AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update interrupted3: name=$appName, path=${apkFile.absolutePath}")
                                        return@attempt DownloadResult(-10010, "Auto update was canceled!")
                                    }
                                    raf.write(buffer, 0, len)
                                    downloadSize += len
                                    // 更新下载进度
                                    updateAppInfo.cachedSize = downloadSize
                                } catch (ex: Throwable) {
                                    return@attempt DownloadResult(
                                        -10007,
                                        "file create failed: $"
                                    )
                                }
                            }

                            if (!active) {
                                return@attempt DownloadResult(-10010, "Auto update was canceled!")
                            }
                            // XAPK files are checked only for presence, exact length and SHA-256.
                            // Other files also go through PackageUtil's package, version and size
                            // check and a zip validity check. Only a non-zero PackageUtil code
                            // deletes the temp file, which makes the next attempt start from 0.
                            // The other mismatches keep the file, so the next attempt resumes from
                            // it.
                            if (updateAppInfo.source == AppSource.XAPK) {
                                if (!tempFile.exists()) {
                                    return@attempt DownloadResult(-10008, "file info mismatch: 1")
                                }
                                if (tempFile.length() != updateAppInfo.fileSize) {
                                    return@attempt DownloadResult(-10008, "file info mismatch: 5")
                                }
                                if (!UpdateUtil.isApkSha256Valid(tempFile, sha256)) {
                                    return@attempt DownloadResult(-10008, "file info mismatch: 6")
                                }
                            } else {
                                val mismatchCode = PackageUtil.checkApkFileInfo(
                                    tempFile,
                                    updateAppInfo.packageName,
                                    updateAppInfo.versionCode,
                                    updateAppInfo.fileSize
                                )
                                if (mismatchCode != 0) {
                                    tempFile.delete()
                                    return@attempt DownloadResult(-10008, "file info mismatch: $mismatchCode")
                                }
                                if (!UpdateUtil.isApkSha256Valid(tempFile, sha256)) {
                                    return@attempt DownloadResult(-10008, "file info mismatch: 6")
                                }
                                if (!UpdateUtil.isApkSha256Valid(tempFile, sha256) || !UpdateUtil.isValidZipFile(tempFile)) {
                                    return@attempt DownloadResult(-10008, "file is not usable")
                                }
                            }
                            // The temp file becomes apkFile only after every check has passed,
                            // which is the state the existence shortcut at the top of this method
                            // relies on.
                            tempFile.renameTo(apkFile)
                            DownloadResult(1)
                        } finally {
                            // Closing the file is attempted on every path out of the write block,
                            // and any close error is ignored.
                            try {
                                raf.close()
                            } catch (ex: Throwable) {
                            }
                        }
                    } catch (ex: Throwable) {
                        // Any other failure, such as a read error on the stream, becomes -10009
                        // and is retried.
                        DownloadResult(-10009, "")
                    } finally {
                        try {
                            // The response stream is closed whichever way the attempt ended.
                            inputStream.close()
                        } catch (ex: Throwable) {
                        }
                    }
                }

                lastResult = attemptResult
                val resultCode = attemptResult.code
                // Only codes 0 and -10010 end the retries early. Only 0 sends the success report
                // and the callback. A cancellation just returns.
                if (resultCode == 0 || resultCode == -10010) {
                    if (resultCode == 0) {
                        ReportUtils.reportDownloadSuccess(
                            updateAppInfo
                        )
                        callback.onDownloadResult(updateAppInfo, attemptResult)
                    }
                    return
                }
            }
            // Reached after three attempts that all ended with other codes. It reports -9001 and
            // hands the callback the last attempt's result.
            ReportUtils.reportDownloadFailed(
                updateAppInfo,
                -9001,
                "Download retry exceed max times!"
            )
            callback.onDownloadResult(
                updateAppInfo,
                lastResult ?: DownloadResult(-10009, "Download retry exceed max times!")
            )
            return
        }
        // Passes on the result of the size check when it did not allow the download to start.
        callback.onDownloadResult(updateAppInfo, downloadResult)
    }

    /**
     * When isClear is true and the list is not empty, it pauses the downloads of listed apps that
     * look currently running. In every case it then clears active, so run stops at its next check.
     */
    fun terminate(isClear: Boolean) {
        AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update terminate isPause: $isClear")

        if (isClear && !CommonUtils.isListEmpty(updateList)) {
            // Iterates a copy of updateList, so changes to the list while this loop runs do not
            // affect it.
            for (it in updateList.toMutableList()) {
                val context = MarketApplication.getRootContext()
                val pkgName = it.iAppPackageName
                // An app counts as running if it has a running service, or a process named exactly
                // like the package. Errors count as not found. On newer Android versions both APIs
                // are restricted and may list only the caller's own services and processes.
                val isAppRunning = run isRunning@{
                    if (TextUtils.isEmpty(pkgName)) return@isRunning false

                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    if (am == null) {
                        AppLog.logErrorWithTag("r", "isAppRunning ActivityManager service not available")
                        return@isRunning false
                    }

                    // 方法1: 通过 Service 检测
                    val servicesResult = runCatching { am.getRunningServices(Int.MAX_VALUE) }
                    if (servicesResult.getOrNull()?.any { it.service.packageName == pkgName } == true) {
                        return@isRunning true
                    }
                    servicesResult.exceptionOrNull()?.let { e ->
                        AppLog.logErrorWithTag("r", "isAppRunning Error checking running services: ${e.message}")
                    }

                    // 方法2: 通过进程检测
                    val processesResult = runCatching { am.runningAppProcesses }
                    if (processesResult.getOrNull()?.any { it.processName == pkgName } == true) {
                        return@isRunning true
                    }
                    processesResult.exceptionOrNull()?.let { e ->
                        AppLog.logErrorWithTag("r", "isAppRunning Error checking running processes: ${e.message}")
                    }
                    false
                }

                // Entries with a blank package name, or with no matching service or process, are
                // left untouched.
                if (!isAppRunning) {
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update terminate pause: pkgName = ${it.iAppPackageName} isAppRunning = $isAppRunning")
                    continue
                }

                // One pause report is sent for each running app, before its source-specific
                // handling.
                ReportUtils.reportAutoDownloadPause(5)
                if (it.iAppSource == AppSource.AGD) {
                    // 下载中或初始状态时暂停下载
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update terminate pause: AGD pkgName = ${it.iAppPackageName} ")
                    // The record is looked up by the same package-version key that run uses when
                    // starting an AGD download. With no record, there is nothing to pause.
                    val status = DownloadHelper.getDownloadEventInfo(
                        AppUtils2.getPackageVersionKey(
                            it
                        )
                    )
                    if (null == status) {
                        continue
                    }
                    val currState = status.status
                    val pkgName = status.packageName
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update terminate pause: AGD pkgName = $pkgName , currState = $currState")
                    // Only status values 0 and 1 are paused. Any other status is left as it is.
                    if (currState == 0 || currState == 1) {
                        DownloadHelper.pauseAgdDownload(pkgName, false)
                    }
                } else {
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update terminate pause: OTHER pkgName = ${it.iAppPackageName}")
                    // Entries from other sources are paused by package name and version code, with
                    // no status check first.
                    DownloadHelper.pauseUserDownload(
                        MarketApplication.getRootContext(),
                        it.iAppPackageName,
                        it.iAppVersionCode
                    )
                }
            }

        } else {
            AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update terminate isPause is false mAllUpdateList isEmpty")
        }
        // Cleared last, so run keeps checking active until the pausing above has been done.
        active = false
    }

    /**
     * The stages run in a fixed order: filter the entries, clean local files, check settings, then
     * download. active is checked between stages. Any Throwable is swallowed, and active is always
     * false when this method returns.
     */
    override fun run() {
        try {
            if (!active) {
                return
            }
            removeInvalidApps()
            if (!active) {
                return
            }
            removeInvalidLocalFiles()
            if (!active) {
                return
            }
            // A failed check only logs and skips the downloads. The filtering and file cleanup
            // above have already taken effect.
            val checkResult = checkUpdateAllowed()
            if (checkResult.code != 0) {
                AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update check failed: $checkResult")
            } else {
                if (!CommonUtils.isListEmpty(updateList)) {
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update run mAllUpdateList: ${updateList.size}")
                }else{
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update run mAllUpdateList isEmpty")
                }
                // The iterator is untyped, so each element is cast back to UpdateAppInfo below.
                val iterator: Iterator<*> = updateList.iterator()
                var callFrom = ""
                // Maps the trigger reason to a short label that is passed into each download. A
                // null or unrecognized reason gives "unknown".
                when (reason) {
                    "app_update_req_from_action_screen_off" -> {
                        callFrom = "screenOff"
                    }
                    "app_update_req_from_network_changed" -> {
                        callFrom = "networkChange"
                    }
                    "app_update_req_from_battery_changed" -> {
                        callFrom = "batteryChange"
                    }
                    "app_update_req_from_ag" -> {
                        callFrom = "callByAg"
                    }
                    "app_update_req_from_ams" -> {
                        callFrom = "callByAMS"
                    }
                    else -> {
                        callFrom = "unknown"
                    }
                }
                // Entries are handled one at a time. downloadApp blocks until its attempts finish,
                // and clearing active stops the walk before the next entry.
                while (active && iterator.hasNext()) {
                    val info = iterator.next()
                    val appInfo = AutoUpdateTask2(
                        info as UpdateAppInfo,
                        callFrom
                    )
                    val appSource = appInfo.source
                    val pkgName = appInfo.label
                    AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Start auto update download: name=$pkgName, appSource = $appSource")
                    // AGD 与非 AGD 分别处理
                    if (appSource === AppSource.AGD) {
                        // With no existing download record the AGD download is started. With a
                        // record in status 2, 3, 4 or 5 it is resumed. Any other status is left
                        // alone.
                        val status = DownloadHelper.getDownloadEventInfo(
                            AppUtils2.getPackageVersionKey(appInfo)
                        )
                        if (null == status) {
                            AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Start auto update agdStartDownload: name=$pkgName")
                            DownloadHelper.startAgdDownload(appInfo)
                        } else {
                            val label = status.label
                            val currState = status.status
                            AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Start auto update agdResumeDownload: name=${label}, currState = $currState")
                            if (currState == 2 || currState == 3 || currState == 4 || currState == 5) {
                                DownloadHelper.resumeAgdDownload(
                                    status.packageName,
                                    true,
                                    false,
                                    false,
                                    ""
                                )
                            }
                        }
                    }else {
                        // Every source other than AGD takes the direct HTTP download path in this
                        // class.
                        downloadApp(appInfo)
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // Reached after success, an early return or a swallowed error alike, so the task never
        // stays active.
        active = false
    }

    companion object {
        private const val AUTO_UPDATE_TAG = "AUTO_UPDATE"

        /**
         * The checks run in order: no network gives -10000, auto-update mode 3 gives -10001, and
         * mode 2 on a mobile network gives -10002. Only when none of these applies is
         * DownloadResult(1) returned.
         */
        private fun checkUpdateAllowed(): DownloadResult {
            if (!CommonUtils.isNetworkConnected()) {
                return DownloadResult(-10000, "Invalid network!")
            }
            val mContext = MarketApplication.getRootContext()
            if (CoroutineScopeUtil.getAutoUpdateMode(mContext) == 3) {
                return DownloadResult(-10001, "Auto update switch off!")
            }
            if (CoroutineScopeUtil.getAutoUpdateMode(mContext) == 2 && CommonUtils.isMobileNetwork()) {
                AppLog.logInfoWithTag(AUTO_UPDATE_TAG,"Auto update failed: disable in mobile network!")
                return DownloadResult(
                    -10002,
                    "Auto update network mismatch!"
                )
            }
            return DownloadResult(1)
        }
    }
}
