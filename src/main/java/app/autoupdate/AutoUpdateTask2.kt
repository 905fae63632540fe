package app.autoupdate

import app.download3.DownloadTask
import app.storage.StoragePaths
import app.util.AppUtils2
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import java.io.File

/**
 * One app of an auto-update run as a download task: its files lie in
 * rootDir/.autoupdate/<package>_<version>, where AutoUpdateTask's clean-up looks for them, and
 * tagA says what started the run.
 */
class AutoUpdateTask2(info: UpdateAppInfo, callFrom: String) : DownloadTask(
    info.name, info.iconUrl, AppSource.fromCode(info.appSource), info.packageName ?: "", info.versionCode,
    info.fileUrl ?: "", info.fileSize, info.sha256 ?: "", info.trackData, callFrom, null,
    StoragePaths.rootDir + File.separator + ".autoupdate" + File.separator + AppUtils2.getPackageVersionKey(info),
    info.appId, info.verUptTime, null, null, null, null
) {
    /** The part downloaded so far; it becomes apkFile once every check has passed. */
    val tempFile: File
        get() = File(saveDir, AppUtils2.getPackageVersionKey(this) + ".tmp")
}
