/*
 * Describes a self-update offered by the server: title, content, policy, and the package, version
 * and installer file details, mapped from JSON by Gson's Expose and SerializedName keys. It
 * implements AppInfo so the same object can be handed to AppUtils2 to build a task id or a
 * DownloadInfoBean. It is also Parcelable so it can pass between Android components. Writing to
 * and reading from a parcel follow one fixed field order.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import app.appinfo.AppInfo
import app.util.AppUtils2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

/**
 * @Des 应用自更新 JavaBean
 */
data class SelfUpdateResp(
    //更新标题
    @Expose @SerializedName("title")
    var updateTitle: String = "",
    //更新内容
    @Expose @SerializedName("content")
    var updateContent: String = "",
    //更新策略
    @Expose @SerializedName("policy")
    var updatePolicy: Int = 0,
    //应用包名
    @Expose @SerializedName("pName")
    var packageName: String = "",
    //应用版本号
    @Expose @SerializedName("ver")
    var versionCode: Long = 0L,
    //应用版本名
    @Expose @SerializedName("verName")
    var versionName: String = "",
    //下载地址
    @Expose @SerializedName("fileUrl")
    var fileUrl: String = "",
    //安装包文件SHA256
    @Expose @SerializedName("sha256")
    var fileSha256: String = "",
    //安装包文件大小
    @Expose @SerializedName("totalSize")
    var fileSize: Long = 0L,
    //数据源
    @Expose @SerializedName("appSource")
    var appSource: Int = 0,
    //埋点数据
    @Expose @SerializedName("trackData")
    var trackData: String = "",
) : Parcelable, AppInfo {
    /* ********** IApp And AppInfo ********** */
    override fun getIAppId(): String = ""
    override fun getIAppLabel(): String = ""
    override fun getIAppPackageName(): String {
        return packageName
    }

    fun getIAppVersionName(): String {
        return versionName
    }

    override fun getIAppVersionCode(): Long {
        return versionCode
    }

    override fun getIAppIconUrl(): String = ""
    override fun getIAppFileUrl(): String {
        return fileUrl
    }

    override fun getIAppSource(): AppSource {
        // Converts the stored integer code into an AppSource through AppSource.fromCode; what an
        // unknown code yields depends on that method.
        return AppSource.fromCode(appSource)
    }

    override fun getIAppTrackData(): String = trackData
    override fun getIVerUptTime(): String = ""
    fun getIRestoreScene(): String = ""
    override fun getIAppFileSha256(): String {
        return fileSha256
    }

    override fun getIAppFileSize(): Long {
        return fileSize
    }

    /**
     * The task id is derived by AppUtils2.getPackageVersionKey from this object rather than
     * stored, so it changes whenever the fields that method reads change.
     */
    override fun getTaskId(): String {
        return AppUtils2.getPackageVersionKey(this)
    }

    /**
     * Read-only alias of fileSize through getIAppFileSize.
     */
    val totalSize: Long
        get() = getIAppFileSize()

    override fun toDownloadInfoBean(
        pageName: String,
        mAppModuleId: String,
        mPosition: String,
        extState: String,
        recommendType: String
    ): DownloadInfoBean {
        // Delegates the conversion to AppUtils2, passing this object together with the caller's
        // page, module, position, state and recommendation values unchanged.
        return AppUtils2.toDownloadInfo(
            this, pageName, mAppModuleId, mPosition, extState, recommendType
        )
    }

    /* ********** Parcelable ********** */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order; the Parcel constructor must read them back in
     * exactly this sequence with matching types, or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updateTitle)
        parcel.writeString(updateContent)
        parcel.writeInt(updatePolicy)
        parcel.writeString(packageName)
        parcel.writeLong(versionCode)
        parcel.writeString(versionName)
        parcel.writeString(fileUrl)
        parcel.writeString(fileSha256)
        parcel.writeLong(fileSize)
        parcel.writeInt(appSource)
        parcel.writeString(trackData)
    }

    companion object CREATOR : Parcelable.Creator<SelfUpdateResp> {
        override fun createFromParcel(parcel: Parcel): SelfUpdateResp {
            return SelfUpdateResp(parcel)
        }

        override fun newArray(size: Int): Array<SelfUpdateResp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Rebuilds an object from a parcel written by writeToParcel; each !! asserts that a string is
     * non-null, which holds because every String property here is non-null and is written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!
    )
}
