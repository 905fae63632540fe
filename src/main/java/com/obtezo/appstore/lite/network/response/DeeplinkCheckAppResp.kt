/*
 * Holds two optional strings, a page scene and an app name, both null by default, and moves them
 * through a Parcel in a fixed order.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class DeeplinkCheckAppResp(
    var pageScene: String? = null,
    var appName: String? = null,
) : Parcelable {
    /**
     * The first string read fills pageScene and the second fills appName, mirroring writeToParcel,
     * and null strings survive the trip unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pageScene)
        writeString(appName)
    }

    companion object CREATOR : Parcelable.Creator<DeeplinkCheckAppResp> {
        override fun createFromParcel(parcel: Parcel) = DeeplinkCheckAppResp(parcel)

        override fun newArray(size: Int): Array<DeeplinkCheckAppResp?> = arrayOfNulls(size)
    }
}
