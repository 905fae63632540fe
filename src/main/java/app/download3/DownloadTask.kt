/*
 * Holds one app download: what to fetch, where to save it, and its progress and install flags. It
 * is built either from explicit values or from a stored DownloadBean. Both constructors default
 * saveDir to the root plus the package-version key, and set state from the installed version. They
 * then block on PackageVersionLoader to fill fileSizeOnDisk. The same key from AppUtils2 names the
 * file on disk, the task id, the download request and the finished-size lookup, so saveDir plus
 * that key decide where everything lives. cachedSize is filled lazily from the ActionDelegate
 * behind AppActionHub for five sources, and markComplete refreshes it.
 */
package app.download3

import android.text.TextUtils
import app.appinfo.AppInfo
import app.context.AppContextHolder
import app.dispatch.AppActionHub
import app.download4.DownloadBean
import app.storage.StoragePaths
import app.util.AppUtils2
import app.selfupdate.ActionDelegate
import app.util2.PackageUtil
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.downloader.model.DownloadApkFileInfo
import com.obtezo.appstore.lite.downloader.model.DownloadRequest
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.ArrayList
import java.util.Random
import java.util.regex.Pattern
import com.obtezo.appstore.lite.corelib.base.api.AppSource

open class DownloadTask : AppInfo {
    @JvmField
    var label = ""
    @JvmField
    var iconUrl = ""
    @JvmField
    var source: AppSource = AppSource.DEVELOP
    @JvmField
    var packageName = ""
    @JvmField
    var versionCode = 0L
    @JvmField
    var fileName = ""
    @JvmField
    var fileUrl = ""
    @JvmField
    var fileSha256 = ""
    @JvmField
    var fileSize = 0L
    @JvmField
    var trackData: String? = null
    @JvmField
    var tagA: String? = null
    @JvmField
    var tagB: String? = null
    @JvmField
    var saveDir = ""
    @JvmField
    var createTime = 0L
    @JvmField
    var fileSizeOnDisk = 0L
    @JvmField
    var isSelfApp = false
    /**
     * -1 means not yet known. The getter queries only for DEVELOP, RUN, ICP_WEBURL, XAPK and
     * OVERSEAS, so other sources stay -1 until assigned. A query that itself returns -1 is
     * repeated on the next read.
     */
    var cachedSize = -1L
        // 获取已存储的大小
        get() {
            if (field == -1L &&
                (source == AppSource.DEVELOP ||
                        source == AppSource.RUN ||
                        source == AppSource.ICP_WEBURL ||
                        source == AppSource.XAPK ||
                        source == AppSource.OVERSEAS)) {
                // The value is kept after the first query, so later growth on disk shows up only
                // through markComplete or a direct assignment.
                field = queryStoredSize()
            }
            return field
        }
    @JvmField
    var state = -1
    @JvmField
    var appId: String? = null
    @JvmField
    var verUptTime: String? = null
    @JvmField
    var extraStr1: String? = null
    @JvmField
    var extraStr2: String? = ""
    @JvmField
    var extraStr3: String? = null
    @JvmField
    var extraFlag: Long? = 0L

    /**
     * markComplete sets 3; the bean constructor copies the stored state into this field.
     */
    @JvmField
    var status = 0
    @JvmField
    var errorCode: Int? = null

    @JvmField
    var isReady = false
    /**
     * 1 once the install of this task has been reported.
     */
    @JvmField
    var installReportState = 0
    @JvmField
    var isSilentInstall = false
    @JvmField
    var installSuccessHandled = false
    /**
     * The split APKs unpacked from an XAPK file, installed together in one session.
     */
    @JvmField
    val extraFiles = ArrayList<File>()
    /**
     * When, how (2: by the user's click) and at what percentage the download was last resumed.
     */
    @JvmField
    var resumeTime = 0L
    @JvmField
    var resumeType = 0
    @JvmField
    var resumeProgress = 0
    @JvmField
    var progress = 0f
    @JvmField
    var speed = 0f
    @JvmField
    var startTime = 0L
    @JvmField
    var endTime = 0L
    @JvmField
    var lastUpdateTime = 0L
    @JvmField
    var lastProgressTime = 0L
    @JvmField
    var random = Random()
    private var listeners = ArrayList<Any?>()
    /**
     * Matches one whitespace character; the field constructor replaces each match in the URL with
     * %20.
     */
    private var whitespacePattern = Pattern.compile("\\s")

