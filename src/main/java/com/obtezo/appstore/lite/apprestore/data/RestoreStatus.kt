/*
 * Pairs a RestoreAppInfo with an int status and an ErrorInfo, and writes them to an Android Parcel
 * as two nested parcelables around the int.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.os.Parcel
import android.os.Parcelable

data class RestoreStatus(
    var restoreAppInfo: RestoreAppInfo?,
    var status: Int,
    var errorInfo: ErrorInfo?
) : Parcelable {

    /**
     * Each nested object is read with its own class's loader, in the order restoreAppInfo, status,
     * errorInfo that writeToParcel uses; either nested object may be null and comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RestoreAppInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readParcelable(ErrorInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(restoreAppInfo, flags)
        parcel.writeInt(status)
        parcel.writeParcelable(errorInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreStatus> {
        override fun createFromParcel(parcel: Parcel): RestoreStatus {
            return RestoreStatus(parcel)
        }

        override fun newArray(size: Int): Array<RestoreStatus?> {
            return arrayOfNulls(size)
        }
    }

}
