/*
 * Holds two tokens, an openId, a nickname and an avatar as five nullable strings, so the object
 * can pass through a Parcel and be rebuilt by CREATOR.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable

data class GoogleAccountLoginResp(
    var accessToken: String? = null,
    var serviceToken: String? = null,
    var openId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null
): Parcelable{
    /**
     * The five reads follow the exact order that writeToParcel uses. Swapping two lines would swap
     * those values without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(serviceToken)
        parcel.writeString(openId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
    }

    /**
     * Zero means the contents declare no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoogleAccountLoginResp> {
        override fun createFromParcel(parcel: Parcel): GoogleAccountLoginResp {
            return GoogleAccountLoginResp(parcel)
        }

        override fun newArray(size: Int): Array<GoogleAccountLoginResp?> {
            return arrayOfNulls(size)
        }
    }
}
