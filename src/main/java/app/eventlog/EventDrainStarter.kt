/*
 * Runs eventDrainLoop on the IO dispatcher and returns once eventChannel closes.
 */
package app.eventlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 调度器上运行 eventDrainLoop
 */
suspend fun eventDrainStarter() {
    withContext(Dispatchers.IO) {
        eventDrainLoop()
    }
}