    constructor(
        label: String?,
        iconUrl: String?,
        source: AppSource,
        pkgName: String,
        versionCode: Long,
        downloadUrl: String,
        fileSize: Long,
        fileSha256: String,
        trackData: String?,
        tagA: String?,
        tagB: String?,
        saveDir: String?,
        appId: String?,
        verUptTime: String?,
        extraFlag: Long?,
        extraStr1: String?,
        extraStr2: String?,
        extraStr3: String?
    ) {
        this.label = label ?: ""
        this.iconUrl = iconUrl ?: ""
        this.source = source
        this.packageName = pkgName
        this.versionCode = versionCode
        // For example, package com.a at versionCode 12 gives com.a_12.zip for XAPK and
        // com.a_12.apk otherwise. apkFile does not read this name.
        this.fileName = "${pkgName}_${versionCode}" + if (source == AppSource.XAPK) ".zip" else ".apk"
        this.fileUrl = if (TextUtils.isEmpty(downloadUrl.trim { it <= ' ' }) || downloadUrl == "null") "" else whitespacePattern.matcher(downloadUrl).replaceAll("%20")
        this.fileSize = fileSize
        this.fileSha256 = fileSha256
        this.trackData = trackData
        this.tagA = tagA
        this.tagB = tagB
        // getPackageVersionKey receives this object while appId, verUptTime and the extra fields
        // are still unassigned, because they are set at the end.
        this.saveDir = saveDir ?: (StoragePaths.rootDir + File.separator + AppUtils2.getPackageVersionKey(this))
        this.createTime = System.currentTimeMillis()
        this.isSelfApp = this.packageName == AppContextHolder.getContext().packageName
        // 2 when PackageUtil does not report the installed version as lower than versionCode, 1
        // when it does.
        this.state = if (!PackageUtil.isInstalledVersionLower(this.versionCode, this.packageName)) 2 else 1
        // runBlocking holds the constructing thread until the IO load finishes.
        fileSizeOnDisk = runBlocking(block = ClearPackageTask(this))

        this.extraStr1 = extraStr1
        this.extraStr2 = extraStr2
        this.extraStr3 = extraStr3
        this.extraFlag = extraFlag
        this.appId = appId
        this.verUptTime = verUptTime
    }

    /**
     * totalSize, state, curSize and sortTime are read with !!, so a bean lacking any of them
     * throws NullPointerException. Missing strings become "" and a missing versionCode becomes 0.
     */
    constructor(downloadBean: DownloadBean) {
        this.label = downloadBean.appName ?: ""
        this.iconUrl = downloadBean.iconUrl ?: ""
        this.source = AppSource.fromCode(downloadBean.source)
        this.packageName = downloadBean.pkgName ?: ""
        this.versionCode = downloadBean.versionCode ?: 0L
        this.fileName = downloadBean.fileName ?: ""
        this.fileUrl = downloadBean.fileUrl ?: ""
        this.fileSize = downloadBean.totalSize!!
        this.fileSha256 = downloadBean.sha256 ?: ""
        this.trackData = downloadBean.trackData
        this.tagA = downloadBean.sceneInfo
        this.tagB = downloadBean.keyWords
        this.appId = downloadBean.appId
        this.verUptTime = downloadBean.verUptTime
        // A null fileDir, or one naming the same path as the root directory, falls back to
        // root/key, so the task does not save straight into the root.
        this.saveDir = downloadBean.fileDir?.takeIf { File(it) != File(StoragePaths.rootDir) } ?: (StoragePaths.rootDir + File.separator + AppUtils2.getPackageVersionKey(this))
        this.status = downloadBean.state!!
        // Assigning cachedSize here skips the lazy query in its getter.
        this.cachedSize = downloadBean.curSize!!
        this.createTime = downloadBean.sortTime!!
        this.isSelfApp = packageName == AppContextHolder.getContext().packageName
        this.state = if (!PackageUtil.isInstalledVersionLower(this.versionCode, this.packageName)) 2 else 1
        fileSizeOnDisk = runBlocking(block = ClearPackageBeanTask(this))
        this.extraStr1 = downloadBean.dhSessionId
        this.extraStr2 = downloadBean.searchFrom
        this.extraStr3 = downloadBean.searchLogicalSource
        this.extraFlag = downloadBean.startClickDownloadTime
    }

