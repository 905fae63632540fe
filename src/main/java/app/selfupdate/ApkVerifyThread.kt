/*
 * Runs once on its own thread. It resumes from the file's current length with an HTTP Range
 * request, streams the body into the file, then checks the length and the hash. Every exit sends
 * exactly one end state through the notifier: 4, 2 or 5 on the early returns, 6 on success, and 2
 * from the catch. Progress goes out through the notifier's static method while bytes arrive.
 */
package app.selfupdate

import app.download.util.DownloadHelper
import app.net.ssl.HttpClientHolder
import app.update2.DebugLogUtil
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import java.io.FileOutputStream
import okhttp3.Request

/**
 * Downloads the app's own update into its file, continuing a partial file, and checks the
 * finished file's size and SHA-256. Progress and the end state go out on the self-update
 * broadcast: type 0 with progress while downloading, 2 failed, 4 out of storage, 5 paused, 6 ready
 * to install. The download stops at the next chunk once [SelfUpdateNotifier.downloading] is set.
 */
class ApkVerifyThread(
    private val updateInfo: ApkUpdateInfo,
    private val notifier: SelfUpdateNotifier,
) : Thread("self_update_download") {

    override fun run() {
        val info = SelfUpdateDownloadInfo(
            updateInfo.apkUrl, updateInfo.getApkFile(), updateInfo.fileSize, updateInfo.sha256
        )
        try {
            // Creates the parent directories so that a first download into a missing directory can
            // still open the file.
            info.file.parentFile?.mkdirs()
            // A file at or past the expected size is not a partial download; it starts again.
            if (info.file.length() >= info.fileSize) {
                info.file.delete()
            }
            // For example, a fileSize of 1000 with 400 bytes on disk keeps the file, sets current
            // to 400 and asks for space for 600 more bytes. With 1000 or more bytes on disk the
            // file was deleted and current is 0.
            var current = info.file.length()
            if (DebugLogUtil.checkSdcardAvailable(info.fileSize - current) == 2) {
                notifier.sendSelfUpdateDownloadFailure(4)
                return
            }
            // bytes=400- asks for everything from offset 400 on. A null apkUrl becomes an empty
            // URL, which OkHttp's builder rejects by throwing, and the catch turns that into type
            // 2.
            val request = Request.Builder()
                .url(info.url ?: "")
                .addHeader("Range", "bytes=$current-")
                .get()
                .build()
            // use closes the response even on the returns inside it, and those returns leave run()
            // at once.
            HttpClientHolder.getClient().newCall(request).execute().use { response ->
                val body = response.body
                // A non-2xx code or a missing body gives type 2. The partial file is kept, so the
                // next run resumes from it.
                if (!response.isSuccessful || body == null) {
                    AppLog.logWarnWithTag("ls_self_update", "download failed, code = ${response.code}")
                    notifier.sendSelfUpdateDownloadFailure(2)
                    return
                }
                // A server that ignores the range sends the whole file, so it is written anew.
                val append = response.code == 206
                if (!append) {
                    current = 0L
                }
                // With append false the stream truncates the file, so a 200 response overwrites
                // the partial bytes instead of appending a second copy after them.
                FileOutputStream(info.file, append).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var lastProgress = -1L
                    while (true) {
                        // The flag is checked before every read, so a pause takes effect within
                        // one 8192-byte chunk. The bytes already written stay for the next resume.
                        if (notifier.downloading) {
                            notifier.sendSelfUpdateDownloadFailure(5)
                            return
                        }
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        out.write(buffer, 0, read)
                        current += read
                        // Whole percent of the bytes so far; 450 of 1000 gives 45, and a fileSize
                        // of 0 gives 0 instead of dividing by zero.
                        val progress = if (info.fileSize > 0) current * 100 / info.fileSize else 0L
                        // Broadcasts only when the whole percent changes, so one run sends at most
                        // 101 progress updates however many chunks it reads.
                        if (progress != lastProgress) {
                            lastProgress = progress
                            SelfUpdateNotifier.sendSelfUpdateDownloadProgress(current, info.fileSize)
                        }
                    }
                }
            }
            // The size check runs first and short-circuits, so the hash is checked only for a file
            // of exactly fileSize bytes.
            val verified = info.file.length() == info.fileSize && DownloadHelper.verifyApkSignature(
                MarketApplication.getRootContext(), info.sha256, info.file.canonicalPath
            )
            if (!verified) {
                AppLog.logWarnWithTag("ls_self_update", "downloaded apk does not match, deleted")
                // The file is deleted, so the next run starts from byte 0 instead of resuming it.
                info.file.delete()
                notifier.sendSelfUpdateDownloadFailure(2)
                return
            }
            updateInfo.setState(4)
            // Type 6 with no progress: the downloaded update can be installed.
            notifier.sendSelfUpdateDownloadFailure(6)
        } catch (e: Exception) {
            // Any exception, including an I/O error mid-stream, ends as type 2 and leaves the file
            // for the next resume.
            AppLog.logWarnWithTag("ls_self_update", "download exception: ${e.message}")
            notifier.sendSelfUpdateDownloadFailure(2)
        }
    }
}
