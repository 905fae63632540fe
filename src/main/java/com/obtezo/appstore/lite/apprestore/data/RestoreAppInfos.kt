/*
 * Wraps an int result code and an optional JSON string and moves them through an Android Parcel.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.os.Parcel
import android.os.Parcelable

data class RestoreAppInfos(
    var resultCode: Int,
    var resultJson: String?
) : Parcelable {
    /**
     * Reads the int first and the string second, mirroring writeToParcel; a null resultJson is
     * written and read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreAppInfos> {
        override fun createFromParcel(parcel: Parcel): RestoreAppInfos {
            return RestoreAppInfos(parcel)
        }

        override fun newArray(size: Int): Array<RestoreAppInfos?> {
            return arrayOfNulls(size)
        }
    }

}
