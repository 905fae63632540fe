/*
 * Wraps a nullable list of restore-check entries and moves it through a Parcel, writing it with
 * writeTypedList and rebuilding it with the CREATOR of AppIsCanRestoreBto.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

import com.obtezo.appstore.lite.network.data.AppIsCanRestoreBto

data class AppIsCanRestoreResp(var appList: List<AppIsCanRestoreBto>? = null) : Parcelable {
    /**
     * Reads the list back with the element type's CREATOR, which mirrors the single write in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AppIsCanRestoreBto)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(appList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppIsCanRestoreResp> {
        override fun createFromParcel(parcel: Parcel): AppIsCanRestoreResp {
            return AppIsCanRestoreResp(parcel)
        }

        override fun newArray(size: Int): Array<AppIsCanRestoreResp?> {
            return arrayOfNulls(size)
        }
    }

}
