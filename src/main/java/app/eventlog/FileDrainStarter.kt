/*
 * Runs fileDrainLoop on the IO dispatcher and returns once logChannel closes.
 */
package app.eventlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 调度器上运行 fileDrainLoop
 */
suspend fun fileDrainStarter() {
    withContext(Dispatchers.IO) {
        fileDrainLoop()
    }
}
