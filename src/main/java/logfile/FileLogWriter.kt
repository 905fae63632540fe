package logfile

import logfilebuilder.FileLogWriterBuilder
import logprinter.LogWriter
import logwriter.DefaultLogFileWriter
import java.io.File

/**
 * Writes log lines to files in the builder's folder: one file per generated name, rolled by the
 * backup strategy, with old files removed by the clean strategy when a new file is started.
 * A folder that can't be written loses the lines and nothing else.
 */
class FileLogWriter(builder: FileLogWriterBuilder) : LogWriter {

    private val folderPath = builder.folderPath

    private val fileNameGenerator = builder.fileNameGenerator

    private val backupStrategy = builder.backupStrategy

    private val cleanStrategy = builder.cleanStrategy

    private val flattener = builder.flattener

    private val writer = builder.writer ?: DefaultLogFileWriter(1)

    override fun key(): Any? = javaClass.name

    @Synchronized
    override fun write(level: Int, tag: String, msg: String) {
        val folder = folderPath ?: return
        val time = System.currentTimeMillis()
        val fileName = fileNameGenerator?.generateFileName(level, time) ?: "log"
        val current = writer.file
        if (current == null || current.name != fileName || !current.exists()) {
            writer.close()
            cleanOldFiles(folder)
            if (!writer.open(File(folder, fileName))) {
                return
            }
        }
        val file = writer.file ?: return
        val backup = backupStrategy
        if (backup != null && backup.shouldBackup(file)) {
            writer.close()
            rollBackups(file, backup.maxBackupIndex)
            if (!writer.open(file)) {
                return
            }
        }
        val line = flattener?.flatten(time, level, tag, msg) ?: msg
        writer.appendLog(line)
    }

    private fun cleanOldFiles(folder: String) {
        val strategy = cleanStrategy ?: return
        val files = File(folder).listFiles() ?: return
        for (file in files) {
            if (file.isFile && strategy.shouldClean(file)) {
                file.delete()
            }
        }
    }

    private fun rollBackups(file: File, maxBackupIndex: Int) {
        val backup = backupStrategy ?: return
        val parent = file.parentFile
        val name = file.name
        if (maxBackupIndex <= 0) {
            file.delete()
            return
        }
        File(parent, backup.backupFileName(name, maxBackupIndex)).delete()
        for (index in maxBackupIndex - 1 downTo 1) {
            val from = File(parent, backup.backupFileName(name, index))
            if (from.exists()) {
                from.renameTo(File(parent, backup.backupFileName(name, index + 1)))
            }
        }
        file.renameTo(File(parent, backup.backupFileName(name, 1)))
    }
}
