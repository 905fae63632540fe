/*
 * Holds one app's detail record, read from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same 27 fields in the same order and with the same types. A field added to one must
 * be added to the other at the same position, or every later field reads back shifted. The AppInfo
 * getters map straight onto the fields. Task ids and download beans are built by AppUtils2 from
 * this object, and the comma-separated labels are split on first request and cached.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.appinfo.AppInfo
import app.util.AppUtils2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * Non-null strings default to "" and numbers to 0 when a Kotlin caller leaves them out. appId,
 * trackData, the screenshot list and the other nullable fields default to null. Only age, icp,
 * permission and appTips can be reassigned after construction.
 */
class AppDetailInfoBto(

    @Expose
    @SerializedName("appId")
    val appId: String? = null,

    @Expose
    @SerializedName("apkName")
    val appName: String = "",

    @Expose
    @SerializedName("imgUrl")
    val iconUrl: String = "",

    @Expose
    @SerializedName("pName")
    val packageName: String = "",

    @Expose
    @SerializedName("verCode")
    val versionCode: Long = 0,

    @Expose
    @SerializedName("verName")
    val versionName: String = "",

    @Expose
    @SerializedName("fileSize")
    val fileSize: Long = 0,

    @Expose
    @SerializedName("sha256")
    val fileSha256: String = "",

    @Expose
    @SerializedName("downUrl")
    val downloadUrl: String = "",

    @Expose
    @SerializedName("appSource")
    val appSource: Int = 0,

    @Expose
    @SerializedName("trackData")
    val trackData: String? = null,

    @Expose
    @SerializedName("downNum")
    val downNum: Long = 0,

    @Expose
    @SerializedName("ageLimit")
    val ageLimit: String? = null,

    @Expose
    @SerializedName("shotInfo")
    val appShotInfoList: List<AppDetailShotInfo>? = null,

    @Expose
    @SerializedName("brief")
    val appBrief: String? = null,

    @Expose
    @SerializedName("labels")
    val labels: String = "",

    @Expose
    @SerializedName("privacy")
    val privacyUrl: String? = null,

    @Expose
    @SerializedName("desc")
    val appDetailDesc: String = "",

    @Expose
    @SerializedName("uptime")
    val updateTime: String = "",

    @Expose
    @SerializedName("verUptDes")
    val updateDesc: String? = null,

    @Expose
    @SerializedName("company")
    val developerName: String? = null,

    @Expose
    @SerializedName("developerEmail")
    val developerEmail: String? = null,

    @Expose
    @SerializedName("developerWebsite")
    val developerWebsite: String? = null,

    @Expose
    @SerializedName("age")
    var age: Int = 0,

    @Expose
    @SerializedName("icp")
    var icp: String? = null,

    @Expose
    @SerializedName("permission")
    var permission: String? = null,

    @Expose
    @SerializedName("appTips")
    var appTips: String? = null,
) : Parcelable, AppInfo {

    // Reads back what writeToParcel wrote, in the same order. A null read into a non-null String
    // field becomes "". Requires Android Q because Parcel.readParcelableList was added in API 29.
    @RequiresApi(Build.VERSION_CODES.Q)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        ArrayList<AppDetailShotInfo>().also {
            // The list read back is never null. A null list written by writeParcelableList reads
            // back as an empty ArrayList, so a round trip turns null into empty.
            parcel.readParcelableList(it, AppDetailShotInfo.CREATOR.javaClass.classLoader)
        },
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Returns 0 because no field carries a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the contract for the Parcel constructor. Non-null strings are
    // written as they are, nullable ones may be written as null. Requires Android Q for
    // writeParcelableList.
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appId)
            parcel.writeString(appName)
            parcel.writeString(iconUrl)
            parcel.writeString(packageName)
            parcel.writeLong(versionCode)
            parcel.writeString(versionName)
            parcel.writeLong(fileSize)
            parcel.writeString(fileSha256)
            parcel.writeString(downloadUrl)
            parcel.writeInt(appSource)
            parcel.writeString(trackData)
            parcel.writeLong(downNum)
            parcel.writeString(ageLimit)
            parcel.writeParcelableList(appShotInfoList, flags)
            parcel.writeString(appBrief)
            parcel.writeString(labels)
            parcel.writeString(privacyUrl)
            parcel.writeString(appDetailDesc)
            parcel.writeString(updateTime)
            parcel.writeString(updateDesc)
            parcel.writeString(developerName)
            parcel.writeString(developerEmail)
            parcel.writeString(developerWebsite)
            parcel.writeInt(age)
            parcel.writeString(icp)
            parcel.writeString(permission)
            parcel.writeString(appTips)
    }

    // Android looks up this object by the name CREATOR when unparcelling. createFromParcel
    // inherits the Android Q requirement of the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<AppDetailInfoBto> {
        @RequiresApi(Build.VERSION_CODES.Q)
        override fun createFromParcel(parcel: Parcel): AppDetailInfoBto {
            return AppDetailInfoBto(parcel)
        }

        override fun newArray(size: Int): Array<AppDetailInfoBto?> {
            return arrayOfNulls(size)
        }
    }

    // Cache filled by getLabelList. It is not parcelled, so an unparcelled copy splits the labels
    // again on first use.
    private var mLabelList: List<String>? = null

    override fun getIAppId(): String? = appId

    override fun getIAppTrackData(): String? = trackData

    val iAppVersionName: String
        get() = versionName

    // Always returns "".
    val iRestoreScene: String
        get() = ""

    override fun getIAppLabel(): String = appName

    override fun getIAppIconUrl(): String = iconUrl

    override fun getIAppPackageName(): String = packageName

    override fun getIAppVersionCode(): Long = versionCode

    override fun getIAppFileSize(): Long = fileSize

    override fun getIAppFileSha256(): String = fileSha256

    override fun getIAppFileUrl(): String = downloadUrl

    // Converts the raw Int code from JSON into the AppSource type on every call.
    override fun getIAppSource(): AppSource = AppSource.fromCode(appSource)

    override fun getIVerUptTime(): String? = updateTime

    // Splits on the first call when labels is non-empty and returns the same list afterwards. For
    // example, "game,puzzle" gives ["game", "puzzle"], and "a,,b" gives ["a", "", "b"] because
    // empty pieces are kept. When labels is empty, the cache stays null and every call returns
    // null.
    fun getLabelList(): List<String>? {
        if (mLabelList == null && !TextUtils.isEmpty(labels)) {
            mLabelList = listOf(*labels.split(",".toRegex()).toTypedArray())
        }
        return mLabelList
    }

    // The key is computed by AppUtils2.getPackageVersionKey from this whole record.
    override fun getTaskId(): String = AppUtils2.getPackageVersionKey(this)

    // Same value as fileSize, read through the AppInfo getter.
    fun getTotalSize(): Long = iAppFileSize

    override fun toDownloadInfoBean(
        flag: String?,
        type: String?,
        whichPage: String?,
        intent: String?,
        pPackageName: String?
    ): DownloadInfoBean {
        return AppUtils2.toDownloadInfo(this, flag, type, whichPage, intent, pPackageName)
    }

}
