/*
 * Wraps one optional AppDetailInfoBto so it can be passed as a Parcelable, nesting the detail
 * object inside this object's parcel.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppDetailInfoBto

data class GetApkDetailResp(
    var detailInfo: AppDetailInfoBto? = null
) : Parcelable {
    /**
     * The class loader of AppDetailInfoBto lets the nested object's class be found, and a null
     * detailInfo written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AppDetailInfoBto::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Passes the same flags on, so the nested object writes itself under the same rules as
        // this one.
        writeParcelable(detailInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<GetApkDetailResp> {
        override fun createFromParcel(parcel: Parcel) = GetApkDetailResp(parcel)

        override fun newArray(size: Int): Array<GetApkDetailResp?> = arrayOfNulls(size)
    }
}
