/*
 * Runs as a suspend function, so callers must be in a coroutine. It goes through AGD tasks not
 * listed in skipPkgMap and settles each through AgdDownloadManager's DownloadEventManager.
 */
package app.download

import app.download3.DownloadTask
import app.util2.AppLog
import app.util2.PackageUtil
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 比对本地任务与已安装包的版本
 * 已安装版本不低于任务版本时将任务置为安装完成，否则删除该任务
 */
suspend fun syncLocalPkgInfo(localPkgInfoMap: Map<String, DownloadTask>, skipPkgMap: HashMap<String, Int?>) {
    AppLog.logInfoWithTag("AGDDownloadManager", "sync localPkgInfoMap loop start, localPkgInfoMap size = " + localPkgInfoMap.size)
    var time = System.currentTimeMillis()

    for ((pkgName, localPkgInfo) in localPkgInfoMap) {
        if (localPkgInfo.source === AppSource.AGD && !skipPkgMap.containsKey(pkgName)) {
            val currState = localPkgInfo.status
            // These tasks are kept without a version check: status 9, 18 or 20 always, and −2 or 2
            // only when nothing is cached yet (cachedSize ≤ 0).
            if (when (currState) {
                    9 -> true
                    -2, 2 -> localPkgInfo.cachedSize <= 0
                    else -> (currState == 18 || currState == 20)
                }
            ) {
                AppLog.logInfoWithTag("AGDDownloadManager","keep local download: pkg=$pkgName, state=$currState")
                continue
            }
            // The lookup runs on Dispatchers.IO, so the calling coroutine's thread is not blocked
            // while it runs.
            val localPkgVersion: Long = withContext(Dispatchers.IO) { PackageUtil.getLocalVersionCode(pkgName) }
            // Equal versions count as installed: installed 120 against task 120 marks the task
            // installed, while 119 cancels the task.
            if (localPkgVersion >= localPkgInfo.versionCode) {
                com.obs.services.internal.CommonHelper.logValue("reset local download complete: ", pkgName, "AGDDownloadManager")
                AgdDownloadManager.getHolder().markInstalled(localPkgInfo)
            } else {
                com.obs.services.internal.CommonHelper.logValue("delete local download: ", pkgName, "AGDDownloadManager")
                AgdDownloadManager.getHolder().cancelEvent(localPkgInfo)
            }
        }
    }
    time = System.currentTimeMillis() - time
    AppLog.logInfoWithTag("AGDDownloadManager","sync localPkgInfoMap loop end, duration: ${time}ms!")
}
