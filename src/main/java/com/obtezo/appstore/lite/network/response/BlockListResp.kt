/*
 * Pairs a nullable list of blocks with a flag for more results and moves both through a Parcel,
 * writing the list first and the flag second.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

/**
后台会给的响应参数。
 */
data class BlockListResp(
    val blockList: List<BlockBean>?,
    val haveMore: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(BlockBean),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(blockList)
        // The Boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (haveMore) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockListResp> {
        override fun createFromParcel(parcel: Parcel): BlockListResp {
            return BlockListResp(parcel)
        }

        override fun newArray(size: Int): Array<BlockListResp?> {
            return arrayOfNulls(size)
        }
    }
}
