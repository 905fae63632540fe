/*
 * Carries a download or install result as an int code plus a message, and can cross process
 * boundaries as a Parcelable. Code 0 means success, 1–4 are general failures, 1001–1005 are
 * download failures and 2001–2004 are install failures. Both fields are volatile, so a change made
 * on one thread is seen by readers on other threads.
 */
package com.obtezo.appstore.lite.downloader

import android.os.Parcel
import android.os.Parcelable

import app.selfupdate.SelfUpdateParcelCreator

class DDUError : Parcelable {

    @Volatile
    var errorCode: Int = SUCCESS

    @Volatile
    var errorMessage: String = "Unknown error"

    /**
     * The no-argument form always means success, with the message "Success" in place of the
     * default text.
     */
    constructor() {
        errorCode = SUCCESS
        errorMessage = "Success"
    }

    /**
     * A null message keeps the default. For example, DDUError(3, null) gives the message "Unknown
     * error".
     */
    constructor(errorCode: Int, errorMessage: String?) {
        this.errorCode = errorCode
        if (errorMessage != null) {
            this.errorMessage = errorMessage
        }
    }

    /**
     * Success depends only on the code, so any message paired with code 0 still counts as success.
     */
    fun isSuccess(): Boolean {
        return SUCCESS == errorCode
    }

    override fun toString(): String {
        return "errorCode=$errorCode, errorMsg=$errorMessage"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the code before the message, so whatever rebuilds this object must read them in that
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
    }

    companion object {
        //成功
        const val SUCCESS = 0

        //未知错误
        const val UNKNOWN = 1

        //sd卡丢失
        const val SD_CARD_LOST = 2

        //空间不足
        const val INSUFFICIENT_STORAGE = 3

        //无网络
        const val NETWORK_NOT_AVAILABLE = 4

        //连接文件信息不匹配, 提示重新下载
        const val CONNECT_FILE_INFO_MISMATCH = 1001

        //已经超过连接次数限制
        const val EXCEED_CONNECT_TIMES_LIMIT = 1002

        //已经超过下载次数限制
        const val EXCEED_DOWNLOAD_TIMES_LIMIT = 1003

        //下载文件被删除
        const val DOWNLOADING_FILE_DELETED = 1004

        //下载完成, 但是已下载文件信息不匹配
        const val DOWNLOADED_FILE_INFO_MISMATCH = 1005

        // -------------------------- 下载部分 end--------------------------

        //---------------------------安装部分--------------------------

        //安装会话创建失败
        const val INSTALL_CREATE_SESSION_FAIL = 2001

        //安装会话写入失败
        const val INSTALL_WRITE_SESSION_FAIL = 2002

        //安装会话提交失败
        const val INSTALL_COMMIT_SESSION_FAIL = 2003

        //APP文件不可用
        const val INSTALL_FILE_NOT_USABLE = 2004

        // -------------------------- 安装部分 end--------------------------
        @JvmField
        val CREATOR = SelfUpdateParcelCreator<DDUError>(1)
    }
}
