/*
 * Carries an optional mutable list of UpdateAppInfo entries and parcels it as a typed list, so
 * callers get back a list they can change.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

data class GetAppsUpdateResp(
    var appLst: MutableList<UpdateAppInfo>? = null
) : Parcelable {
    /**
     * createTypedArrayList returns either an ArrayList or null, so the cast to a nullable
     * MutableList holds in both cases, and each element comes from UpdateAppInfo.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(UpdateAppInfo.CREATOR) as MutableList<UpdateAppInfo>?
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(appLst)
    }

    companion object CREATOR : Parcelable.Creator<GetAppsUpdateResp> {
        override fun createFromParcel(parcel: Parcel): GetAppsUpdateResp {
            return GetAppsUpdateResp(parcel)
        }

        override fun newArray(size: Int): Array<GetAppsUpdateResp?> {
            return arrayOfNulls(size)
        }
    }
}
