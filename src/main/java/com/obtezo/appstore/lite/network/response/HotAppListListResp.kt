/*
 * Holds one page of hot apps and whether more pages follow, and copies itself to and from a
 * Parcel. The Parcel constructor must read the fields in the order writeToParcel writes them: app
 * list first, then the boolean.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 *

热门应用返回数据

 */
data class HotAppListListResp(

    // 应用列表
    val appList: List<AppInfoBto>?,
    // 是否仍有更多数据
    val hasMore: Boolean? = false

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AppInfoBto.CREATOR),
        parcel.readBoolean()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(appList)
        // A null hasMore is written as false, so after a round trip through a Parcel it comes back
        // as false, never null.
        parcel.writeBoolean(hasMore ?: false)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotAppListListResp> {
        override fun createFromParcel(parcel: Parcel): HotAppListListResp {
            return HotAppListListResp(parcel)
        }

        override fun newArray(size: Int): Array<HotAppListListResp?> {
            return arrayOfNulls(size)
        }
    }
}
