/*
 * Holds the metadata of one app download and carries it across process boundaries as a Parcelable.
 * The primary constructor turns a null name, icon URL, hash and file URL into "" and stamps the
 * creation time. The Parcel constructor and readFromParcel read fields in the order writeToParcel
 * writes them, so a new field must go into all three at the same position. As an AppInfo it
 * exposes its data through the getI accessors, and toTaskInfo converts it into the DownloadTask
 * used for the download, with a storage path built from the package-version key.
 */
package com.obtezo.appstore.lite.download.service

import android.os.Parcel
import android.os.Parcelable
import app.appinfo.AppInfo
import app.util.AppUtils2
import app.download.DownloadInfoBeanCreator
import app.download3.DownloadTask
import app.storage.StoragePaths
import java.io.File
import com.obtezo.appstore.lite.corelib.base.api.AppSource

class DownloadInfoBean(
    taskId: String,
    appSource: AppSource,
    appName: String?,
    iconUrl: String?,
    packageName: String,
    versionCode: Long,
    fileSha256: String?,
    fileUrl: String?,
    fileSize: Long,
    trackData: String?,
    sceneInfo: String?,
    searchWord: String?,
    appId: String?,
    mVerUptTime: String?,
    dhSessionId: String?,
    searchFrom: String?,
    searchLogicalSource: String?
) : Parcelable, AppInfo {

    private var appSource: AppSource
    var appName: String
    private var iconUrl: String
    var packageName: String
    private var versionCode: Long
    private var fileSha256: String
    private var fileUrl: String
    var fileSize: Long
    private var trackData: String?
    var sceneInfo: String?
    private var searchWord: String?

    private var appId: String?
    private var mVerUptTime: String?
    private var dhSessionId: String?
    private var searchFrom: String?
    private var searchLogicalSource: String?

    private var startClickDownloadTime: Long

    init {
        this.appSource = appSource
        this.appName = appName ?: ""
        this.iconUrl = iconUrl ?: ""
        this.packageName = packageName
        this.versionCode = versionCode
        this.fileSha256 = fileSha256 ?: ""
        this.fileUrl = fileUrl ?: ""
        this.fileSize = fileSize
        this.trackData = trackData
        this.sceneInfo = sceneInfo
        this.searchWord = searchWord

        this.appId = appId
        this.mVerUptTime = mVerUptTime
        this.dhSessionId = dhSessionId
        this.searchFrom = searchFrom
        this.searchLogicalSource = searchLogicalSource

        // Records when the download was requested; after unparceling it is overwritten, so the
        // original click time survives a trip through a Parcel.
        startClickDownloadTime = System.currentTimeMillis()
    }

    /**
     * Reads in writeToParcel's order, and the AppSource and package name are force-unwrapped, so a
     * parcel that is missing either throws a NullPointerException. Delegating to the primary
     * constructor means its init runs first.
     */
    constructor(parcel: Parcel) : this(
        "",
        parcel.readParcelable<AppSource>(AppSource::class.java.classLoader)!!,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        // Runs after init, replacing the fresh timestamp with the one that writeToParcel writes
        // last.
        startClickDownloadTime = parcel.readLong()
    }

    fun getAppSource(): AppSource {
        return appSource
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getTrackData(): String? {
        return trackData
    }

    fun getVersionCode(): Long {
        return versionCode
    }

    override fun getIAppId(): String {
        return appId.orEmpty()
    }

    override fun getIVerUptTime(): String {
        return mVerUptTime.orEmpty()
    }

    override fun getIAppSource(): AppSource {
        return appSource
    }

    override fun getIAppLabel(): String {
        return appName
    }

    override fun getIAppIconUrl(): String {
        return iconUrl
    }

    override fun getIAppPackageName(): String {
        return packageName
    }

    override fun getIAppVersionCode(): Long {
        return versionCode
    }

    override fun getIAppFileSha256(): String {
        return fileSha256
    }

    override fun getIAppFileUrl(): String {
        return fileUrl
    }

    override fun getIAppFileSize(): Long {
        return fileSize
    }

    override fun getIAppTrackData(): String? {
        return trackData
    }

    /**
     * The task id is derived on each call through AppUtils2.getPackageVersionKey, the same key
     * that toTaskInfo uses for its directory name.
     */
    override fun getTaskId(): String {
        return AppUtils2.getPackageVersionKey(this)
    }

    override fun toDownloadInfoBean(
        id: String?,
        pkgName: String?,
        trackData: String?,
        searchLogicalSource: String?,
        searchFrom: String?
    ): DownloadInfoBean {
        // The conversion is delegated to AppUtils2, with the given id, package, track data and
        // search fields passed through.
        return AppUtils2.toDownloadInfo(this, id, pkgName, trackData, searchLogicalSource, searchFrom)
    }

    /**
     * Outside readFromParcel, the file URL is the only private field with a setter.
     */
    fun setFileUrl(fileUrl: String) {
        this.fileUrl = fileUrl
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the wire format that both readers depend on, and the timestamp is written
        // last.
        parcel.writeParcelable(appSource, flags)
        parcel.writeString(appName)
        parcel.writeString(iconUrl)
        parcel.writeString(packageName)
        parcel.writeLong(versionCode)
        parcel.writeString(fileSha256)
        parcel.writeString(fileUrl)
        parcel.writeLong(fileSize)
        parcel.writeString(trackData)
        parcel.writeString(sceneInfo)
        parcel.writeString(searchWord)

        parcel.writeString(appId)
        parcel.writeString(mVerUptTime)
        parcel.writeString(dhSessionId)
        parcel.writeString(searchFrom)
        parcel.writeString(searchLogicalSource)

        parcel.writeLong(startClickDownloadTime)
    }

    /**
     * Refills an existing instance in the same order. As in the constructor, the five trailing
     * strings come back as "" if they were written as null, while trackData, sceneInfo and
     * searchWord can stay null.
     */
    fun readFromParcel(parcel: Parcel) {
        appSource = parcel.readParcelable<AppSource>(AppSource::class.java.classLoader)!!
        appName = parcel.readString() ?: ""
        iconUrl = parcel.readString() ?: ""
        packageName = parcel.readString()!!
        versionCode = parcel.readLong()
        fileSha256 = parcel.readString() ?: ""
        fileUrl = parcel.readString() ?: ""
        fileSize = parcel.readLong()
        trackData = parcel.readString()
        sceneInfo = parcel.readString()
        searchWord = parcel.readString()

        appId = parcel.readString() ?: ""
        mVerUptTime = parcel.readString() ?: ""
        dhSessionId = parcel.readString() ?: ""
        searchFrom = parcel.readString() ?: ""
        searchLogicalSource = parcel.readString() ?: ""

        startClickDownloadTime = parcel.readLong()
    }

    /**
     * The download directory is StoragePaths.rootDir plus the package-version key, so two beans
     * with the same key share one folder.
     */
    fun toTaskInfo(): DownloadTask {
        return DownloadTask(
            appName,
            iconUrl,
            appSource,
            packageName,
            versionCode,
            fileUrl,
            fileSize,
            fileSha256,
            trackData,
            sceneInfo,
            searchWord,
            "${StoragePaths.rootDir}${File.separator}${AppUtils2.getPackageVersionKey(this)}",

            appId,
            mVerUptTime,
            startClickDownloadTime,
            dhSessionId,
            searchFrom,
            searchLogicalSource
        )
    }


    companion object {
        @JvmField
        val CREATOR = DownloadInfoBeanCreator()
    }
}
