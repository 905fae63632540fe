/*
 * Buffers app events as line-delimited JSON files under the app's files directory and uploads
 * finished files in batches. Callers pass events to dispatchEvent, which queues them on
 * eventChannel. Four looping coroutines started by init consume the channels: one writes each
 * event, one uploads after a log file is finished, one uploads after a crash record is saved, and
 * one handles flush requests. Ordinary events go into the current log file until it holds MAX_LINE
 * lines; then a new timestamp-named file is opened and the full one is queued for upload.
 * logWriter, currentLogFile and lineCount are shared between the write and flush paths under
 * logMutex.
 */
package app.eventlog

import android.text.TextUtils
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.SenderDataProvider
import com.obtezo.appstore.lite.report.data.BaseEvent
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object EventDispatch {
    private const val TAG = "EventDispatch"
    /**
     * Number of events written to the current log file; 0 makes the next saveLog open a fresh
     * file, and reaching MAX_LINE triggers rotation.
     */
    internal var lineCount: Long = 0L
    private const val MAX_LINE = 50

    /**
     * A capacity of Int.MAX_VALUE is the unlimited-buffer setting, so send on these channels never
     * suspends.
     */
    internal val eventChannel = Channel<BaseEvent>(Int.MAX_VALUE)
    /**
     * Carries control words for the drain loop; only "flush" is acted on, and other strings are
     * received and dropped.
     */
    internal val signalChannel = Channel<String>(Int.MAX_VALUE)
    /**
     * Each element marks a finished log file; the receiver ignores the value and uploads every
     * file in the log directory.
     */
    internal val logChannel = Channel<String>(Int.MAX_VALUE)
    /**
     * Each element marks a saved crash record; the value is ignored in the same way as on
     * logChannel.
     */
    internal val crashChannel = Channel<String>(Int.MAX_VALUE)
    internal var logWriter: BufferedWriter? = null
    private var crashWriter: BufferedWriter? = null
    /**
     * sendLogFile and sendCrashFile skip any file whose name equals this one's.
     */
    internal var currentLogFile: File? = null
    private var currentCrashFile: File? = null
    /**
     * Serialises saveLog and the flush handler, which run on different coroutines but both replace
     * logWriter, currentLogFile and lineCount.
     */
    private val logMutex = Mutex()

    @JvmStatic
    fun newLogFile(): File {
        // Falls back to a path built from the package name if the canonical path of filesDir
        // cannot be resolved.
        var rootDir = try {
            MarketApplication.getRootContext().filesDir.canonicalPath
        } catch (e: Throwable) {
            e.printStackTrace()
            "/data/data/${MarketApplication.getRootContext().packageName}/files"
        }
        val logDir = File(rootDir, ".zylog")
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        // Named by the current millisecond timestamp, so names sort by creation time; the file
        // appears on disk when a FileWriter first opens it.
        return File(logDir, System.currentTimeMillis().toString())
    }

    @JvmStatic
    fun newCrashFile(): File {
        var rootDir = try {
            MarketApplication.getRootContext().filesDir.canonicalPath
        } catch (e: Throwable) {
            e.printStackTrace()
            "/data/data/${MarketApplication.getRootContext().packageName}/files"
        }
        // Crash records live in a separate directory, so sendLogs and sendCrashLogs each upload
        // only their own kind of file.
        val logDir = File(rootDir, ".zylog.crash")
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        return File(logDir, System.currentTimeMillis().toString())
    }

    @JvmStatic
    fun dispatchEvent(event: BaseEvent) {
        // Returns at once; each send runs in its own coroutine, so the order on the channel need
        // not match the order of calls.
        GlobalScope.launch { eventChannel.send(event) }
    }

    @JvmStatic
    fun flushPendingLogs() {
        // There is nothing to hand over when no writer is open or the current file holds no lines.
        if (logWriter == null || lineCount <= 0) {
            AppLog.logInfoWithTag(TAG, "No logs to send")
            return
        }
        GlobalScope.launch {
            signalChannel.send("flush")
        }
    }

    private suspend fun startFileDrainJob() {
        while (true) {
            // 等待待发送消息
            val msg = signalChannel.receive()
            // Any message other than "flush" falls through the when without action.
            when(msg) {
                "flush" -> logMutex.withLock {
                    // The full file is announced before the switch, but the upload runs later on
                    // another coroutine; by then currentLogFile names the new file, so the old one
                    // is no longer skipped.
                    if (logWriter != null) {
                        // 标记持久化文件
                        logChannel.send(currentLogFile?.name ?: "")

                        // 立即创建新的日志文件
                        AppLog.logInfoWithTag(TAG, "create new file: name=${newLogFile().apply{
                                currentLogFile = this
                            }.name}, lastLines=$lineCount")
                        lineCount = 0
                        // 刷新写入器
                        try {
                            logWriter?.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        try {
                            // Append mode, so an existing file with the same name is added to
                            // rather than truncated.
                            logWriter = BufferedWriter(FileWriter(currentLogFile!!, true))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private suspend fun startLogFileRotateJob() {
        while (true) {
            // 等待切分日志文件
            logChannel.receive()
            // The upload runs in its own coroutine so this loop keeps receiving; several uploads
            // may overlap if files rotate quickly.
            GlobalScope.launch(Dispatchers.Default) {
                sendLogs()
            }
        }
    }

    private suspend fun startCrashLogForwardJob() {
        while (true) {
            // 等待发送
            crashChannel.receive()
            GlobalScope.launch(Dispatchers.Default) {
                sendCrashLogs("crash")
            }
        }
    }

    private suspend fun startEventForwardJob() {
        while (true) {
            // 等待事件
            val event = eventChannel.receive()
            // Each event is written in its own IO coroutine; saveLog serialises the writes to the
            // shared log writer with logMutex.
            GlobalScope.launch(Dispatchers.IO) {
                // Crash events go to their own file and upload path; every other event code is
                // appended to the rolling log.
                when(event.eventCode) {
                    BaseEvent.EVENT_CODE_CRASH -> {
                        saveCrashLog(event)
                    }
                    else -> {
                        saveLog(event)
                    }
                }
            }
        }
    }

    /**
     * Each crash event gets a new file holding a single JSON line, which is written and flushed at
     * once before crashChannel is signalled; only the crash writer and crash file are touched, and
     * logMutex is not taken.
     */
    internal suspend fun saveCrashLog(event: BaseEvent) {
        try {
            // 持久化日志，从头文件开始创建
            AppLog.logInfoWithTag(TAG, "create new crash file: name=${newCrashFile().apply{
                currentCrashFile = this
            }.name}")

            // 创建新的日志写入器
            try {
                crashWriter?.close()
            } catch (e: Throwable) {
            }

            try {
                crashWriter = BufferedWriter(FileWriter(currentCrashFile!!, true))
            } catch (e: Throwable) {
            }

            crashWriter?.apply {
                write(Gson().toJson(event))
                newLine()
                flush()
            }

            // 触发发送日志
            crashChannel.send(currentCrashFile?.name ?: "")
        } catch (it: Throwable) {
            AppLog.logInfoWithTag(TAG, "Save crash log failed: msg=${it.message ?: it.toString()}")
            // Any failure while saving the crash record ends the process with status 0.
            System.exit(0)
        }
    }

    internal suspend fun saveLog(event: BaseEvent) {
        logMutex.withLock {
        try {
            if (lineCount <= 0 || logWriter == null || lineCount >= MAX_LINE) {
                // 触发日志文件发送处理
                if (lineCount >= MAX_LINE) {
                    // Only a full file is queued here; a zero count or a missing writer just opens
                    // a new file without starting an upload.
                    logChannel.send(currentLogFile?.name ?: "")
                }

                // 持久化日志，从头文件开始创建
                AppLog.logInfoWithTag(TAG, "create new file: name=${newLogFile().apply{
                    currentLogFile = this
                }.name}, lastLines=$lineCount")
                lineCount = 0

                // 创建新的日志写入器
                try {
                    logWriter?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                try {
                    logWriter = BufferedWriter(FileWriter(currentLogFile!!, true))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            logWriter?.apply {
                // Counted before the write, so a write that throws still counts toward MAX_LINE.
                lineCount++
                write(Gson().toJson(event))
                newLine()
                // Flushed after each event so the line is on disk before an upload coroutine may
                // read the file.
                flush()
            }
        } catch (it: Throwable) {
            AppLog.logInfoWithTag(TAG, "Save log failed: msg=${it.message ?: it.toString()}")
        }
        }
    }

    /**
     * With type "init" this only uploads; any other value ends the process after the scan, or at
     * once when there is no network.
     */
    internal suspend fun sendCrashLogs(type: String) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logInfoWithTag(TAG, "Send crash log failed: msg= on network!")
            if (!TextUtils.equals(type, "init")) {
                System.exit(0)
            }
            return
        }

        var rootDir = try {
            MarketApplication.getRootContext().filesDir.canonicalPath
        } catch (e: Throwable) {
            e.printStackTrace()
            "/data/data/${MarketApplication.getRootContext().packageName}/files"
        }

        val logDir = File(rootDir, ".zylog.crash")
        // Files that upload are deleted and failed ones stay for the next scan; a null listFiles
        // result, such as a missing directory, skips the loop.
        logDir.listFiles()?.forEach {
            if (sendCrashFile(it)) {
                AppLog.logInfoWithTag(TAG, "Send crash log success: name= ${it.name}")
                it.delete()
            } else {
                AppLog.logInfoWithTag(TAG, "Send crash log failed: name= ${it.name}")
            }
        }

        if (!TextUtils.equals(type, "init"))  {
            System.exit(0)
        }
    }

    internal suspend fun sendLogs() {
        AppLog.logInfoWithTag(TAG, "Send log begin")
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logInfoWithTag(TAG, "Send log failed: msg= on network!")
            return
        }

        var rootDir = try {
            MarketApplication.getRootContext().filesDir.canonicalPath
        } catch (e: Throwable) {
            e.printStackTrace()
            "/data/data/${MarketApplication.getRootContext().packageName}/files"
        }

        val logDir = File(rootDir, ".zylog")
        // Null when the directory is missing or cannot be listed, which ends the upload without
        // logging.
        val files = logDir.listFiles() ?: return
        files.forEach {
            if (sendLogFile(it)) {
                AppLog.logInfoWithTag(TAG, "Send log success: name= ${it.name}")
                it.delete()
            } else {
                AppLog.logInfoWithTag(TAG, "Send log failed: name= ${it.name}")
            }
        }

        // sendSize counts every file found, including skipped and failed ones.
        AppLog.logInfoWithTag(TAG, "Send log end  sendSize ${files.size}")
    }

    // 最多上报两次，每次上报后等待
    suspend fun uploadWithRetry(msg: String): Boolean {
        // Up to two attempts; the 2000 ms delay follows every attempt, so even a first-try success
        // returns only after 2 s.
        val delayTime = 2000L
        var hasRequest = false
        for (index in 0 until 2) {
            // runBlocking blocks the current thread until its nested coroutine completes;
            // reportBatchCall receives that coroutine's scope as its first argument.
            hasRequest = runBlocking {
                reportBatchCall(this, msg)
            }
            delay(delayTime)
            if (hasRequest) break
        }
        return hasRequest
    }

    suspend fun sendCrashFile(file: File): Boolean {
        // A file named like the current log file is reported as not sent, so the caller keeps it.
        if (file.name == currentLogFile?.name) {
            AppLog.logInfoWithTag(TAG, "Send crash log ignore: name= ${file.name}")
            return false
        }

        var dataSb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(file))
            var hasData = false
            // Lines Gson cannot parse are dropped; valid lines are joined with commas to form the
            // body of a JSON array.
            reader.forEachLine {
                try {
                    Gson().fromJson(it, Any::class.java)
                    if (hasData) {
                        dataSb.append(",")
                    }
                    dataSb.append(it)
                    hasData = true
                } catch (e: Throwable) {
                }
            }

            val ter = SenderDataProvider.generateTerminalInfo(MarketApplication.getRootContext())
            // Only fields marked with Gson's @Expose annotation are serialised into the terminal
            // info.
            val terStr = com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(ter)
            // Example: lines {a} and {b} give "active":[{a},{b}], followed by the source tag and
            // the terminal info under "base".
            val msg =
                "{\"active\":[$dataSb],\"source\":\"droi+_crash\",\"base\":$terStr}"
            try {
                return uploadWithRetry(msg)
            } catch (e: Throwable) {
            }
        } catch (e: Throwable) {
        } finally {
            try {
                reader?.close()
            } catch (t: Throwable) {
            }
        }
        // Reached when reading the file or the upload throws; the file is then kept for a later
        // scan.
        return false
    }

    suspend fun sendLogFile(file: File): Boolean {
        // This skip keeps the file still open for writing from being uploaded and then deleted by
        // sendLogs.
        if (file.name == currentLogFile?.name) {
            AppLog.logInfoWithTag(TAG, "Send log ignore: name= ${file.name}")
            return false
        }

        var dataSb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(file))
            var hasData = false
            reader.forEachLine {
                try {
                    // Parsed only to validate the line; the original text, not the parsed object,
                    // is appended.
                    Gson().fromJson(it, Any::class.java)
                    if (hasData) {
                        dataSb.append(",")
                    }
                    dataSb.append(it)
                    hasData = true
                } catch (e: Throwable) {
                }
            }

            val ter = SenderDataProvider.generateTerminalInfo(MarketApplication.getRootContext())
            val terStr = com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(ter)
            // Same envelope as crash uploads, but with a different source tag.
            val msg = "{\"active\":[$dataSb],\"source\":\"droi+\",\"base\":$terStr}"
            try {
                return uploadWithRetry(msg)
            } catch (e: Throwable) {
            }
        } catch (e: Throwable) {
        } finally {
            try {
                reader?.close()
            } catch (t: Throwable) {
            }
        }
        return false
    }

    /**
     * Runs on first access to EventDispatch, so the first dispatchEvent or flushPendingLogs call
     * also starts the four consumer loops; the logged count is the number of log files already on
     * disk.
     */
    init {
        var rootDir = try {
            MarketApplication.getRootContext().filesDir.canonicalPath
        } catch (e: Throwable) {
            e.printStackTrace()
            "/data/data/${MarketApplication.getRootContext().packageName}/files"
        }
        AppLog.logInfoWithTag(TAG, "Init dispatcher: curNum=${File(rootDir, ".zylog").listFiles()?.size ?: 0}")

        // Launched on the default dispatcher; each loop suspends on receive and never returns.
        GlobalScope.launch {
            startEventForwardJob()
        }
        GlobalScope.launch {
            startLogFileRotateJob()
        }
        GlobalScope.launch {
            startCrashLogForwardJob()
        }
        GlobalScope.launch {
            startFileDrainJob()
        }
    }
}
