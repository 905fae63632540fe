/*
 * Formats log lines as a time stamp, a level name and a tag joined by pipes, names log files by
 * their day, and decides which log file to delete once the log folder passes 10 MB. The log
 * framework reaches these through flatten, generateFileName and shouldClean from LogStrategy,
 * while the update callbacks only log. getConfigInstance and getStatsInstance lazily create the
 * shared TaskCenter and RestoreManager singletons, each under this object's lock.
 */
package app.update3

import android.text.TextUtils

import app.config.LogPaths
import app.download.util.LogStrategy
import app.packages.RestoreManager
import app.packages.TaskCenter
import app.util.AppUtils
import app.util2.AppLog

import com.hjq.permissions.OnPermissionPageCallback
import com.qq.taf.jce.JceStruct

import ipc.migrate.StringUtils2

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import pelmelix.common.module.update.IUpdateListener
import pelmelix.common.module.update.UpdateInfo


/**
 * Serves several roles in one object: the log file's line format, name and clean-up rule, the
 * rule updater's listener, and the holders of the restore task center and stats. (The scanning
 * SDK's own callbacks are SearchLoadCounterSdkCallbacks.kt, out of the build.)
 */
class SearchLoadCounter(val mode:Int): IUpdateListener, LogStrategy, OnPermissionPageCallback{

    /** Mode 21: back from the settings page that the feedback page opened; nothing waits for it. */
    override fun onGranted() {
    }

    /**
     * Builds "date|levelName|log" with the time to the millisecond, then hands the builder, a "|"
     * separator and other to StringUtils2.appendTwoTo for the tail.
     */
    fun formatLogLine(timeInMillis:Long,log:String,other:String,level:Int):String{
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(Date(timeInMillis))
        val levelName = AppUtils.logLevelName(level)
        return StringUtils2.appendTwoTo(
            StringBuilder().append(date).append("|").append(levelName).append("|").append(log),
            "|",
            other
        )
    }

    /**
     * The tag goes in the log slot and the message in the other slot, so the tag comes right after
     * the level name.
     */
    override fun flatten(timeMillis: Long, logLevel: Int, tag: String, message: String): CharSequence =
        formatLogLine(timeMillis, tag, message, logLevel)

    override fun isFileNameChangeable(): Boolean = true

    /**
     * Every level and every time on the same day map to one yyyyMMdd name.
     */
    override fun generateFileName(logLevel: Int, timestamp: Long): String = formatDateYmd(timestamp)

    override fun shouldClean(file: File): Boolean = shouldDeleteFile(file)

    fun formatDateYmd(timestamp: Long): String {
        val date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(timestamp))
        return date
    }

    @Synchronized
    fun getConfigInstance(): TaskCenter {
        // Both lists are set to empty before the instance is stored, so a caller of this method
        // gets them set.
        if (TaskCenter.instance == null) {
            val instance = TaskCenter()
            instance.allOsRestoreAppInfoList = ArrayList()
            instance.savedOsRestoreAppInfoList = ArrayList()
            TaskCenter.instance = instance
        }
        return TaskCenter.instance!!
    }

    @Synchronized
    fun getStatsInstance():RestoreManager{
        if(RestoreManager.instance == null){
            RestoreManager.instance = RestoreManager()
        }
        return RestoreManager.instance!!
    }

    fun isEnabled(): Boolean {
        return true
    }

    /**
     * Returns true only for the file that should go. The folder must hold more than 10 MB in
     * total, no other log file may carry a smaller number, and among files with its number it must
     * be the one picked below.
     */
    fun shouldDeleteFile(file: File?): Boolean {
        AppLog.logErrorWithTag("XLogCleanStrategy", "checkFileName = " + file?.getName())
        val defaultSharePreferences2 = File(LogPaths.logPath).listFiles()
        var all = 0L
        for (f in defaultSharePreferences2) {
            AppLog.logErrorWithTag("XLogCleanStrategy", "fileName = " + f?.name)
            all += f.length()
        }

        // only clean up once the log folder grows beyond 10 MB
        val limitSizeInBytes = 10 * 1024 * 1024.toLong()
        if (all > limitSizeInBytes) {
            val listFiles = File(LogPaths.logPath).listFiles()
            val toDeleteList = ArrayList<String>()
            var fileToDelete = ""
            // If file is null or not a regular file, no candidates are collected and the oldest
            // check is skipped.
            if (listFiles != null && file != null && file.isFile) {
                val thisFileName = file.getName()
                // The number is every digit in the name before the first dot; for example,
                // ab12.3.log yields 12, and a name with no digits is kept.
                val matchValue = thisFileName.split(".")[0]
                val dateValue = Pattern.compile("[^0-9]").matcher(matchValue).replaceAll("").toLongOrNull() ?: return false
                var isOldest = true
                for (s in listFiles) {
                    val s2 = s.getName()
                    val str4 = s2.split(".")[0]
                    // Files with a larger number are ignored, equal ones are collected as
                    // candidates, and any smaller one marks this file as not the oldest.
                    val toToDeleteValue = Pattern.compile("[^0-9]").matcher(str4).replaceAll("").toLongOrNull() ?: continue
                    if (dateValue <= toToDeleteValue) {
                        if (dateValue == toToDeleteValue) {
                            toDeleteList.add(s.getName())
                        }
                    } else {
                        isOldest = false
                    }
                }
                if (!isOldest) {
                    StringUtils2.logConcat("save = ", file.getName(), "XLogCleanStrategy")
                    return false
                }
            }
            // among the files of the same date, pick the one with more name parts or the higher third part
            for (s3 in toDeleteList) {
                if (!TextUtils.isEmpty(fileToDelete)) {
                    val split = fileToDelete.split(".")
                    val split2 = s3.split(".")
                    if (split.size < split2.size || (split.size > 2 && split2.size > 2 && split.get(2).toLong() < split2.get(2).toLong())) {
                        fileToDelete = s3
                    }
                } else {
                    fileToDelete = s3
                }
            }
            if (TextUtils.equals(fileToDelete, file?.getName())) {
                StringUtils2.logConcat("deleteFile = ", file?.getName(), "XLogCleanStrategy")
                return true
            }
        }
        StringUtils2.logConcat("save = ", file?.name, "XLogCleanStrategy")
        return false
    }

    private fun onEventA(seqno: Int, cmdid: Int, errid: Int, datatype: Int, data: JceStruct?) {}
    private fun onEventB(seqno: Int, cmdid: Int, errid: Int, datatype: Int, data: JceStruct?) {}
    private fun onEventC(seqno: Int, cmdid: Int, errid: Int, datatype: Int, data: JceStruct?) {}
    private fun onEventD(seqno: Int, cmdid: Int, errid: Int, datatype: Int, data: JceStruct?) {}
    override fun onProgressChanged(updateInfo: UpdateInfo, i: Int) {}

    override fun onUpdateCanceled() {}

    /**
     * Logs the error code passed with each update event under the clean_update tag.
     */
    override fun onUpdateEvent(updateInfo: UpdateInfo?, i: Int) {
        AppLog.logInfoWithTag("clean_update", "update | onProgressChanged, errCode = $i")
    }

    override fun onUpdateFinished() {
        AppLog.logInfoWithTag("clean_update", "update | onUpdateFinished")
    }

    override fun onUpdateStarted() {}
}
