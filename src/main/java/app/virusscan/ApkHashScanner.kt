/*
 * Finds the installed APK for each package in riskInfos, hashes the file with SHA-256 and collects
 * a VirusSituationBean for each APK under the size limit. Packages whose file is missing are
 * logged and skipped. Once every package has been handled, the collected list goes to callback on
 * the main dispatcher. The file reading and hashing run on whatever dispatcher calls run.
 */
package app.virusscan

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.contentprovider.RiskInfo
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApkHashScanner(
    private val riskInfos: MutableList<RiskInfo>,
    private val context: Context,
    private val callback: (List<VirusSituationBean>) -> Unit
) {

    suspend fun run() {
        val virusSituationBeans = mutableListOf<VirusSituationBean>()

        riskInfos.forEach { riskInfo ->
            val pkgName = riskInfo.pkgName!!
            val packageManager: PackageManager = context.packageManager

            // An unknown package yields an empty path, which is rejected below
            val apkPath = try {
                // Only NameNotFoundException is caught, so a null applicationInfo or sourceDir
                // throws out of run.
                val applicationInfo = packageManager.getPackageInfo(pkgName, 0).applicationInfo!!
                val apkPath = applicationInfo.sourceDir
                AppLog.logInfoWithTag("VirusSituationUtils", "APK Path: $apkPath")
                apkPath!!
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }

            // -1 marks a path that is not a regular file; that value still passes the size check
            // below.
            val pkgSize = File(apkPath).let {
                if (it.exists() && it.isFile) it.length() else -1L
            }
            // A missing file is logged and skipped, so the other packages are still reported.
            if (!File(apkPath).exists()) {
                AppLog.logInfo("文件不存在: $apkPath")
                return@forEach
            }
            val digest = MessageDigest.getInstance("SHA-256")
            val path = Paths.get(apkPath)
            // The file goes into the digest in 8192-byte blocks, and only bytesRead bytes of each
            // block are passed, so a short final block adds no leftover bytes from the previous
            // read.
            val fis = Files.newInputStream(path)
            val byteArray = ByteArray(8192)
            var bytesRead: Int
            while (fis.read(byteArray).also { bytesRead = it } != -1) {
                digest.update(byteArray, 0, bytesRead)
            }
            fis.close()
            val hashBytes = digest.digest()
            // Lower-case hex form of the digest
            var pkgSizeHash = ""
            // Each byte becomes two hex digits: byte 10 gives "0a" and byte -1 gives "ff", so the
            // 32 digest bytes give 64 characters.
            for (b in hashBytes) {
                pkgSizeHash += String.format("%02x", b)
            }
            if (TextUtils.isEmpty(pkgSizeHash)) {
                AppLog.logInfo("file md5 get fail")
                return@forEach
            }
            // 100 * 1024 * 1024 is 104,857,600 bytes; a larger APK is only logged and left out of
            // the list.
            if (pkgSize < 100 * 1024 * 1024) {
                virusSituationBeans.add(
                    VirusSituationBean(
                        pkgName,
                        apkPath,
                        pkgSizeHash,
                        riskInfo.riskType,
                        ""
                    )
                )
            } else {
                AppLog.logInfo("file size is Too big")
            }
        }

        // The callback runs even when the list is empty.
        withContext(Dispatchers.Main) {
            callback.invoke(virusSituationBeans)
        }
    }
}
