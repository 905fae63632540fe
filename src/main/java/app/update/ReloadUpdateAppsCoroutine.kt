/*
 * Runs loadUpdateApps, which reads the database, on the IO dispatcher.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadUpdateApps(listener: AppUpdateManager) = withContext(
    Dispatchers.IO){
   loadUpdateApps(listener)
}
