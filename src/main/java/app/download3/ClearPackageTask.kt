/*
 * Loads a Long for the task's package with PackageVersionLoader on the IO dispatcher;
 * DownloadTask's field-based constructor blocks on it.
 */
package app.download3

import app.util2.PackageVersionLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearPackageTask(private val task: DownloadTask) : suspend (CoroutineScope) -> Long {
    
    override suspend fun invoke(scope: CoroutineScope): Long{
        return withContext(Dispatchers.IO) { PackageVersionLoader(task.packageName).load() }
    }
}
