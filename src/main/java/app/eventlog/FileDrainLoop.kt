package app.eventlog

/**
 * 先向 logChannel 发送 "init"，之后每收到一条消息就调用一次 sendLogs
 */
suspend fun fileDrainLoop() {
    // The initial "init" message makes sendLogs run once at startup, before any rotation happens.
    EventDispatch.logChannel.send("init")
    for (data in EventDispatch.logChannel) {
        EventDispatch.sendLogs()
    }
}
