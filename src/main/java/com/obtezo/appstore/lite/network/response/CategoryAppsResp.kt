/*
 * Holds a page of category apps together with a start value, a page context and a data source, all
 * of which have empty defaults. It moves these through a Parcel in a fixed field order that the
 * reading constructor repeats.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

import com.obtezo.appstore.lite.network.data.AppInfoBto

data class CategoryAppsResp(
    var start: Int = 0,
    var appList: List<AppInfoBto>? = arrayListOf(),
    val pageContext: String? = "", val dataSource: String? = ""
) : Parcelable {
    /**
     * readValue returns Any?, so the result is cast to Int to fit the start parameter, which works
     * because writeToParcel writes start with writeValue.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.createTypedArrayList(AppInfoBto),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(start)
        parcel.writeTypedList(appList)
        parcel.writeString(pageContext)
        parcel.writeString(dataSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryAppsResp> {
        override fun createFromParcel(parcel: Parcel): CategoryAppsResp {
            return CategoryAppsResp(parcel)
        }

        override fun newArray(size: Int): Array<CategoryAppsResp?> {
            return arrayOfNulls(size)
        }
    }
}
