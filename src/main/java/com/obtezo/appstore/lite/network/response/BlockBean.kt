/*
 * Carries one block of content (id, name, description, apps, images and a next value) and flattens
 * it into a Parcel. The secondary constructor reads the fields in the same order that
 * writeToParcel writes them, so the two must change together.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto

/*
 * 板块类型信息
 */
data class BlockBean(
    val blockId: String?,
    val name: String?,
    val desc: String?,
    val appList: List<AppInfoBto>?,
    val imgList: List<ImageAssInfoBto>?,
    val next: String?
) : Parcelable {
    /**
     * Null strings and null lists survive the round trip, because readString and
     * createTypedArrayList return null wherever a null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(AppInfoBto),
        parcel.createTypedArrayList(ImageAssInfoBto),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeTypedList(appList)
        parcel.writeTypedList(imgList)
        parcel.writeString(next)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockBean> {
        override fun createFromParcel(parcel: Parcel): BlockBean {
            return BlockBean(parcel)
        }

        override fun newArray(size: Int): Array<BlockBean?> {
            return arrayOfNulls(size)
        }
    }
}
