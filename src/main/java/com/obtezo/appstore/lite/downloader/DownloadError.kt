/*
 * Pairs a download error code with an optional message and can be sent as a Parcelable. The
 * companion object builds fixed instances: 0 for success and the 9xx codes for limits, file
 * mismatch and file deletion. The fields are volatile and private, so their values leave this
 * class only through writeToParcel.
 */
package com.obtezo.appstore.lite.downloader

import android.os.Parcel
import android.os.Parcelable

import app.selfupdate.SelfUpdateParcelCreator

/**
 * 下载错误
 *
 */
class DownloadError( // 错误码
    @field:Volatile private var errorCode: Int,
    @field:Volatile private var errorMessage: String?,
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The message may be null. Parcel.writeString accepts null, so the code is written first and
     * the nullable message after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = SelfUpdateParcelCreator<DownloadError>(2)

        // 下载成功
        private val SUCCESS = DownloadError(0, "success")

        //已超过下载中最大任务数
        private val EXCEED_DOWNLOADING_NUM_LIMIT =
            DownloadError(901, "Exceed downloading task num limit")

        //已超过重试次数
        private val EXCEED_CONNECT_RETRY_TIMES_LIMIT =
            DownloadError(902, "Exceed connections retry limit")

        //连接文件信息不匹配, 提示重新下载
        private val CONNECT_TASK_NOT_MATCH = DownloadError(909, "Connection file mismatch")

        //下载文件被删除
        private val DOWNLOADING_FILE_DELETED = DownloadError(934, "Downloading file is deleted")

        //已经超过下载次数限制
        private val EXCEED_DOWNLOAD_RETRY_TIMES_LIMIT =
            DownloadError(932, "Exceeded the download retry limit")
    }
}
