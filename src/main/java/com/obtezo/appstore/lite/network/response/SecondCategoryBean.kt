/*
 * Carries a category's parent id, id, name and app list, and makes it Parcelable so it can be
 * passed between Android components. The parcel constructor reads the fields back in the order
 * writeToParcel writes them, and CREATOR uses that constructor to rebuild instances.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto

data class SecondCategoryBean(
    var parentId: Int?,
    var cateId: Long?,
    var cateName: String?,
    var appList: ArrayList<AppInfoBto>?
): Parcelable {
    /**
     * readValue keeps a type tag with each value, so null fields round-trip as null; the read
     * order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Long,
        parcel.readValue(String::class.java.classLoader) as? String,
        parcel.createTypedArrayList(AppInfoBto.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(parentId)
        parcel.writeValue(cateId)
        parcel.writeValue(cateName)
        parcel.writeTypedList(appList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondCategoryBean> {
        override fun createFromParcel(parcel: Parcel): SecondCategoryBean {
            return SecondCategoryBean(parcel)
        }

        override fun newArray(size: Int): Array<SecondCategoryBean?> {
            return arrayOfNulls(size)
        }
    }

}
