/*
 * Holds one permission's title and explanation text and is parceled as an element of
 * PermissionGroupBean.detail.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

class PermissionItemBean : Parcelable {
    var title : String? = null
    var explain : String? = null

    /**
     * Instances are built only from a Parcel, reading title before explain to match the order that
     * writeToParcel writes them, and a null in either string round-trips as null.
     */
    constructor(parcel: Parcel) {
        title = parcel.readString()
        explain = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(explain)
    }

    companion object CREATOR : Parcelable.Creator<PermissionItemBean> {
        override fun createFromParcel(parcel: Parcel): PermissionItemBean {
            return PermissionItemBean(parcel)
        }

        override fun newArray(size: Int): Array<PermissionItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
