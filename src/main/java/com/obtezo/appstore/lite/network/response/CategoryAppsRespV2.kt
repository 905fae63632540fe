/*
 * Holds a nullable list of second-level category entries plus page context and data source
 * strings. It moves them through a Parcel in the order list, context, then source.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class CategoryAppsRespV2(
    var list: List<SecondCategoryBean>?,
    var pageContext: String = "", var dataSource: String = ""
) : Parcelable {
    /**
     * readString can return null, so each string falls back to an empty string to fit the non-null
     * properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SecondCategoryBean),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(list)
        parcel.writeString(pageContext)
        parcel.writeString(dataSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryAppsRespV2> {
        override fun createFromParcel(parcel: Parcel): CategoryAppsRespV2 {
            return CategoryAppsRespV2(parcel)
        }

        override fun newArray(size: Int): Array<CategoryAppsRespV2?> {
            return arrayOfNulls(size)
        }
    }
}
