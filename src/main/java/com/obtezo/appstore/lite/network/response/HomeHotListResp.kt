/*
 * Carries a data source label, a page context string and a list of AppInfoBto, all read-only after
 * construction. It serializes them through a Parcel, and the read order matches the write order.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto

data class HomeHotListResp(
    val dataSource: String?,
    val pageContext: String?,
    val appList: ArrayList<AppInfoBto>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(AppInfoBto.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataSource)
        parcel.writeString(pageContext)
        // Each AppInfoBto is written by its own writeToParcel and read back by
        // createTypedArrayList with AppInfoBto.CREATOR. A null list stays null.
        parcel.writeTypedList(appList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeHotListResp> {
        override fun createFromParcel(parcel: Parcel): HomeHotListResp {
            return HomeHotListResp(parcel)
        }

        override fun newArray(size: Int): Array<HomeHotListResp?> {
            return arrayOfNulls(size)
        }
    }
}
