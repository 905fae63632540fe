/*
 * Carries a restore result code and an optional JSON string as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order, int first and then string, or reading back gives
 * wrong values.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.os.Parcel
import android.os.Parcelable

data class RestoreStatuses(var resultCode: Int, var resultJson: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreStatuses> {
        override fun createFromParcel(parcel: Parcel): RestoreStatuses {
            return RestoreStatuses(parcel)
        }

        override fun newArray(size: Int): Array<RestoreStatuses?> {
            return arrayOfNulls(size)
        }
    }
}
