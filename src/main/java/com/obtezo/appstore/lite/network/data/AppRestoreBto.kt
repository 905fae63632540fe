/*
 * Pairs a package name with its SHA-256 digest under the keys pName and sha256. Unlike
 * AppInstalledBto its fields are mutable, and both default to null. As a data class, equality and
 * hashing cover both fields.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 应用包名和SHA256
 */
data class AppRestoreBto(
    @Expose
    @SerializedName("pName")
    var packageName: String? = null,
    @Expose
    @SerializedName("sha256")
    var sha256: String? = null
) : Parcelable {
    /**
     * Reads both strings back in writeToParcel's order; a null that was written comes back as
     * null.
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

    companion object CREATOR : Parcelable.Creator<AppRestoreBto> {
        override fun createFromParcel(parcel: Parcel): AppRestoreBto {
            return AppRestoreBto(parcel)
        }

        override fun newArray(size: Int): Array<AppRestoreBto?> {
            return arrayOfNulls(size)
        }
    }


}
