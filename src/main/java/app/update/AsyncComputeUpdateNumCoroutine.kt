package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs computeUpdateNum on the IO dispatcher.
 */
suspend fun asyncComputeUpdateNum(listener: AppUpdateManager): Unit = withContext(
    Dispatchers.IO){
    computeUpdateNum(listener)
}
