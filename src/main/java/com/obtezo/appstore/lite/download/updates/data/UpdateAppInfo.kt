/*
 * Holds one pending app update and can be filled three ways: by Gson from JSON, from a stored
 * AppUpdateBean, or from a Parcel. The download code reads it through the AppInfo getters. Kotlin
 * @Transient makes sceneData and ignoreValue Java transient fields, which Gson skips by default.
 * The Parcel write and read must keep the same field order. sceneData and showReportFlag are not
 * carried through a Parcel, so after a round trip they go back to their initial values. Ignore
 * state is kept as an int and read through isIgnored.
 */
package com.obtezo.appstore.lite.download.updates.data

import android.os.Parcel
import android.os.Parcelable

import app.util.AppUtils2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

import app.exposure.ExposureTimer
import app.update.data.UpdateAppInfoCreator
import app.update.db.AppUpdateBean
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * 升级 app 信息
 *
 */
class UpdateAppInfo : ExposureTimer, AppInfo, Parcelable {
    /**
     * app唯一id
     */
    @Expose
    @SerializedName("appId")
    var appId: String? = ""

    /**
     * 名称
     */
    @Expose
    @SerializedName("name")
    var name: String? = ""

    /**
     * 图标地址
     */
    @Expose
    @SerializedName("imgUrl")
    var iconUrl: String? = ""

    /**
     * 包名
     */
    @Expose
    @SerializedName("pName")
    var packageName: String? = ""

    /**
     * 文件地址
     */
    @Expose
    @SerializedName("downUrl")
    var fileUrl: String? = ""

    /**
     * 文件sha256
     */
    @Expose
    @SerializedName("sha256")
    var sha256: String? = ""

    /**
     * 场景数据
     */
    @Transient
    var sceneData: String? = ""
        get() = field ?: ""

    /**
     * 文件大小
     */
    @Expose
    @SerializedName("fileSize")
    var fileSize: Long = 0

    /**
     * 版本号
     */
    @Expose
    @SerializedName("verCode")
    var versionCode: Long = 0

    /**
     * 版本名称
     */
    @Expose
    @SerializedName("verName")
    var versionName: String? = null

    /**
     * 版本升级描述
     */
    @Expose
    @SerializedName("verUptDes")
    var verUptDes: String? = null

    /**
     * 升级时间
     */
    @Expose
    @SerializedName("verUptTime")
    var verUptTime: String? = null

    /**
     * 標籤
     */
    @Expose
    @SerializedName("labels")
    var labels: String? = null

    /**
     * 关联数据
     */
    @Expose
    @SerializedName("trackData")
    var trackData: String? = null

    /**
     * app来源, 参考 AppSource
     */
    @Expose
    @SerializedName("appSource")
    var appSource = 0

    /**
     * 升级类型, 1-强制更新
     */
    @Expose
    @SerializedName("updateType")
    var updateType = 0

    /**
     * 是否需要上报
     */
    @Expose
    @SerializedName("showReportFlag")
    private var showReportFlag = false

    /**
     * 是否忽略该 app, 1 为忽略
     */
    @Transient
    var ignoreValue = 0

    /**
     * Only the exact value 1 counts as ignored. 0 or any other number, such as 2, reads as not
     * ignored.
     */
    val isIgnored: Boolean
        get() = ignoreValue == 1

    /**
     * Only updateType 1 means a forced update. An unknown type such as 2 is treated as a normal
     * update.
     */
    val isForceUpdate: Boolean
        // 是否强制更新
        get() = updateType == 1

    /**
     * Reads values in exactly the order writeToParcel writes them, so adding a field means
     * changing both places together. Property initializers run first, so sceneData starts as ""
     * and showReportFlag as false.
     */
    constructor(parcel: Parcel) {
        appId = parcel.readString()
        name = parcel.readString()
        iconUrl = parcel.readString()
        packageName = parcel.readString()
        fileUrl = parcel.readString()
        sha256 = parcel.readString()
        fileSize = parcel.readLong()
        versionCode = parcel.readLong()
        versionName = parcel.readString()
        verUptDes = parcel.readString()
        verUptTime = parcel.readString()
        labels = parcel.readString()
        trackData = parcel.readString()
        appSource = parcel.readInt()
        updateType = parcel.readInt()
        ignoreValue = parcel.readInt()
    }

