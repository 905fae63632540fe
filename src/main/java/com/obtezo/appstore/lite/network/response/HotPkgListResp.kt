/*
 * Holds package names, an integer showInstalled value and ControlApp entries to insert, and copies
 * them to and from a Parcel.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class HotPkgListResp(val pkgNameList:ArrayList<String>?,val showInstalled:Int,val insertAppList:ArrayList<ControlApp>?): Parcelable {
    /**
     * Reads in the order writeToParcel writes: string list, then int, then typed list. Changing
     * the order on one side only makes the other side read the wrong values.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.createTypedArrayList(ControlApp)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(pkgNameList)
        parcel.writeInt(showInstalled)
        parcel.writeTypedList(insertAppList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotPkgListResp> {
        override fun createFromParcel(parcel: Parcel): HotPkgListResp {
            return HotPkgListResp(parcel)
        }

        override fun newArray(size: Int): Array<HotPkgListResp?> {
            return arrayOfNulls(size)
        }
    }


}
