/*
 * A parcelable record of one scanned package. writeToParcel writes pkg, pkgPath, pkgSizeHash,
 * apkType and extra in that order, so CREATOR must read them back in the same order.
 */
package com.obtezo.appstore.lite.virusscan

import android.os.Parcel
import android.os.Parcelable
import virusscan.VirusSituationCreator

data class VirusSituationBean(
    val pkg: String?,
    val pkgPath: String?,
    val pkgSizeHash: String?,
    val apkType: Int,
    val extra: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(pkg)
        parcel.writeString(pkgPath)
        parcel.writeString(pkgSizeHash)
        parcel.writeInt(apkType)
        parcel.writeString(extra)
    }


    companion object {
        @JvmField
        val CREATOR: VirusSituationCreator = VirusSituationCreator()
    }

}
