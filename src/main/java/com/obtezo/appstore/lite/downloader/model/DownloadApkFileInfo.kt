/*
 * Adds an APK package name and version code to the base download-file record, and makes the whole
 * record travel through a Parcel. The parcel constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.obtezo.appstore.lite.downloader.model

import android.os.Parcel

import com.obtezo.appstore.lite.downloader.api.AbstractDownloadFileInfo

import parcelcreator.ApkFileInfoCreator

class DownloadApkFileInfo : AbstractDownloadFileInfo {

    /**
     * 包名
     */
    private val packageName: String

    /**
     * 版本码
     */
    private val versionCode: Long

    constructor(
        packageName: String,
        versionCode: Long,
        fileName: String,
        fileSize: Long,
        fileUrl: String,
        fileSha256: String,
        downloadDir: String
    ) : super(fileName, fileSize, fileUrl, fileSha256, downloadDir) {
        this.packageName = packageName
        this.versionCode = versionCode
    }

    /**
     * The five base values are read in super-argument order: name, size, URL, SHA-256 and
     * directory. That order must match what the base writeToParcel writes. Each readString()!!
     * throws if the parcel holds a null string.
     */
    constructor(parcel: Parcel) : super(
        parcel.readString()!!, parcel.readLong(),
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
    ) {
        packageName = parcel.readString()!!
        versionCode = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base fields are written first and the two APK fields are appended after them, which
        // matches the read order in the parcel constructor.
        super.writeToParcel(dest, flags)
        dest.writeString(packageName)
        dest.writeLong(versionCode)
    }

    companion object {


        /**
         * 创建器
         */
        @JvmField
        val CREATOR = ApkFileInfoCreator()

    }
}
