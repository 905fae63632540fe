/*
 * Carries a nullable package name and an integer location, and writes them to an Android Parcel
 * and rebuilds them from one through the CREATOR companion.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class ControlApp(
    var packageName: String?,
    var location: Int
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, so swapping either side would
     * misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(packageName)
        writeInt(location)
    }

    companion object CREATOR : Parcelable.Creator<ControlApp> {
        override fun createFromParcel(parcel: Parcel) = ControlApp(parcel)

        override fun newArray(size: Int): Array<ControlApp?> = arrayOfNulls(size)
    }
}
