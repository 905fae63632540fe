/*
 * Carries tracking data and a package name, either of which may be null, between components as a
 * Parcelable. writeToParcel writes trackData before packageName, and the CREATOR instance from
 * CommonDetailBeanCreator does the reading, so both sides must keep that order. equals and
 * hashCode compare both values.
 */
package com.obtezo.appstore.lite.appdetail.bean

import android.os.Parcel
import android.os.Parcelable
import app.listitem.CommonDetailBeanCreator

class CommonDetailBean(
    private val trackData: String?,
    private val packageName: String?
) :Parcelable {

    fun getPackageName(): String? {
        return packageName
    }

    fun getTrackData(): String? {
        return trackData
    }

    override fun describeContents(): Int = 0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonDetailBean) return false

        if (trackData != other.trackData) return false
        if (packageName != other.packageName) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a bean with both values null hashes to 0 and equals every
        // other all-null bean.
        var result = trackData?.hashCode() ?: 0
        result = 31 * result + (packageName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonDetailBean(trackData=$trackData, packageName=$packageName)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackData)
        parcel.writeString(packageName)
    }

    companion object {
        @JvmField
        val CREATOR = CommonDetailBeanCreator()
    }


}
