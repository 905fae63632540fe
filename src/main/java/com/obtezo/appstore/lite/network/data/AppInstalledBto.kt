/*
 * Carries an installed app's package name and SHA-256 digest, read from the JSON keys pName and
 * sha256 and passable through a Parcel. Either value may be null, and the parcel constructor reads
 * the two strings in the same order writeToParcel writes them.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 已安装应用包名和SHA256
 * */
data class AppInstalledBto(
    @SerializedName("pName")
    @Expose
    val packageName: String? = null,
    @SerializedName("sha256")
    @Expose
    val sha256: String? = null
) : Parcelable {

    /**
     * Reads positionally: the package name first, then the digest, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(sha256)
    }

    companion object CREATOR : Parcelable.Creator<AppInstalledBto> {
        override fun createFromParcel(parcel: Parcel): AppInstalledBto {
            return AppInstalledBto(parcel)
        }

        override fun newArray(size: Int): Array<AppInstalledBto?> {
            return arrayOfNulls(size)
        }
    }


}
