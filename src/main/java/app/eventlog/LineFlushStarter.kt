package app.eventlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 先向 crashChannel 发送 "init"，再在 IO 调度器上运行 lineFlushLoop
 */
suspend fun lineFlushStarter() {
    // The "init" message is sent before the loop starts, so this send suspends unless crashChannel
    // has buffer room.
    EventDispatch.crashChannel.send("init")
    withContext(Dispatchers.IO) {
        lineFlushLoop()
    }
}
