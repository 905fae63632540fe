package logparts

import app.update3.SearchLoadCounter
import java.io.File

/**
 * One part of the log pipeline, chosen by kind: 3, 4, 5 and 17 are the throwable, XML, stack
 * trace and thread formatters of the config; 18 is the log file clean strategy, 19 names the log
 * files, 20 turns a message into a file line. The file parts are SearchLoadCounter's log
 * functions.
 */
class LogComponent(val kind: Int) {

    private val strategy by lazy { SearchLoadCounter(kind) }

    /** Kind 18: whether an old log file is deleted when a new file starts. */
    fun shouldClean(file: File): Boolean = kind == 18 && strategy.shouldDeleteFile(file)

    /** Kind 19: one file a day, e.g. "20240101.log"; its backups get ".1" to ".9". */
    fun generateFileName(level: Int, timeMillis: Long): String = strategy.formatDateYmd(timeMillis) + ".log"

    /** Kind 20: "time|level|tag|message". */
    fun flatten(timeMillis: Long, level: Int, tag: String, msg: String): String =
        strategy.formatLogLine(timeMillis, tag, msg, level)
}
