package com.obtezo.appstore.lite.network.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.appinfo.AppInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import app.exposure.ExposureTimer
import app.format.NumberFormatUtils
import ipc.migrate.StringUtils2
import app.util.AppUtils2
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * 应用信息
 */
open class AppInfoBto() : ExposureTimer(), Parcelable, AppInfo {

    @Expose
    @SerializedName("appId")
    var appId: String? = ""

    @Expose
    @SerializedName("name")
    var name: String? = ""

    @Expose
    @SerializedName("imgUrl")
    var imgUrl: String? = ""

    @Expose
    @SerializedName("pName")
    var packageName: String? = ""

    @Expose
    @SerializedName("downUrl")
    var downUrl: String? = ""

    @Expose
    @SerializedName("sha256")
    var sha256: String? = ""

    /**
     * Raw size feeds totalSize and so the cached size string; that string is not rebuilt if this
     * changes after the first read, unless initParamString is called again.
     */
    @Expose
    @SerializedName("fileSize")
    var fileSize: Long = 0 //应用大小

    /**
     * Same caching rule as fileSize: the download-count text is built once from this value.
     */
    @Expose
    @SerializedName("downTm")
    var downTimes: Long = 0 //下载次数

    @Expose
    @SerializedName("brief")
    var briefDesc: String? = null

    @Expose
    @SerializedName("verCode")
    var versionCode: Long = 0

    @Expose
    @SerializedName("verName")
    var versionName: String? = null

    @Expose
    @SerializedName("verUptDes")
    var verUptDes: String? = null //版本更新描述

    @Expose
    @SerializedName("verUptTime")
    var verUptTime: String? = null //版本更新时间

    @Expose
    @SerializedName("riseVal")
    var riseVal = 0

    @Expose
    @SerializedName("labels")
    var labels: String? = null

    @Expose
    @SerializedName("trackData")
    var trackData: String? = null

    @Expose
    @SerializedName("itemType")
    var itemType = 0

    @Expose
    @SerializedName("appSource")
    var appSource = 0

    @Expose
    @SerializedName("showReportFlag")
    var showReportFlag = false  //举报是否显示，true显示，false不显示

    @Transient
    private var fileSizeString: String? = ""

    @Transient
    private var downTimesString: String? = ""

    var restoreScene: String? = "" //还原场景
    var installSource: String? = "" //安装源

    /**
     * Only itemType is set here; every other field keeps its default.
     */
    constructor(itemType: Int) : this() {
        this.itemType = itemType
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one must be added at the
     * same position in the other, or every later value shifts.
     */
    constructor(parcel: Parcel) : this() {
        appId = parcel.readString()
        name = parcel.readString()
        imgUrl = parcel.readString()
        packageName = parcel.readString()
        downUrl = parcel.readString()
        sha256 = parcel.readString()
        fileSize = parcel.readLong()
        downTimes = parcel.readLong()
        briefDesc = parcel.readString()
        versionCode = parcel.readLong()
        versionName = parcel.readString()
        verUptDes = parcel.readString()
        verUptTime = parcel.readString()
        riseVal = parcel.readInt()
        labels = parcel.readString()
        trackData = parcel.readString()
        itemType = parcel.readInt()
        appSource = parcel.readInt()
    }

    /**
     * Builds both cached strings on the first call, or whenever this one is still null or empty,
     * then returns the size text.
     */
    fun getFileSizeString(): String? {
        if (TextUtils.isEmpty(fileSizeString)) {
            initParamString()
        }
        return fileSizeString
    }

    fun getDowntimeString(): String? {
        if (TextUtils.isEmpty(downTimesString)) {
            initParamString()
        }
        return downTimesString
    }

    /**
     * Recomputes both display strings from totalSize and downTimes, joining the formatted count
     * with the localized download label from the application context. It returns this so a caller
     * can chain it.
     */
    fun initParamString(): AppInfoBto {
        val rootContext: Context = MarketApplication.getRootContext()
        // Uses totalSize rather than fileSize, so a subclass that overrides totalSize changes the
        // shown size.
        fileSizeString = NumberFormatUtils.formatFileSize(totalSize)

        downTimesString = StringUtils2.join(
            NumberFormatUtils.formatCount(downTimes),
            rootContext.getString(R.string.app_detail_tab_download)
        )
        return this
    }

    override fun getTaskId(): String = AppUtils2.getPackageVersionKey(this)

    /**
     * 获得完整大小
     */
    open val totalSize: Long
        get() = iAppFileSize

    override fun getIAppId(): String? = appId

    override fun getIAppLabel(): String = name ?: ""

    override fun getIAppIconUrl(): String = imgUrl ?: ""

    /**
     * Requires packageName to be non-null: !! throws NullPointerException, unlike the label and
     * icon getters, which fall back to an empty string.
     */
    override fun getIAppPackageName(): String = packageName!!

    val iAppVersionName: String
        get() = versionName ?: ""

    override fun getIAppVersionCode(): Long = versionCode


    override fun getIAppFileSize(): Long = fileSize

    /**
     * The same non-null requirement applies to downUrl.
     */
    override fun getIAppFileUrl(): String = downUrl!!

    override fun getIAppFileSha256(): String = sha256 ?: ""

    /**
     * Converts the stored integer code through AppSource.fromCode on each call.
     */
    override fun getIAppSource(): AppSource = AppSource.fromCode(appSource)

    override fun getIAppTrackData(): String = trackData ?: ""

    override fun getIVerUptTime(): String? = verUptTime

    val iRestoreScene: String?
        get() = restoreScene

    override fun toDownloadInfoBean(
        category: String?,
        pinyin: String?,
        source: String?,
        installFrom: String?,
        scene: String?
    ): DownloadInfoBean {
        return AppUtils2.toDownloadInfo(this, category, pinyin, source, installFrom, scene)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(packageName)
        parcel.writeString(downUrl)
        parcel.writeString(sha256)
        parcel.writeLong(fileSize)
        parcel.writeLong(downTimes)
        parcel.writeString(briefDesc)
        parcel.writeLong(versionCode)
        parcel.writeString(versionName)
        parcel.writeString(verUptDes)
        parcel.writeString(verUptTime)
        parcel.writeInt(riseVal)
        parcel.writeString(labels)
        parcel.writeString(trackData)
        parcel.writeInt(itemType)
        parcel.writeInt(appSource)
    }

    /**
     * Named CREATOR so Android finds the static CREATOR field it needs to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AppInfoBto> {
        override fun createFromParcel(parcel: Parcel): AppInfoBto {
            return AppInfoBto(parcel)
        }

        override fun newArray(size: Int): Array<AppInfoBto?> {
            return arrayOfNulls(size)
        }
    }

}
