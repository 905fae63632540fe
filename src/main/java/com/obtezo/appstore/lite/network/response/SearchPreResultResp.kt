/*
 * Parcelable holder for a pre-search app list and its logicalSource string. writeToParcel writes
 * the list and then the string, and CREATOR passes each parcel to the secondary constructor, which
 * reads them in that order.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto

data class SearchPreResultResp(
    var appList: List<AppInfoBto>? = null,//搜索结果
    var logicalSource:String? = null
) : Parcelable {
    /**
     * Either field comes back null when it was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AppInfoBto.CREATOR),
        parcel.readString()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(appList)
        parcel.writeString(logicalSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchPreResultResp> {
        override fun createFromParcel(parcel: Parcel): SearchPreResultResp {
            return SearchPreResultResp(parcel)
        }

        override fun newArray(size: Int): Array<SearchPreResultResp?> {
            return arrayOfNulls(size)
        }
    }
}