    /**
     * Nullable numeric bean fields fall back to 0. For example, a null verCode gives versionCode
     * 0, and a null ignored gives ignoreValue 0, which reads as not ignored.
     */
    constructor(updateBean: AppUpdateBean) : super() {
        appId = updateBean.appId
        name = updateBean.appName
        iconUrl = updateBean.iconUrl
        packageName = updateBean.pkgName
        fileUrl = updateBean.fileUrl
        sha256 = updateBean.fileSha256
        fileSize = if (updateBean.fileSize != null) updateBean.fileSize!! else 0
        versionCode = if (updateBean.verCode != null) updateBean.verCode!! else 0
        versionName = updateBean.verName
        verUptDes = updateBean.updateDesc
        verUptTime = updateBean.updateTime
        labels = updateBean.labels
        trackData = updateBean.trackData
        appSource = if (updateBean.sourceId != null) updateBean.sourceId!! else 0
        updateType = if (updateBean.updateType != null) updateBean.updateType!! else 0
        ignoreValue = if (updateBean.ignored != null) updateBean.ignored!! else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Maps true to 1 and false to 0, so the value round-trips through isIgnored.
     */
    fun setIgnoreValue(ignoreValue: Boolean) {
        this.ignoreValue = if (ignoreValue) 1 else 0
    }

    /**
     * Passes this object and the caller's page position values to AppUtils2, which builds the
     * DownloadInfoBean.
     */
    override fun toDownloadInfoBean(
        channelIndex: String?, //频道职位
        tabIndex: String?, //tab职位
        pageId: String?, //所属页面id
        sceneId: String?, //场景id
        sdkVersion: String?,
    ): DownloadInfoBean {
        return AppUtils2.toDownloadInfo(this, channelIndex, tabIndex, pageId, sceneId, sdkVersion)
    }

    /**
     * The task id is derived by AppUtils2 from this object, so two objects with the same data give
     * the same key.
     */
    override fun getTaskId(): String {
        return AppUtils2.getPackageVersionKey(this)
    }

    override fun getIAppId(): String? = appId
    override fun getIAppLabel(): String = name ?: ""
    override fun getIAppIconUrl(): String = iconUrl ?: ""
    /**
     * Requires packageName to be non-null. A null value throws NullPointerException here, while
     * label, icon and sha256 fall back to "".
     */
    override fun getIAppPackageName(): String = packageName!!
    /**
     * Like the package name, fileUrl must be non-null or this getter throws.
     */
    override fun getIAppFileUrl(): String = fileUrl!!
    override fun getIAppFileSha256(): String = sha256 ?: ""
    override fun getIAppFileSize(): Long = fileSize
    override fun getIAppTrackData(): String = trackData ?: ""
    override fun getIAppVersionCode(): Long = versionCode
    /**
     * Turns the raw appSource int from JSON, the bean or the Parcel into an AppSource through
     * fromCode.
     */
    override fun getIAppSource(): AppSource = AppSource.fromCode(appSource)
    override fun getIVerUptTime(): String? = verUptTime

    /**
     * Must stay in step with the Parcel constructor: six strings, two longs, four strings, then
     * three ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(packageName)
        parcel.writeString(fileUrl)
        parcel.writeString(sha256)
        parcel.writeLong(fileSize)
        parcel.writeLong(versionCode)
        parcel.writeString(versionName)
        parcel.writeString(verUptDes)
        parcel.writeString(verUptTime)
        parcel.writeString(labels)
        parcel.writeString(trackData)
        parcel.writeInt(appSource)
        parcel.writeInt(updateType)
        parcel.writeInt(ignoreValue)
    }

    companion object {
        @JvmField
        val CREATOR: UpdateAppInfoCreator = UpdateAppInfoCreator()
    }

}
