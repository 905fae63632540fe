/*
 * Moves one log file from sourcePath into the holder's directory under fileName, then reports the
 * result to the feedback screen. copyLog does the blocking copy on the caller's dispatcher and
 * switches to Dispatchers.Main only to report. An empty or missing source goes to
 * MissingLogFileHandler, and a failed copy goes to callback.onError. A completed copy hands the
 * new path to FeedbackEditActivity for upload.
 */
package app.logmanage

import android.text.TextUtils
import app.download.manager.FeedbackActivityRef
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logmanage.LogFileHolder

class LogCopyTask(
    private val sourcePath: String,
    private val storage: LogFileHolder,
    private val fileName: String,
    private val callback: FeedbackActivityRef,
    private val zipName: String,
    private val mode: Int
) {

    suspend fun copyLog() {
        if (TextUtils.isEmpty(sourcePath)) {
            withContext(Dispatchers.Main, MissingLogFileHandler(callback, null) as suspend CoroutineScope.() -> Any?)
            return
        }
        AppLog.logInfoWithTag("LogManageUtils", "========log   onComplete ======${sourcePath}")
        // storage.dir must be a File, or this cast throws.
        val target = File(storage.dir as File, fileName)
        val source = File(sourcePath)
        var ok: Boolean
        AppLog.logInfo("FileUtildelete type:   copy begin")
        // A missing source is reported to the feedback screen as no log file, before any copy.
        if (!source.exists()) {
            AppLog.logInfo("FileUtildelete type:   copy file is  null ")
            withContext(Dispatchers.Main, MissingLogFileHandler(callback, null) as suspend CoroutineScope.() -> Any?)
            return
        }
        // target is built from a directory plus a name, so it has a parent; mkdirs recreates that
        // directory if it is gone.
        val targetParent = target.parentFile!!
        if (!targetParent.exists()) {
            targetParent.mkdirs()
        }
        // Only the catch below clears ok, so ok stays true only when every read and write
        // completed.
        ok = true
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            fis = FileInputStream(source)
            fos = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream, which ends the loop; for example, a 2500-byte file
            // is copied in chunks of 1024, 1024 and 452 bytes.
            while (fis.read(buffer).also { len = it } > 0) {
                fos.write(buffer, 0, len)
            }
        } catch (e: Exception) {
            AppLog.logInfo("FileUtildelete type:   copy error")
            e.printStackTrace()
            ok = false
        } finally {
            // Either stream may still be null here if opening it threw.
            CommonUtils.closeQuietly(fis)
            CommonUtils.closeQuietly(fos)
        }
        if (ok) {
            AppLog.logInfo("FileUtildelete type:   copy success")
            // The source is deleted only after a complete copy, so a failed copy keeps the
            // original log in place.
            CommonUtils.deleteRecursively(source)
            AppLog.logInfo("FileUtildelete  source log  success")
        }
        withContext(Dispatchers.Main) {
            if (ok) {
                AppLog.logInfoWithTag("LogManageUtils","logPath   copy success  ${target.absolutePath}")
                val logPath = target.absolutePath
                // This cast throws unless callback.target is a FeedbackEditActivity.
                val activity = callback.target as FeedbackEditActivity
                AppLog.logInfoWithTag(activity.TAG,"packDiagnosisLog zip -----"+ zipName +"--------"+ logPath)
                activity.uploadType = 1
                activity.diagnosisFilePath = logPath
                activity.getHwObsClientInfo(logPath)
            } else {
                AppLog.logInfoWithTag(  "LogManageUtils","logPath   copy error  ")
                callback.onError("copy error")
            }
        }
        return
    }
}
