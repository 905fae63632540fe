/*
 * Wraps a nullable list of WishBean so it can be passed in a Parcel. writeToParcel writes the list
 * in typed-list form, and the secondary constructor reads it back with WishBean.CREATOR. The
 * CREATOR companion rebuilds instances through that constructor.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.WishBean

class WishListBean(val wishList: List<WishBean>?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(WishBean.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(wishList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListBean> {
        override fun createFromParcel(parcel: Parcel): WishListBean {
            return WishListBean(parcel)
        }

        override fun newArray(size: Int): Array<WishListBean?> {
            return arrayOfNulls(size)
        }
    }
}
