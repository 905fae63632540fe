package app.eventlog

/**
 * 逐条取出 signalChannel 中的事件并交给 saveCrashLog 处理
 */
suspend fun eventFlushLoop() {
    // Crash events are saved one at a time, in order, until signalChannel closes.
    for (data in EventDispatch.signalChannel) {
        EventDispatch.saveCrashLog(data)
    }
}
