/*
 * Wraps an optional list of SecondCategoryBean entries so the whole list can cross a Parcel and be
 * rebuilt by the CREATOR companion.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class DataBean(var list: List<SecondCategoryBean>?) : Parcelable {

    /**
     * Each element is rebuilt with SecondCategoryBean.CREATOR, and a null list written by
     * writeTypedList comes back as null rather than as an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(SecondCategoryBean.CREATOR))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
    }

    companion object CREATOR : Parcelable.Creator<DataBean> {
        override fun createFromParcel(parcel: Parcel) = DataBean(parcel)

        override fun newArray(size: Int): Array<DataBean?> = arrayOfNulls(size)
    }
}
