/*
 * A Parcelable download task that holds a task id, a target directory and the APK file info. The
 * size getters read from that file info instead of keeping their own copies.
 */
package com.obtezo.appstore.lite.downloader.model

import android.os.Parcel
import android.os.Parcelable

import parcelcreator.DownloadRequestCreator

/**
 * 描述：下载请求
 */
class DownloadRequest(
    /**
     * 任务唯一标识
     */
    val taskId: String,
    /**
     * 下载文件存储目录
     */
    val downloadDir: String,
    /**
     * 下载文件信息
     */
    val downloadFileInfo: DownloadApkFileInfo
) : Parcelable {

    /**
     * Reads taskId, downloadDir and then the nested DownloadApkFileInfo, the same order as
     * writeToParcel. The class loader lets the nested type be resolved, and !! throws on any null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!,
        parcel.readParcelable(DownloadApkFileInfo::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeString(downloadDir)
        dest.writeParcelable(downloadFileInfo, flags)
    }

    /**
     * This is not written to the parcel. It always reflects the current value inside
     * downloadFileInfo.
     */
    val downloadedSize: Long
        get() = downloadFileInfo.downloadedSize

    val totalSize: Long
        get() = downloadFileInfo.fileSize
    companion object {
        @JvmField
        val CREATOR = DownloadRequestCreator()
    }
}
