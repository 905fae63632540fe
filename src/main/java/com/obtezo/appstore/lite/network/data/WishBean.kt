/*
 * Describes one user wish for an app: its count, creation time, install and selection flags, an
 * optional linked AppInfoBto, a status and a reply. All nine values are parceled for transfer
 * between Android components.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

data class WishBean(
        var wishId:Int,
        var num:Int,
        var wishApkName:String?,
        var createdTm: Long,
        var isInstall: Boolean,
        var appInfo: AppInfoBto?,
        var isSelect: Boolean,
        var wishAppStatus:Int,
        var reply:String?
) :Parcelable{
    /**
     * Reads fields in exactly the order writeToParcel writes them, and each of the two booleans
     * comes back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readParcelable(AppInfoBto::class.java.classLoader),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(wishId)
        parcel.writeInt(num)
        parcel.writeString(wishApkName)
        parcel.writeLong(createdTm)
        // Stored as a byte of 1 or 0 to match the byte read in the Parcel constructor.
        parcel.writeByte(if (isInstall) 1 else 0)
        parcel.writeParcelable(appInfo, flags)
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeInt(wishAppStatus)
        parcel.writeString(reply)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishBean> {
        override fun createFromParcel(parcel: Parcel): WishBean {
            return WishBean(parcel)
        }

        override fun newArray(size: Int): Array<WishBean?> {
            return arrayOfNulls(size)
        }
    }
}
