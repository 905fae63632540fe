package logbackup

import java.io.File

/**
 * Rolls a log file once it is larger than maxSize: the file becomes "<name>.1", older backups
 * move up by one, and the one past maxBackupIndex is dropped.
 */
class SizeBackupStrategy {

    var maxSize: Long = 0L

    var maxBackupIndex: Int = 0

    fun shouldBackup(file: File): Boolean = maxSize > 0 && file.length() > maxSize

    fun backupFileName(fileName: String, index: Int): String = "$fileName.$index"
}
