/*
 * Packs an int position and an optional RestoreAppInfo into an Android Parcel and rebuilds them
 * from one, so the pair can cross a Parcelable boundary.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.os.Parcel
import android.os.Parcelable

class OneKeyRestoreAppInfos(
    var position: Int,
    var appInfo: RestoreAppInfo?
) : Parcelable {
    /**
     * Reads in the exact order writeToParcel writes, position then appInfo; swapping either side
     * would misread the stream, and a null appInfo comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(RestoreAppInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeParcelable(appInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneKeyRestoreAppInfos> {
        override fun createFromParcel(parcel: Parcel): OneKeyRestoreAppInfos {
            return OneKeyRestoreAppInfos(parcel)
        }

        override fun newArray(size: Int): Array<OneKeyRestoreAppInfos?> {
            return arrayOfNulls(size)
        }
    }

}
