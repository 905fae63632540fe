/*
 * Holds one available self-update (display text, policy, target package and version, download URL,
 * expected SHA-256, size and tracking data) so Android can pass it between components in a Parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR hands that constructor to the Parcelable framework.
 */
package com.obtezo.appstore.lite.selfupdate

import android.os.Parcel
import android.os.Parcelable

data class SelfUpdateBean(
    val updateTitle: String?,
    val updateContent: String?,
    val updatePolicy: Int,
    val packageName: String,
    val versionCode: Long,
    val versionName: String,
    val fileUrl: String,
    val fileSha256: String,
    val fileSize: Long,
    val trackData: String?
) :
    Parcelable {
    /**
     * Each read must match the write order in writeToParcel. The four non-null strings use !!, so
     * a parcel holding null in those slots throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updateTitle)
        parcel.writeString(updateContent)
        parcel.writeInt(updatePolicy)
        parcel.writeString(packageName)
        parcel.writeLong(versionCode)
        parcel.writeString(versionName)
        parcel.writeString(fileUrl)
        parcel.writeString(fileSha256)
        parcel.writeLong(fileSize)
        parcel.writeString(trackData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfUpdateBean> = object : Parcelable.Creator<SelfUpdateBean> {

            override fun createFromParcel(parcel: Parcel): SelfUpdateBean {
                return SelfUpdateBean(parcel)
            }

            override fun newArray(size: Int): Array<SelfUpdateBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
