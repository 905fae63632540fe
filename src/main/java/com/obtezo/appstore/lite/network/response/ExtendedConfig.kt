/*
 * Stores two integer settings that default to -1 when not supplied, and writes and reads them as
 * Parcel ints through the CREATOR companion.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class ExtendedConfig(
    var loginSwitch: Int = -1,
    var agAppUploadTimeLimit: Int = -1,
) : Parcelable {

    /**
     * The read order must match writeToParcel, loginSwitch first and then agAppUploadTimeLimit,
     * and the -1 defaults apply only to direct construction, never to values read from a parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(loginSwitch)
        writeInt(agAppUploadTimeLimit)
    }

    companion object CREATOR : Parcelable.Creator<ExtendedConfig> {
        override fun createFromParcel(parcel: Parcel) = ExtendedConfig(parcel)

        override fun newArray(size: Int): Array<ExtendedConfig?> = arrayOfNulls(size)
    }
}
