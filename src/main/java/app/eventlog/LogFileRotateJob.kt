/*
 * Rotates the log: it reports the previous file's name on logChannel, then switches to a fresh
 * file with a new buffered writer.
 */
package app.eventlog

import app.util2.AppLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * 日志文件轮换：通知旧文件名，创建新文件并重建写入器
 */
suspend fun logFileRotateJob() {
    // This runs before currentLogFile is replaced, so the outgoing file's name is captured.
    val data = EventDispatch.currentLogFile?.name ?: ""
    // Each message makes fileDrainLoop call sendLogs once.
    EventDispatch.logChannel.send(data)

    val logFile: File = EventDispatch.newLogFile()
    EventDispatch.currentLogFile = logFile
    AppLog.logInfoWithTag("EventDispatch", "create new file: name=${logFile.name}, lastLines=${EventDispatch.lineCount}")
    EventDispatch.lineCount = 0

    // close last writer
    try {
        EventDispatch.logWriter?.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // reset writer
    try {
        // Append mode keeps any text already in the file.
        EventDispatch.logWriter = BufferedWriter(FileWriter(logFile, true))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
