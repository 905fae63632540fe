/*
 * Describes one file to download: name, expected size, URL, sha256 and target directory. From
 * these it builds the final file path and a .tmp path in the same directory. Partial-download
 * records are added over time, and their finished bytes add up to the downloaded size used for the
 * completion check. Only the five constructor values go into a Parcel; the partial records do not.
 */
package com.obtezo.appstore.lite.downloader.api

import android.os.Parcel
import android.os.Parcelable

import app.selfupdate.SelfUpdateParcelCreator

import ipc.migrate.StringUtils2

import java.io.File

import app.dispatch.DownloadPartialInfo

abstract class AbstractDownloadFileInfo(
    /**
     * 下载文件名称
     */
    private val fileName: String,

    /**
     * 下载文件大小
     */
    val fileSize: Long,
    /**
     * 下载地址
     */
    val fileUrl: String,

    /**
     * 下载文件sha256
     */
    private val fileSha256: String,

    /**
     * 下载文件的保存路径
     */
    private val downloadDir: String
) : Parcelable {


    /**
     * 全文件, 下载完成后的文件
     */
    val fullFile: File = File(File(downloadDir), fileName)

    /**
     * 部分安装包
     */
    val tempFile: File =
        File(File(downloadDir), StringUtils2.addSuffix(fileName, ".tmp"))

    /**
     * 增加一个新的下载片段信息
     */
    fun addPartialInfo(partialInfo: DownloadPartialInfo) {
        // Appends without checking for duplicates, so adding the same record twice counts its
        // bytes twice.
        allPartialInfoList.add(partialInfo)
    }

    /**
     * 下载文件已下载尺寸
     */
    val downloadedSize: Long
        get() {
            // Adds up finishedBytes over every record. For example, records of 400 and 600 bytes
            // give 1000, which completes a file of fileSize 1000. An empty list gives 0, which
            // already counts as complete when fileSize is 0.
            var size: Long = 0
            allPartialInfoList.forEach {
                size += it.finishedBytes
            }
            return size
        }

    /**
     * 判断文件是否下载完成
     */
    val isCompleted: Boolean
        get() = downloadedSize >= fileSize //兼容分片和整包

    /**
     * 所有片段下载信息
     */
    private var allPartialInfoList: MutableList<DownloadPartialInfo> = ArrayList()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, size, URL, sha256 and directory in that order. The file paths can be rebuilt
     * from these values, but the partial records are lost.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeString(fileUrl)
        parcel.writeString(fileSha256)
        parcel.writeString(downloadDir)
    }

    companion object {
        private val CREATOR = SelfUpdateParcelCreator<AbstractDownloadFileInfo>(3)
    }
}