    /**
     * Removes the whole saveDir tree, not just apkFile.
     */
    fun deleteFile() {
        CommonUtils.deleteRecursively(File(saveDir))
    }

    // 获取文件对象
    // The name comes from the package-version key, not from fileName, so a bean with a
    // different fileName points elsewhere.
    val apkFile: File
        get() = File(saveDir, if (source == AppSource.XAPK) "${AppUtils2.getPackageVersionKey(this)}.zip" else "${AppUtils2.getPackageVersionKey(this)}.apk")

    // 查询已存储的大小
    fun queryStoredSize(): Long {
        // The !! throws if the hub has no instance. The cast assumes its target is an
        // ActionDelegate, and the lock on the hub serializes this lookup with any other code
        // locking the same object.
        val instance = AppActionHub.getInstance(MarketApplication.getRootContext())!!
        val key = AppUtils2.getPackageVersionKey(this)
        synchronized(instance) {
            return (instance.target as ActionDelegate).getFinishedSize(key)
        }
    }

    // 标记任务完成
    fun markComplete() {
        // Sources outside the five listed keep their previous cachedSize.
        status = 3
        if (source == AppSource.DEVELOP ||
            source == AppSource.RUN ||
            source == AppSource.ICP_WEBURL ||
            source == AppSource.XAPK ||
            source == AppSource.OVERSEAS) {
            cachedSize = queryStoredSize()
        }
    }

    // 文件是否存在
    val isFileExists: Boolean
        get() = apkFile.exists()

    // 安装包是否完整可用
    fun isApkAvailable(): Boolean {
        // Needs an exact byte match, so a partial or oversized file fails; with fileSize 0, an
        // existing empty file passes.
        return apkFile.exists() && apkFile.length() == fileSize
    }

    // 转换为下载请求
    fun toDownloadRequest(): DownloadRequest {
        // The file name is built exactly as in apkFile, so the downloader writes where apkFile,
        // isFileExists and isApkAvailable look.
        return DownloadRequest(
            AppUtils2.getPackageVersionKey(this),
            saveDir,
            DownloadApkFileInfo(
                packageName,
                versionCode,
                if (source == AppSource.XAPK) "${AppUtils2.getPackageVersionKey(this)}.zip" else "${AppUtils2.getPackageVersionKey(this)}.apk",
                fileSize,
                fileUrl,
                fileSha256,
                saveDir
            )
        )
    }

    /**
     * The same key names the file and is used by queryStoredSize, so tasks with equal keys share a
     * file and a finished size.
     */
    override fun getTaskId(): String{
        return AppUtils2.getPackageVersionKey(this)
    }

    override fun getIAppId(): String?{
        return appId
    }

    override fun getIAppPackageName(): String{
        return packageName
    }

    override fun getIAppLabel(): String{
        return label
    }

    override fun getIAppIconUrl(): String{
        return iconUrl
    }

    override fun getIAppVersionCode(): Long{
        return versionCode
    }

    override fun getIAppTrackData(): String?{
        return trackData
    }

    override fun getIAppFileUrl(): String{
        return fileUrl
    }

    override fun getIAppFileSize(): Long{
        return fileSize
    }

    override fun getIAppFileSha256(): String{
        return fileSha256
    }

    override fun getIAppSource(): AppSource{
        return source
    }

    override fun getIVerUptTime(): String?{
        return verUptTime
    }

    override fun toDownloadInfoBean(
        titleType1: String?,
        titleType2: String?,
        requestPage: String?,
        fileMd5: String?,
        sortIds: String?
    ): DownloadInfoBean{
        return AppUtils2.toDownloadInfo(
            this,
            titleType1,
            titleType2,
            requestPage,
            fileMd5,
            sortIds
        )
    }
}
