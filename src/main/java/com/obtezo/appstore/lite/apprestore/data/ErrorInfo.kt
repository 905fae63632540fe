/*
 * A Parcelable record: writeToParcel writes code, reason and canRetry in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Why the system migrate service could not restore an app: its error code, the reason text and
 * whether a retry can help. Carried inside RestoreStatus.
 */
data class ErrorInfo(var code: Int, var reason: String?, var canRetry: Boolean) : Parcelable {
    /**
     * The read order must match writeToParcel; any non-zero byte reads as true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(reason)
        parcel.writeByte(if (canRetry) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds the static CREATOR field it needs to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<ErrorInfo> {
        override fun createFromParcel(parcel: Parcel): ErrorInfo {
            return ErrorInfo(parcel)
        }

        override fun newArray(size: Int): Array<ErrorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
