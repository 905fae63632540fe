package app.eventlog

/**
 * 逐条取出 crashChannel 中的消息并交给 sendCrashLogs 处理
 */
suspend fun lineFlushLoop() {
    // Every message, including the startup "init", triggers exactly one sendCrashLogs call.
    for (data in EventDispatch.crashChannel) {
        EventDispatch.sendCrashLogs(data)
    }
}
