/*
 * Carries one package name and its risk type; the provider parses it from JSON with Gson, and it
 * crosses process boundaries as a Parcelable through RiskInfoCreator.
 */
package com.obtezo.appstore.lite.contentprovider

import android.os.Parcel
import android.os.Parcelable

data class RiskInfo(
    val pkgName: String?,
    val riskType: Int
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, string then int; changing one order without
     * the other garbles both fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pkgName)
        parcel.writeInt(riskType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = RiskInfoCreator()
    }

}
