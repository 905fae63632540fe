package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recounts the pending updates (AppUpdateManager.refreshUpdateList) from the IO dispatcher.
 */
suspend fun asyncComputeUpdateNum(listener: AppUpdateManager): Unit = withContext(
    Dispatchers.IO){
    listener.refreshUpdateList()
}
