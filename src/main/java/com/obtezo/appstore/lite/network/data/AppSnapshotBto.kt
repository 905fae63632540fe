/*
 * Records an app's installed state as an immutable data class read from JSON and sent through a
 * Parcel: package, version code and name, digest and install origin. The version code arrives
 * under the JSON key ver, not verCode as in AppInfoBto, and defaults to 0 when missing. Parcel
 * order is a string, a long, then three strings, and both the constructor and writeToParcel must
 * keep it.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 应用信息
 */
data class AppSnapshotBto(
    @Expose
    @SerializedName("pName")
    val packageName: String? = null, // 包名
    @Expose
    @SerializedName("ver")
    val versionCode: Long = 0,  //版本号versionCode
    @Expose
    @SerializedName("versionName")
    val versionName: String? = null, //版本名称versionName
    @Expose
    @SerializedName("sha256")
    val sha256: String? = null, //应用sha256
    @Expose
    @SerializedName("installFrom")
    val installFrom: String? = null  //应用来源
) : Parcelable {

    /**
     * Each read must match the type written at that position; reading the long as a string would
     * corrupt every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeLong(versionCode)
        parcel.writeString(versionName)
        parcel.writeString(sha256)
        parcel.writeString(installFrom)
    }

    companion object CREATOR : Parcelable.Creator<AppSnapshotBto> {
        override fun createFromParcel(parcel: Parcel): AppSnapshotBto {
            return AppSnapshotBto(parcel)
        }

        override fun newArray(size: Int): Array<AppSnapshotBto?> {
            return arrayOfNulls(size)
        }
    }

}
