/*
 * Carries one integer wishTip, marked with @Expose for Gson. It is Parcelable: writeToParcel
 * writes that single int, and the parcel constructor reads it back for CREATOR.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class WishListTipResp(
    @Expose val wishTip: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(wishTip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListTipResp> {
        override fun createFromParcel(parcel: Parcel): WishListTipResp {
            return WishListTipResp(parcel)
        }

        override fun newArray(size: Int): Array<WishListTipResp?> {
            return arrayOfNulls(size)
        }
    }
}
