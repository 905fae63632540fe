/*
 * Runs eventFlushLoop on the IO dispatcher, so saveCrashLog calls leave the caller's thread.
 */
package app.eventlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 调度器上运行 eventFlushLoop
 */
suspend fun eventFlushStarter() {
    withContext(Dispatchers.IO) {
        eventFlushLoop()
    }
}
