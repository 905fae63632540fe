/*
 * Checks whether a finished download can be installed and, if so, queues its install. It skips
 * packages already counted as installed and requires free space in the app's files directory
 * larger than the download. It then marks the task as status 7, stamps the install start time and
 * verifies the archive. XAPK downloads are unpacked into a sibling folder, and the extracted APKs
 * replace the task's extra files, which installSessionTask reads later. The install runs as a lazy
 * job handed to checkedScope, and the storage fallback runs only when space is short.
 */
package install

import android.os.StatFs
import app.download.manage.DownloadEventManager
import app.download3.DownloadTask
import app.util2.AppLog.logErrorWithTag
import app.util2.AppLog.logInfoWithTag
import app.util2.AppLog.logWarnWithTag
import app.util2.PackageUtil.getAppInstallState
import install.UpdateUtil.cache as installStartTimes
import install.UpdateUtil.checkedScope
import install.UpdateUtil.instance2
import install.UpdateUtil.isApkSha256Valid as checkSha256
import install.UpdateUtil.isValidZipFile
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun apkInstallPrecheck(DownloadTask: DownloadTask) {
    val packageName = DownloadTask.packageName
    // State 2 from getAppInstallState means this version counts as installed, so only a warning is
    // logged and nothing else runs.
    if (getAppInstallState(DownloadTask.versionCode, packageName) == 2) {
        logWarnWithTag("g", "startApkInstallTask return>>>>>installed")
    } else {
        // The canonical files path is preferred; if resolving it throws, a path is built from the
        // package name so StatFs still has a directory to measure.
        val filesDir = try {
            val rootContext = MarketApplication.getRootContext()
            rootContext.filesDir.canonicalPath
        } catch (e: Throwable) {
            e.printStackTrace()
            "/data/data/${MarketApplication.getRootContext().packageName}/files"
        }
        val stat = StatFs(filesDir)
        // Free bytes are available blocks times block size and must strictly exceed the file size:
        // 1,000 blocks of 4,096 bytes give 4,096,000 bytes, enough for a 4,000,000-byte download
        // but not for a 4,096,000-byte one.
        if (stat.availableBlocksLong * stat.blockSizeLong > DownloadTask.fileSize) {
            val downloadEventManager = DownloadEventManager.getInstance()
            val scheduler = downloadEventManager.dispatcher
            DownloadTask.status = 7
            scheduler.notifyDownInfoChanged(DownloadTask, 7, 0)
            installStartTimes[packageName] = System.currentTimeMillis()
            val source = DownloadTask.source
            // && binds tighter than ||, so the SHA-256 check runs only for DEVELOP, RUN and
            // OVERSEAS sources while the zip check runs for every source; either failure reports
            // -1009.
            if ((source == AppSource.DEVELOP || source == AppSource.RUN || source == AppSource.OVERSEAS) &&
                !checkSha256(DownloadTask.apkFile, DownloadTask.fileSha256) ||
                !isValidZipFile(DownloadTask.apkFile)
            ) {
                logWarnWithTag("g", "startApkInstallTask return>>>>>isApkFileSha256Usable or isValidZipFile is false")
                val manager = downloadEventManager
                manager.reportInstallError(DownloadTask, -1009)
                return
            } else {
                if (source == AppSource.XAPK) {
                    val apkFile = DownloadTask.apkFile
                    val parent = apkFile.parent
                    val name = apkFile.name
                    val idx = name.indexOf(".")
                    // The folder name is the file name up to its first dot, so app.v2.xapk unpacks
                    // into a folder named app beside the archive; a name without a dot is used
                    // whole.
                    val dirName = if (idx != -1) name.substring(0, idx) else name
                    val destDir = File(parent, dirName)
                    val apkFiles = mutableListOf<File>()
                    val extractedFiles: List<File> = run unzip@{
                        try {
                            if (!destDir.exists()) {
                                val success = destDir.mkdirs()
                                if (!success) {
                                    logErrorWithTag("unzipXApkFile", "Failed to create target directory: ${destDir.absolutePath}")
                                    return@unzip apkFiles
                                }
                            }

                            ZipFile(apkFile).use { zipFile ->
                                val entries = zipFile.entries()
                                while (entries.hasMoreElements()) {
                                    val entry = entries.nextElement()
                                    if (!entry.name.endsWith(".apk", false)) continue

                                    // Only the last path segment is kept, so nested entries land
                                    // flat in destDir and two entries with the same file name
                                    // overwrite each other.
                                    val outFile = File(destDir, entry.name.substringAfterLast('/'))
                                    val canonicalOutFile = outFile.canonicalPath
                                    val destDirPath = destDir.canonicalPath
                                    // Comparing canonical paths keeps every output inside destDir;
                                    // an entry that resolves outside it makes the whole extraction
                                    // yield an empty list.
                                    if (!canonicalOutFile.startsWith(destDirPath, false)) {
                                        logErrorWithTag("unzipXApkFile", "Invalid entry path: ${entry.name}, will return empty list")
                                        return@unzip emptyList()
                                    }

                                    zipFile.getInputStream(entry).use { inStream ->
                                        BufferedOutputStream(FileOutputStream(outFile)).use { bos ->
                                            inStream.copyTo(bos)
                                        }
                                    }
                                    apkFiles.add(outFile)
                                    logInfoWithTag("unzipXApkFile", "Extracted APK: ${outFile.absolutePath}")
                                }
                            }
                            if (apkFiles.isEmpty()) {
                                logErrorWithTag("unzipXApkFile", "Unzip file with no apk file")
                            }
                        } catch (e: Exception) {
                            logErrorWithTag("unzipXApkFile", "Unzip failed: ${e.message},will delete all file")
                            // After an exception, the files written so far are deleted and the
                            // list is emptied, so the caller sees an empty result.
                            apkFiles.forEach { it.delete() }
                            apkFiles.clear()
                        }
                        apkFiles
                    }
                    val extraFiles = DownloadTask.extraFiles
                    // An empty result, from no APKs, a bad entry path or an exception, clears the
                    // extra files and reports -1009 without queuing an install.
                    if (extractedFiles.isEmpty()) {
                        extraFiles.clear()
                        logWarnWithTag("g", "startApkInstallTask return>>>>>isApkFileSha256Usable or isValidZipFile is false")
                        val mgr = DownloadEventManager.getInstance()
                        mgr.reportInstallError(DownloadTask, -1009)
                        return
                    }
                    extraFiles.clear()
                    // installSessionTask reads extraFiles for XAPK sources, so this list must be
                    // filled before the job is queued.
                    extraFiles.addAll(extractedFiles)
                } else {
                    logWarnWithTag("g", "startApkInstallTask return>>>>>eventInfo.getIAppSource() != IApp.AppSource.XAPK")
                }
                // The job starts only when the install queue's collector joins it.
                checkedScope.trySend(GlobalScope.launch(start = CoroutineStart.LAZY) {
                    installSessionTask(DownloadTask)
                })
                return
            }
        }
        // Reached only when free space is not larger than the file size, since every other path
        // has already returned.
        logWarnWithTag("g", "startApkInstallTask return>>>>>availableStorageBytes <= eventInfo.getTotalSize()")
        withContext(Dispatchers.Main) {
            instance2 = null
        }
    }
}
