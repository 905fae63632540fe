/*
 * Groups permission explanations under a group name and URL, keeps the items as a list of
 * PermissionItemBean, and passes the whole tree in a Parcel.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

class PermissionGroupBean() : Parcelable {
    var group : String? = null
    var url : String? = null
    var detail : ArrayList<PermissionItemBean>? = null

    constructor(parcel: Parcel) : this() {
        group = parcel.readString()
        url = parcel.readString()
        // createTypedArrayList rebuilds each item through PermissionItemBean.CREATOR and returns
        // null when writeTypedList was given a null detail list.
        detail = parcel.createTypedArrayList(PermissionItemBean.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(group)
        parcel.writeString(url)
        parcel.writeTypedList(detail)
    }

    companion object CREATOR : Parcelable.Creator<PermissionGroupBean> {
        override fun createFromParcel(parcel: Parcel): PermissionGroupBean {
            return PermissionGroupBean(parcel)
        }

        override fun newArray(size: Int): Array<PermissionGroupBean?> {
            return arrayOfNulls(size)
        }
    }
}
