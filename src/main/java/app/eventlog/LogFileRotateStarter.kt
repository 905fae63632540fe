/*
 * Runs logFileRotateJob on the IO dispatcher, because it creates files and opens writers.
 */
package app.eventlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 调度器上运行 logFileRotateJob
 */
suspend fun logFileRotateStarter() {
    withContext(Dispatchers.IO) {
        logFileRotateJob()
    }
}
