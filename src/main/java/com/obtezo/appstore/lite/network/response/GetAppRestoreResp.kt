/*
 * Carries an optional list of AppInfoBto entries and parcels it as a typed list that
 * AppInfoBto.CREATOR rebuilds on the receiving side.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto

data class GetAppRestoreResp(
    var appList: List<AppInfoBto>? = null
) : Parcelable {
    /**
     * Each element is rebuilt with AppInfoBto.CREATOR, so a null list reads back as null and an
     * empty one reads back as an empty ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AppInfoBto.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(appList)
    }

    companion object CREATOR : Parcelable.Creator<GetAppRestoreResp> {
        override fun createFromParcel(parcel: Parcel): GetAppRestoreResp {
            return GetAppRestoreResp(parcel)
        }

        override fun newArray(size: Int): Array<GetAppRestoreResp?> {
            return arrayOfNulls(size)
        }
    }
}
