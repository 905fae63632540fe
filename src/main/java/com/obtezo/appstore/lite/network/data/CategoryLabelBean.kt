/*
 * Carries a category id, name and level as a data class that can be passed in a Parcel.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

data class CategoryLabelBean(
    var cateId: Int? = -1,
    var cateName: String? = null,
    var level: Int? = null
) : Parcelable {
    /**
     * readValue pairs with writeValue, which records null as well as an Int, so a null cateId or
     * level survives the trip, and as? Int turns any non-Int value into null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as? Int,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(cateId)
        writeString(cateName)
        writeValue(level)
    }

    companion object CREATOR : Parcelable.Creator<CategoryLabelBean> {
        override fun createFromParcel(source: Parcel): CategoryLabelBean = CategoryLabelBean(source)
        override fun newArray(size: Int): Array<CategoryLabelBean?> = arrayOfNulls(size)
    }
}
