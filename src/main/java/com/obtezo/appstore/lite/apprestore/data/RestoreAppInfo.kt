/*
 * Holds thirteen fields about one app, from type, package, version and signature to flags and
 * display strings, and writes them all to an Android Parcel in a fixed order that the Parcel
 * constructor reads back.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.os.Parcel
import android.os.Parcelable

data class RestoreAppInfo(
    var appType: Int,
    var packageName: String?,
    var versionName: String?,
    var versionCode: String?,
    var signature: String?,
    var scanSourceDir: String?,
    var restoreScene: String?,
    var abiType: Int,
    var isTwinApp: Boolean,
    var isRestoreData: Boolean,
    var appName: String?,
    var appIcon: String?,
    var installSource: String?,
) : Parcelable {

    /**
     * Field order here must match writeToParcel one for one; adding a property means adding it at
     * the same position in both, or every later field is read from the wrong slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appType)
        parcel.writeString(packageName)
        parcel.writeString(versionName)
        parcel.writeString(versionCode)
        parcel.writeString(signature)
        parcel.writeString(scanSourceDir)
        parcel.writeString(restoreScene)
        parcel.writeInt(abiType)
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        parcel.writeByte(if (isTwinApp) 1 else 0)
        parcel.writeByte(if (isRestoreData) 1 else 0)
        parcel.writeString(appName)
        parcel.writeString(appIcon)
        parcel.writeString(installSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreAppInfo> {
        override fun createFromParcel(parcel: Parcel): RestoreAppInfo {
            return RestoreAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<RestoreAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
