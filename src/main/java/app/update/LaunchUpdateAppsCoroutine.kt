/*
 * Runs requestUpdateAppList on the IO dispatcher and returns its Boolean result.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppUpdateChecker.launchUpdateAppsCoroutine(
    reqFrom: String
) = withContext(Dispatchers.IO) {
    requestUpdateAppList(reqFrom)
}
